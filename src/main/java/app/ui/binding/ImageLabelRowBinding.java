/*
 * Binds the image-and-label row layout, whose views are inflated straight into a parent the caller
 * supplies. bind looks up three required children by ID and throws naming the first one missing;
 * the constructor also picks up a close image without that check. The binding's root is the parent
 * passed to inflate, not a separate inflated root view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedTextView;

public final class ImageLabelRowBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final RoundedTextView labelText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final ImageView closeIm;

    private ImageLabelRowBinding(@NonNull View rootView,
            @NonNull ImageView iconImage,
            @NonNull LinearLayout contentLayout,
            @NonNull RoundedTextView labelText) {
        this.rootView = rootView;
        // closeIm is fetched directly, so bind succeeds whether or not that view exists.
        this.closeIm = ViewBindings.findChildViewById(rootView, R.id.closeIm);
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageLabelRowBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A parent is required because the layout goes straight into it. This check makes a null
        // parent fail with a short message before any inflation happens.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root, this two-argument inflate attaches the layout to parent and
        // returns parent. That is why bind below searches parent's children and parent becomes the
        // binding's root.
        inflater.inflate(R.layout.imageLabelRow, parent);
        return bind(parent);
    }

    @NonNull
    public static ImageLabelRowBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its resource name.
        int id;
        // Each lookup sets id first, so a break leaves id naming the missing view. If the icon is
        // found but the content layout is not, the message names R.id.imageLabelContentLayout.
        missingId: {
            id = R.id.imageLabelIconImage;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.imageLabelContentLayout;
            LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.labelText;
            RoundedTextView labelText = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            // rootView is passed uncast, so any View type can serve as this binding's root.
            return new ImageLabelRowBinding(rootView, iconImage, contentLayout, labelText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

  /**
   * For callers that pass attachToParent: the layout's views always go straight into parent, as
   * with inflate(inflater, parent), since this layout has no detached form.
   */
  @NonNull
  public static ImageLabelRowBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    return inflate(inflater, parent);
  }
}

/*
 * Binds a RoundedLinearLayout-rooted layout with four texts and an icon. inflate creates the
 * layout, and bind looks up those five children in order, throwing with the name of the first
 * missing one. The constructor resolves two more views from the root, and these are not required.
 * Only the three-argument inflate exists here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;
import com.selvoza.framework.view.RoundedLinearLayout;
import com.raldalin.i8birdies.R;

public final class RoundedCaptionBinding implements ViewBinding {
    @NonNull
    private final RoundedLinearLayout rootView;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView valueText;

    /**
     * cancel and confirm are set in the constructor by searching the root, so bind succeeds
     * whether or not they are present.
     */
    @NonNull
    public final View cancel;

    @NonNull
    public final View confirm;

    private RoundedCaptionBinding(@NonNull RoundedLinearLayout rootView,
            @NonNull TextView titleText, @NonNull TextView subtitleText,
            @NonNull TextView captionText, @NonNull ImageView iconImage,
            @NonNull TextView valueText) {
        this.rootView = rootView;
        this.cancel = ViewBindings.findChildViewById(rootView, R.id.cancel);
        this.confirm = ViewBindings.findChildViewById(rootView, R.id.confirm);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.iconImage = iconImage;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public RoundedLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RoundedCaptionBinding bind(@NonNull View rootView) {
        // The order is title, subtitle, caption, icon, value, and id changes before each lookup. A
        // missing icon therefore yields a message naming resIdCaptionIcon.
        int id = ResourceIds2.resIdCaptionTitle;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = ResourceIds2.resIdCaptionSubtitle;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText != null) {
                // ConstraintCardBinding2 binds this id as its title text, and binds
                // resIdSharedDetail, used below for the value, as its footer text.
                id = ResourceIds2.resIdSharedText;
                TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (captionText != null) {
                    id = ResourceIds2.resIdCaptionIcon;
                    ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (iconImage != null) {
                        id = ResourceIds2.resIdSharedDetail;
                        TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (valueText != null) {
                            // The root must be a RoundedLinearLayout, or this cast throws.
                            return new RoundedCaptionBinding(
                                    (RoundedLinearLayout) rootView,
                                    titleText,
                                    subtitleText,
                                    captionText,
                                    iconImage,
                                    valueText);
                        }
                    }
                }
            }
        }
        // Reached only through a failed lookup, with id holding that view's resource id.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static RoundedCaptionBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // parent may be null only when attachToParent is false, since addView below is called on
        // it when attaching.
        View root = inflater.inflate(ResourceIds3.resIdRoundedCaptionLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

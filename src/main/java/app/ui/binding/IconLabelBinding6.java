/*
 * Wraps a view tree that is already inflated: it looks up one image view and two text views by
 * resource ID and keeps them in final fields alongside the root. There is only bind, so the caller
 * inflates the layout elsewhere and passes the root in. bind fails with a NullPointerException
 * that names the first ID it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

public final class IconLabelBinding6 implements ViewBinding {
  @NonNull private final ConstraintLayout root;

  @NonNull public final ImageView iconImage;

  @NonNull public final TextView titleText;

  @NonNull public final TextView valueText;

  private IconLabelBinding6(@NonNull ConstraintLayout root, @NonNull ImageView iconImage,
      @NonNull TextView titleText, @NonNull TextView valueText) {
    this.root = root;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static IconLabelBinding6 bind(@NonNull View rootView) {
    // A missing required child view breaks out to the error below.
    int id;
    // Each step sets id before searching, so if a view is absent, id still holds that view's
    // resource ID when control reaches the message below; lookups stop at the first miss.
    missingId: {
      id = R.id.U1;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.V8;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.cW;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a root of another type throws
      // ClassCastException even when every child was found.
      return new IconLabelBinding6((ConstraintLayout) rootView, iconImage, titleText, valueText);
    }
    // Reached only by a break; getResourceName turns the numeric ID into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the rounded_text_image layout, whose root is a RoundedLinearLayout holding two
 * RoundedTextView labels, an icon and a footer text. inflate creates the tree and hands it to
 * bind. bind requires all four children, checks them in a fixed order, and throws naming the first
 * one absent. No fields are optional.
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

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;

public final class RoundedTextImageBinding implements ViewBinding {
  @NonNull
  private final RoundedLinearLayout rootView;

  @NonNull
  public final RoundedTextView primaryLabel;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RoundedTextView secondaryLabel;

  @NonNull
  public final TextView footerText;

  private RoundedTextImageBinding(@NonNull RoundedLinearLayout rootView,
      @NonNull RoundedTextView primaryLabel, @NonNull ImageView iconImage,
      @NonNull RoundedTextView secondaryLabel, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.primaryLabel = primaryLabel;
    this.iconImage = iconImage;
    this.secondaryLabel = secondaryLabel;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedTextImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no parent-derived layout params, and the caller must
    // attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundedTextImageBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so bind receives the layout root rather than the parent. A
    // non-null parent is needed when attachToParent is true.
    View root = inflater.inflate(R.layout.rounded_text_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundedTextImageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup, so a break names the missing view. For example, if icon_image
    // is absent, the message names icon_image and neither secondary_label nor footer_text is
    // looked up.
    missingId: {
      id = R.id.primary_label;
      RoundedTextView primaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (primaryLabel == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.secondary_label;
      RoundedTextView secondaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLabel == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RoundedLinearLayout.
      return new RoundedTextImageBinding((RoundedLinearLayout) rootView, primaryLabel, iconImage,
          secondaryLabel, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

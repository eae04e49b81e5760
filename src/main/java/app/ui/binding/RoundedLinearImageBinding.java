/*
 * Exposes the views of the rounded_linear_image layout, whose root is a RoundedLinearLayout, as
 * typed fields. Only the three-argument inflate exists, so callers always give a parent and say
 * whether to attach; it hands the new root to bind. bind requires the icon, divider, label and
 * value views and throws naming the first missing ID. The constructor then looks up close,
 * howWorks and viewDetailsLayout without a check, leaving each null when it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

public final class RoundedLinearImageBinding implements ViewBinding {
  @NonNull
  private final RoundedLinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView iconImg;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final RoundedTextView valueText;

  @NonNull
  public final View close;

  @NonNull
  public final View howWorks;

  @NonNull
  public final View viewDetailsLayout;

  private RoundedLinearImageBinding(@NonNull RoundedLinearLayout rootView, @NonNull View divider,
      @NonNull ImageView iconImg, @NonNull TextView labelText,
      @NonNull RoundedTextView valueText) {
    this.rootView = rootView;
    this.close = ViewBindings.findChildViewById(rootView, R.id.close);
    this.howWorks = ViewBindings.findChildViewById(rootView, R.id.howWorks);
    this.viewDetailsLayout = ViewBindings.findChildViewById(rootView, R.id.viewDetailsLayout);
    this.divider = divider;
    this.iconImg = iconImg;
    this.labelText = labelText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedLinearImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the layout's own root is returned; with attachToParent true,
    // parent must be non-null for the add below.
    View root = inflater.inflate(R.layout.rounded_linear_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundedLinearImageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block to report its ID.
    int id;
    // Worked case: with icon_img and divider present but no rounded_linear_image_label view, id
    // still holds that label ID when the block exits, and its name is put in the message.
    missingId: {
      id = R.id.icon_img;
      ImageView iconImg = ViewBindings.findChildViewById(rootView, id);
      if (iconImg == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.rounded_linear_image_label;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.rounded_linear_image_value;
      RoundedTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The root cast comes last, so a root whose class is not RoundedLinearLayout fails with
      // ClassCastException only once all four children exist.
      return new RoundedLinearImageBinding((RoundedLinearLayout) rootView, divider, iconImg,
          labelText, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

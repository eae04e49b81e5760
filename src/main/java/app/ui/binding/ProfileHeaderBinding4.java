/*
 * Wraps an already inflated profile header tree. There is no inflate method, so callers must pass
 * bind a root whose type is RoundedConstraintLayout. bind looks up the image, text and info views
 * by ID in a fixed order and stops at the first one missing, throwing a NullPointerException that
 * names it. The footer layout is not looked up: it is the root view itself, so footerLayout and
 * getRoot return the same object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedTextView;

import com.raldalin.i8birdies.R;

public final class ProfileHeaderBinding4 implements ViewBinding {
  @NonNull
  private final RoundedConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RoundedTextView nameText;

  @NonNull
  public final RoundedConstraintLayout infoLayout;

  @NonNull
  public final RoundedTextView valueText;

  @NonNull
  public final RoundedTextView labelText;

  @NonNull
  public final RoundedTextView statusText;

  @NonNull
  public final RoundedConstraintLayout footerLayout;

  @NonNull
  public final RoundedTextView actionText;

  private ProfileHeaderBinding4(@NonNull RoundedConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull RoundedTextView nameText,
      @NonNull RoundedConstraintLayout infoLayout, @NonNull RoundedTextView valueText,
      @NonNull RoundedTextView labelText, @NonNull RoundedTextView statusText,
      @NonNull RoundedConstraintLayout footerLayout, @NonNull RoundedTextView actionText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.nameText = nameText;
    this.infoLayout = infoLayout;
    this.valueText = valueText;
    this.labelText = labelText;
    this.statusText = statusText;
    this.footerLayout = footerLayout;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public RoundedConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileHeaderBinding4 bind(@NonNull View rootView) {
    // id holds the last looked-up ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.nameText;
      RoundedTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // infoLayout is found under the contentLayout ID rather than an ID matching its field name,
      // so a layout change must keep that ID on this view.
      id = R.id.contentLayout;
      RoundedConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.valueText;
      RoundedTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.labelText;
      RoundedTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.statusText;
      RoundedTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // Because the root is cast rather than searched for, this step cannot reach the missing-view
      // error. A root of another type throws ClassCastException here instead.
      RoundedConstraintLayout footerLayout = (RoundedConstraintLayout) rootView;

      // actionText is the last required view, so the error names it only when every earlier lookup
      // has succeeded.
      id = R.id.actionText;
      RoundedTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // The root and eight child references go in by constructor position, so the argument order
      // must match the parameter list exactly.
      return new ProfileHeaderBinding4((RoundedConstraintLayout) rootView, imageView, nameText,
          infoLayout, valueText, labelText, statusText, footerLayout, actionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

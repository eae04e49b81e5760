/*
 * Binds the rounded_label_i8 layout, a RoundedLinearLayout root holding a RoundedTextView and a
 * TextView, both required. inflate builds the tree, and bind looks up the two children in order,
 * throwing with the name of the first that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;

public final class RoundedLabelBinding6 implements ViewBinding {
  @NonNull
  private final RoundedLinearLayout rootView;

  @NonNull
  public final RoundedTextView roundedLabel;

  @NonNull
  public final TextView labelView;

  private RoundedLabelBinding6(@NonNull RoundedLinearLayout rootView,
      @NonNull RoundedTextView roundedLabel, @NonNull TextView labelView) {
    this.rootView = rootView;
    this.roundedLabel = roundedLabel;
    this.labelView = labelView;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedLabelBinding6 inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the root's XML layout parameters are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundedLabelBinding6 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rounded_label_i8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundedLabelBinding6 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // With only two checks, a missing label_rounded_text stops the block before label is looked
    // up. The error therefore names label_rounded_text even when both views are absent.
    missingId: {
      id = R.id.label_rounded_text;
      RoundedTextView roundedLabel = ViewBindings.findChildViewById(rootView, id);
      if (roundedLabel == null) {
        break missingId;
      }

      id = R.id.label;
      TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RoundedLinearLayout and throws ClassCastException
      // otherwise.
      return new RoundedLabelBinding6((RoundedLinearLayout) rootView, roundedLabel, labelView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

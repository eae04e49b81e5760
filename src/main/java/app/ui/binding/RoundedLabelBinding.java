/*
 * Binds the rounded_label layout, whose root is a RoundedLinearLayout, to a required button and
 * label, which bind checks in that order, plus titleTv and valueText, which the constructor looks
 * up without any check.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;

import com.raldalin.i8birdies.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

public final class RoundedLabelBinding implements ViewBinding {
  @NonNull
  private final RoundedLinearLayout rootView;

  @NonNull
  public final RoundedTextView button;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView valueText;

  /**
   * titleTv and valueText are read here from the rootView argument; bind does not require them, so
   * a layout without them still binds.
   */
  private RoundedLabelBinding(@NonNull final RoundedLinearLayout rootView,
      @NonNull final RoundedTextView button, @NonNull final TextView label) {
    this.rootView = rootView;
    this.titleTv = ViewBindings.findChildViewById(rootView, R.id.titleTv);
    this.valueText = ViewBindings.findChildViewById(rootView, R.id.valueText);
    this.button = button;
    this.label = label;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException naming label_button or label_text, whichever is missing first; if
   * both exist but the root is not a RoundedLinearLayout, the cast at the end throws
   * ClassCastException.
   */
  @NonNull
  public static RoundedLabelBinding bind(@NonNull final View rootView) {
    // The first view that is not found leaves the block with its id still in "id".
    int id;
    missingId: {
      id = R.id.label_button;
      final RoundedTextView button = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }
      id = R.id.label_text;
      final TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }
      return new RoundedLabelBinding((RoundedLinearLayout) rootView, button, label);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RoundedLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false never reaches addView in the three-argument form.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null here; with attachToParent false it is only handed to the inflater for
   * layout parameters.
   */
  @NonNull
  public static RoundedLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.rounded_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Gathers the views of a number-picker panel into typed fields. inflate creates the panel and
 * passes its root to bind. bind checks five required children in the order title, value, frame,
 * picker, unit, and throws naming the first one absent. The constructor also looks up five more
 * children without checking them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedView;
import com.raldalin.i8birdies.view.NumberPicker;
import com.raldalin.i8birdies.R;

public final class NumberPickerBinding implements ViewBinding {
  @NonNull
  private final RoundedConstraintLayout rootView;

  @NonNull
  public final RoundedView frameView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final NumberPicker numberPicker;

  @NonNull
  public final TextView unitText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final View cancel;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final View save;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final TextView thirdLabel;

  private NumberPickerBinding(@NonNull RoundedConstraintLayout rootView,
      @NonNull RoundedView frameView, @NonNull TextView titleText,
      @NonNull NumberPicker numberPicker, @NonNull TextView unitText,
      @NonNull TextView valueText) {
    this.rootView = rootView;
    // These five lookups are not checked: a field is null when the panel has no child with that
    // ID. cancel and save are typed only as View.
    this.cancel = ViewBindings.findChildViewById(rootView, R.id.cancel);
    this.firstLabel = ViewBindings.findChildViewById(rootView, R.id.firstLabel);
    this.save = ViewBindings.findChildViewById(rootView, R.id.save);
    this.secondLabel = ViewBindings.findChildViewById(rootView, R.id.secondLabel);
    this.thirdLabel = ViewBindings.findChildViewById(rootView, R.id.thirdLabel);
    this.frameView = frameView;
    this.titleText = titleText;
    this.numberPicker = numberPicker;
    this.unitText = unitText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public RoundedConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumberPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned root is not attached to anything and the addView branch is
    // skipped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NumberPickerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.pickerPanel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumberPickerBinding bind(@NonNull View rootView) {
    // Holds the last ID tried, so the message after a break names the first required view that was
    // missing.
    int id;
    missingId: {
      id = ViewIds.pickerTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.pickerValue;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewIds.pickerFrame;
      RoundedView frameView = ViewBindings.findChildViewById(rootView, id);
      if (frameView == null) {
        break missingId;
      }

      id = ViewIds.numberPicker;
      NumberPicker numberPicker = ViewBindings.findChildViewById(rootView, id);
      if (numberPicker == null) {
        break missingId;
      }

      // The unit text shares ViewIds.labelText with the email field of GenderFormBinding and with
      // SingleLabelBinding's label.
      id = ViewIds.labelText;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      // The root must be a RoundedConstraintLayout or the cast throws. The argument order is
      // frame, title, picker, unit, value, which differs from the lookup order above.
      return new NumberPickerBinding((RoundedConstraintLayout) rootView, frameView, titleText,
          numberPicker, unitText, valueText);
    }
    // Turns the remembered integer ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

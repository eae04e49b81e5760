/*
 * Binds the number_picker_layout layout, rooted at a ConstraintLayout, to five typed fields. Every
 * field is required: bind looks each one up in turn and throws a NullPointerException naming the
 * first absent id. A returned binding therefore never holds a null view reference.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedView;
import com.raldalin.i8birdies.view.NumberPicker;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

public final class NumberPickerBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final TextView thirdLabel;

  /**
   * The NumberPicker from the app's own view package, not android.widget.NumberPicker; found under
   * ResourceIds2.number_picker.
   */
  @NonNull
  public final NumberPicker numberPicker;

  @NonNull
  public final RoundedView roundedCard;

  private NumberPickerBinding3(@NonNull ConstraintLayout rootView, @NonNull TextView firstLabel,
      @NonNull TextView secondLabel, @NonNull TextView thirdLabel,
      @NonNull NumberPicker numberPicker, @NonNull RoundedView roundedCard) {
    this.rootView = rootView;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.numberPicker = numberPicker;
    this.roundedCard = roundedCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumberPickerBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NumberPickerBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the parent, if given, only supplies layout params. The
    // view is attached below when requested, which needs a non-null parent.
    View root = inflater.inflate(ResourceIds3.number_picker_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumberPickerBinding3 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id holds the id of each lookup before it runs. If the three labels are found but
      // number_picker is not, the exception names ResourceIds2.number_picker and rounded_card is
      // never checked.
      id = ResourceIds2.first_label;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = ResourceIds2.second_label;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = ResourceIds2.third_label;
      TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = ResourceIds2.number_picker;
      NumberPicker numberPicker = ViewBindings.findChildViewById(rootView, id);
      if (numberPicker == null) {
        break missingId;
      }

      id = ResourceIds2.rounded_card;
      RoundedView roundedCard = ViewBindings.findChildViewById(rootView, id);
      if (roundedCard == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new NumberPickerBinding3((ConstraintLayout) rootView, firstLabel, secondLabel,
          thirdLabel, numberPicker, roundedCard);
    }
    // The numeric id becomes its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

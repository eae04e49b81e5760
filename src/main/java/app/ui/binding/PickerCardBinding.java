/*
 * Binds the picker_card layout. inflate inflates LayoutIds.picker_card into an optional parent and
 * passes the root to bind. bind requires five child ids in order and either builds the binding or
 * throws with the name of the first absent one. The constructor also looks up cancel and done by
 * R.id, which bind does not check. Only the three-argument inflate exists here, so every caller
 * states the parent and the attach flag.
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

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedView;
import com.raldalin.i8birdies.view.NumberPicker;
import com.raldalin.i8birdies.R;

public final class PickerCardBinding implements ViewBinding {
  @NonNull private final RoundedConstraintLayout rootView;

  @NonNull public final TextView titleText;

  @NonNull public final TextView subtitleText;

  /**
   * A RoundedView, checked at ViewIds.picker_card_view between the subtitle and the picker.
   */
  @NonNull public final RoundedView cardView;

  @NonNull public final NumberPicker picker;

  @NonNull public final TextView valueText;

  /**
   * cancel and done come from the constructor's R.id lookups and are typed only as View, so any
   * widget with those ids fits.
   */
  @NonNull
  public final View cancel;

  @NonNull
  public final View done;

  /**
   * titleText, subtitleText and valueText share a type, so their argument order must match bind's
   * variables exactly.
   */
  private PickerCardBinding(@NonNull RoundedConstraintLayout rootView,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull RoundedView cardView,
      @NonNull NumberPicker picker, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.cancel = ViewBindings.findChildViewById(rootView, R.id.cancel);
    this.done = ViewBindings.findChildViewById(rootView, R.id.done);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.cardView = cardView;
    this.picker = picker;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public RoundedConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The parent only supplies layout params during inflation; the root is added to it afterwards
   * only when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static PickerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.picker_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if the title and subtitle are found but cardView is not, id is
    // ViewIds.picker_card_view at the break, and the picker and value ids are never searched.
    missingId: {
      id = ViewIds.picker_card_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.picker_card_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.picker_card_view;
      RoundedView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ViewIds.picker_card_picker;
      NumberPicker picker = ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      id = ViewIds.picker_card_value;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast throws unless the root is a
      // RoundedConstraintLayout.
      return new PickerCardBinding((RoundedConstraintLayout) rootView, titleText, subtitleText,
          cardView, picker, valueText);
    }
    // getResourceName converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

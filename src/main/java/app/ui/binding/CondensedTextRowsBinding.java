/*
 * Wraps an inflated view tree whose root is a LinearLayout and gives typed access to its children.
 * bind looks up nine required children below the root in a fixed order. At the first one not
 * found, it throws a NullPointerException that names that child's resource. Only when all nine are
 * found does it cast the root and call the private constructor, which stores those views and looks
 * up two more itself. No inflate method is offered, so callers inflate the layout themselves and
 * pass its root to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RobotoCondensedMediumTextView;
import com.raldalin.i8birdies.R;
import android.widget.TextView;

public final class CondensedTextRowsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout firstRow;

  @NonNull
  public final RobotoCondensedMediumTextView firstText;

  @NonNull
  public final RobotoCondensedMediumTextView fifthText;

  @NonNull
  public final RobotoCondensedMediumTextView fourthText;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final RobotoCondensedMediumTextView seventhText;

  @NonNull
  public final RobotoCondensedMediumTextView secondText;

  @NonNull
  public final RobotoCondensedMediumTextView sixthText;

  @NonNull
  public final RobotoCondensedMediumTextView thirdText;

  /**
   * Found by the constructor from the root rather than passed in by bind, so bind's missing-view
   * check does not cover it; the same holds for rightBottomRightTv.
   */
  @NonNull
  public final TextView bottomText;

  @NonNull
  public final TextView rightBottomRightTv;

  /**
   * Arguments are matched by position, and seven of them share one type, so swapping two at the
   * call in bind would compile and cross-wire fields such as secondText and thirdText.
   */
  private CondensedTextRowsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout firstRow,
      @NonNull RobotoCondensedMediumTextView firstText,
      @NonNull RobotoCondensedMediumTextView fifthText,
      @NonNull RobotoCondensedMediumTextView fourthText, @NonNull LinearLayout secondRow,
      @NonNull RobotoCondensedMediumTextView seventhText,
      @NonNull RobotoCondensedMediumTextView secondText,
      @NonNull RobotoCondensedMediumTextView sixthText,
      @NonNull RobotoCondensedMediumTextView thirdText) {
    this.rootView = rootView;
    this.bottomText = ViewBindings.findChildViewById(rootView, R.id.bottomText);
    this.rightBottomRightTv = ViewBindings.findChildViewById(rootView, R.id.rightBottomRightTv);
    this.firstRow = firstRow;
    this.firstText = firstText;
    this.fifthText = fifthText;
    this.fourthText = fourthText;
    this.secondRow = secondRow;
    this.seventhText = seventhText;
    this.secondText = secondText;
    this.sixthText = sixthText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CondensedTextRowsBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, id holds its resource id.
    int id;
    // Each break skips the remaining lookups and falls through to the error below with id still
    // set. For example, if first_text and second_text are found but third_text is not, id is
    // R.id.third_text and the message names that resource; fourth_text onward are never searched.
    missingId: {
      id = R.id.first_text;
      RobotoCondensedMediumTextView firstText = (RobotoCondensedMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.second_text;
      RobotoCondensedMediumTextView secondText = (RobotoCondensedMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.third_text;
      RobotoCondensedMediumTextView thirdText = (RobotoCondensedMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.fourth_text;
      RobotoCondensedMediumTextView fourthText = (RobotoCondensedMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.fifth_text;
      RobotoCondensedMediumTextView fifthText = (RobotoCondensedMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = R.id.first_row;
      LinearLayout firstRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.sixth_text;
      RobotoCondensedMediumTextView sixthText = (RobotoCondensedMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (sixthText == null) {
        break missingId;
      }

      id = R.id.second_row;
      LinearLayout secondRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = R.id.seventh_text;
      RobotoCondensedMediumTextView seventhText = (RobotoCondensedMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (seventhText == null) {
        break missingId;
      }

      // The root cast comes only after every child is found, so a root that is not a LinearLayout
      // throws a ClassCastException here rather than the missing-view error.
      return new CondensedTextRowsBinding((LinearLayout) rootView, firstRow, firstText, fifthText, fourthText, secondRow, seventhText, secondText, sixthText, thirdText);
    }
    // Reached only through a break; getResourceName turns the int id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates or wraps the dialog_stroke_detail layout and exposes 21 child views as typed public
 * fields, from image buttons and text views to a CheckBox, a NumberPicker and a SlideButton. Both
 * inflate overloads feed the new tree to bind. bind looks up each view in alphabetical field order
 * and builds the binding only once all 21 are found. The first missing one ends the search and
 * causes a NullPointerException whose message holds that view's resource name, so a layout change
 * that drops any id makes bind fail at once rather than later.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.view.SlideButton;

/**
 * Binding for the dialog_stroke_detail layout, with the views its callers read.
 */
public final class DialogStrokeDetailBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView addAimPointIm;

  @NonNull
  public final TextView aimPointDistanceTv;

  @NonNull
  public final TextView aimPointTitleTv;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final ImageView deleteIm;

  @NonNull
  public final TextView distanceTv;

  /**
   * Typed as CheckBox, so the layout must place a CheckBox or a subclass under this id or the
   * lookup cast fails.
   */
  @NonNull
  public final CheckBox includeTrueSwitch;

  @NonNull
  public final TextView includeTrueTv;

  /**
   * Typed as TextView rather than EditText, so any TextView subclass, EditText included, satisfies
   * the cast.
   */
  @NonNull
  public final TextView inputEditText;

  @NonNull
  public final LinearLayout lieLayout;

  @NonNull
  public final LinearLayout penaltyLayout;

  @NonNull
  public final ImageView prevIm;

  @NonNull
  public final TextView saveTv;

  /**
   * Plain View type: any widget class under this id is accepted, and callers get only View methods
   * without casting.
   */
  @NonNull
  public final View shotLayout;

  @NonNull
  public final TextView shotTypeTv;

  @NonNull
  public final View stickLayout;

  /**
   * A platform NumberPicker, which callers can configure with a value range.
   */
  @NonNull
  public final NumberPicker stickPicker;

  /**
   * Typed as SlideButton; a view of another class under this id makes bind throw
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final SlideButton stickSwitch;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final View trueDistanceLayout;

  @NonNull
  public final TextView trueDistanceTv;

  /**
   * All 21 arguments are passed positionally from bind, and their order follows the alphabetical
   * field order; reordering either side without the other would silently swap views of the same
   * type.
   */
  private DialogStrokeDetailBinding(@NonNull View rootView, @NonNull ImageView addAimPointIm, @NonNull TextView aimPointDistanceTv, @NonNull TextView aimPointTitleTv, @NonNull TextView confirmTv, @NonNull ImageView deleteIm, @NonNull TextView distanceTv, @NonNull CheckBox includeTrueSwitch, @NonNull TextView includeTrueTv, @NonNull TextView inputEditText, @NonNull LinearLayout lieLayout, @NonNull LinearLayout penaltyLayout, @NonNull ImageView prevIm, @NonNull TextView saveTv, @NonNull View shotLayout, @NonNull TextView shotTypeTv, @NonNull View stickLayout, @NonNull NumberPicker stickPicker, @NonNull SlideButton stickSwitch, @NonNull TextView titleTv, @NonNull View trueDistanceLayout, @NonNull TextView trueDistanceTv) {
    this.rootView = rootView;
    this.addAimPointIm = addAimPointIm;
    this.aimPointDistanceTv = aimPointDistanceTv;
    this.aimPointTitleTv = aimPointTitleTv;
    this.confirmTv = confirmTv;
    this.deleteIm = deleteIm;
    this.distanceTv = distanceTv;
    this.includeTrueSwitch = includeTrueSwitch;
    this.includeTrueTv = includeTrueTv;
    this.inputEditText = inputEditText;
    this.lieLayout = lieLayout;
    this.penaltyLayout = penaltyLayout;
    this.prevIm = prevIm;
    this.saveTv = saveTv;
    this.shotLayout = shotLayout;
    this.shotTypeTv = shotTypeTv;
    this.stickLayout = stickLayout;
    this.stickPicker = stickPicker;
    this.stickSwitch = stickSwitch;
    this.titleTv = titleTv;
    this.trueDistanceLayout = trueDistanceLayout;
    this.trueDistanceTv = trueDistanceTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStrokeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStrokeDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used for layout params only; when attachToParent is true it must be non-null,
    // since addView is called on it directly.
    View root = inflater.inflate(R.layout.dialog_stroke_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStrokeDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each step sets id before its lookup, so when a break leaves the block, id names the view
    // that failed; none of the later lookups run.
    missingId: {
      id = R.id.addAimPointIm;
      ImageView addAimPointIm = ViewBindings.findChildViewById(rootView, id);
      if (addAimPointIm == null) {
        break missingId;
      }

      id = R.id.aimPointDistanceTv;
      TextView aimPointDistanceTv = ViewBindings.findChildViewById(rootView, id);
      if (aimPointDistanceTv == null) {
        break missingId;
      }

      id = R.id.aimPointTitleTv;
      TextView aimPointTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (aimPointTitleTv == null) {
        break missingId;
      }

      id = R.id.confirmTv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.deleteIm;
      ImageView deleteIm = ViewBindings.findChildViewById(rootView, id);
      if (deleteIm == null) {
        break missingId;
      }

      id = R.id.distanceTv;
      TextView distanceTv = ViewBindings.findChildViewById(rootView, id);
      if (distanceTv == null) {
        break missingId;
      }

      id = R.id.includeTrueSwitch;
      CheckBox includeTrueSwitch = ViewBindings.findChildViewById(rootView, id);
      if (includeTrueSwitch == null) {
        break missingId;
      }

      id = R.id.includeTrueTv;
      TextView includeTrueTv = ViewBindings.findChildViewById(rootView, id);
      if (includeTrueTv == null) {
        break missingId;
      }

      id = R.id.inputEditText;
      // The lookup cast is to TextView, matching the field type, even though the layout may hold
      // an EditText here.
      TextView inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      id = R.id.lieLayout;
      LinearLayout lieLayout = ViewBindings.findChildViewById(rootView, id);
      if (lieLayout == null) {
        break missingId;
      }

      id = R.id.penaltyLayout;
      LinearLayout penaltyLayout = ViewBindings.findChildViewById(rootView, id);
      if (penaltyLayout == null) {
        break missingId;
      }

      id = R.id.prevIm;
      ImageView prevIm = ViewBindings.findChildViewById(rootView, id);
      if (prevIm == null) {
        break missingId;
      }

      id = R.id.saveTv;
      TextView saveTv = ViewBindings.findChildViewById(rootView, id);
      if (saveTv == null) {
        break missingId;
      }

      id = R.id.shotLayout;
      View shotLayout = ViewBindings.findChildViewById(rootView, id);
      if (shotLayout == null) {
        break missingId;
      }

      id = R.id.shotTypeTv;
      TextView shotTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (shotTypeTv == null) {
        break missingId;
      }

      id = R.id.stickLayout;
      View stickLayout = ViewBindings.findChildViewById(rootView, id);
      if (stickLayout == null) {
        break missingId;
      }

      id = R.id.stickPicker;
      // A null result here means the layout has no descendant with this id, regardless of widget
      // type.
      NumberPicker stickPicker = ViewBindings.findChildViewById(rootView, id);
      if (stickPicker == null) {
        break missingId;
      }

      id = R.id.stickSwitch;
      SlideButton stickSwitch = ViewBindings.findChildViewById(rootView, id);
      if (stickSwitch == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.trueDistanceLayout;
      View trueDistanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (trueDistanceLayout == null) {
        break missingId;
      }

      id = R.id.trueDistanceTv;
      TextView trueDistanceTv = ViewBindings.findChildViewById(rootView, id);
      if (trueDistanceTv == null) {
        break missingId;
      }

      // Every argument is known non-null at this point, which upholds the @NonNull contract on
      // each field.
      return new DialogStrokeDetailBinding(rootView, addAimPointIm, aimPointDistanceTv, aimPointTitleTv, confirmTv, deleteIm, distanceTv, includeTrueSwitch, includeTrueTv, inputEditText, lieLayout, penaltyLayout, prevIm, saveTv, shotLayout, shotTypeTv, stickLayout, stickPicker, stickSwitch, titleTv, trueDistanceLayout, trueDistanceTv);
    }
    // The resource name, in "package:type/name" form, gives a readable id for the exception rather
    // than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

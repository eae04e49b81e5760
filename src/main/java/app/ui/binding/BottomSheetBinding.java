/*
 * Binds a bottom sheet layout with many required children: image views, text views, two
 * LinearLayouts, a NumberPicker, two SlideButtons and several views kept as plain View. Callers
 * get a binding from either inflate method or by passing an inflated root to bind. Every path ends
 * in bind, which looks up each child in alphabetical field order and throws a NullPointerException
 * naming the first absent one, so no field of a returned binding is null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Binding for the bottom_sheet layout, with the views its callers read.
 */
public final class BottomSheetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView closeIm;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final ImageView deleteIm;

  /**
   * Declared as plain View, like draftView, puttClubLayout, shotClubLayout and stickLayout:
   * callers get only View methods, and any view class under this id passes the lookup without a
   * type check failing.
   */
  @NonNull
  public final View draftLayout;

  @NonNull
  public final ImageView draftSelectorIm;

  @NonNull
  public final View draftView;

  @NonNull
  public final TextView greenTv;

  @NonNull
  public final LinearLayout lieLayout;

  @NonNull
  public final LinearLayout penaltyLayout;

  @NonNull
  public final ImageView prevIm;

  @NonNull
  public final View puttClubLayout;

  @NonNull
  public final View shotClubLayout;

  @NonNull
  public final TextView shotClubTv;

  /**
   * slideButton and stickSwitch share the SlideButton type and are told apart only by their ids.
   */
  @NonNull
  public final SlideButton slideButton;

  @NonNull
  public final View stickLayout;

  /**
   * A framework NumberPicker; nothing in this binding sets its range or values.
   */
  @NonNull
  public final NumberPicker stickPicker;

  @NonNull
  public final SlideButton stickSwitch;

  @NonNull
  public final TextView summaryTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView tvDistanceToPin;

  @NonNull
  public final TextView tvShotNumber;

  /**
   * Private, so instances come only from bind, which passes each argument after checking it is
   * non-null.
   */
  private BottomSheetBinding(@NonNull View rootView, @NonNull ImageView closeIm, @NonNull TextView confirmTv, @NonNull TextView contentTv, @NonNull ImageView deleteIm, @NonNull View draftLayout, @NonNull ImageView draftSelectorIm, @NonNull View draftView, @NonNull TextView greenTv, @NonNull LinearLayout lieLayout, @NonNull LinearLayout penaltyLayout, @NonNull ImageView prevIm, @NonNull View puttClubLayout, @NonNull View shotClubLayout, @NonNull TextView shotClubTv, @NonNull SlideButton slideButton, @NonNull View stickLayout, @NonNull NumberPicker stickPicker, @NonNull SlideButton stickSwitch, @NonNull TextView summaryTv, @NonNull TextView titleTv, @NonNull TextView tvDistanceToPin, @NonNull TextView tvShotNumber) {
    this.rootView = rootView;
    this.closeIm = closeIm;
    this.confirmTv = confirmTv;
    this.contentTv = contentTv;
    this.deleteIm = deleteIm;
    this.draftLayout = draftLayout;
    this.draftSelectorIm = draftSelectorIm;
    this.draftView = draftView;
    this.greenTv = greenTv;
    this.lieLayout = lieLayout;
    this.penaltyLayout = penaltyLayout;
    this.prevIm = prevIm;
    this.puttClubLayout = puttClubLayout;
    this.shotClubLayout = shotClubLayout;
    this.shotClubTv = shotClubTv;
    this.slideButton = slideButton;
    this.stickLayout = stickLayout;
    this.stickPicker = stickPicker;
    this.stickSwitch = stickSwitch;
    this.summaryTv = summaryTv;
    this.titleTv = titleTv;
    this.tvDistanceToPin = tvDistanceToPin;
    this.tvShotNumber = tvShotNumber;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent, so the root's layout_ attributes are not
    // applied until something adds the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only builds layout params here; attachToRoot stays false so the inflater returns the
    // sheet's own root, and attaching is left to the addView below.
    View root = inflater.inflate(R.layout.bottom_sheet, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView before
    // bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Breaking out of this labeled block is the only way to reach the throw; a pass in which every
    // lookup returns a view ends in the return instead.
    missingId: {
      id = R.id.closeIm;
      ImageView closeIm = ViewBindings.findChildViewById(rootView, id);
      if (closeIm == null) {
        break missingId;
      }

      id = R.id.confirmTv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.contentTv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.deleteIm;
      ImageView deleteIm = ViewBindings.findChildViewById(rootView, id);
      if (deleteIm == null) {
        break missingId;
      }

      id = R.id.draftLayout;
      // Assigned to a View, so the generic lookup's cast cannot fail on type here; typed lookups
      // such as lieLayout below throw a ClassCastException if the layout holds another class under
      // their id.
      View draftLayout = ViewBindings.findChildViewById(rootView, id);
      if (draftLayout == null) {
        break missingId;
      }

      id = R.id.draftSelectorIm;
      ImageView draftSelectorIm = ViewBindings.findChildViewById(rootView, id);
      if (draftSelectorIm == null) {
        break missingId;
      }

      id = R.id.draftView;
      View draftView = ViewBindings.findChildViewById(rootView, id);
      if (draftView == null) {
        break missingId;
      }

      id = R.id.greenTv;
      TextView greenTv = ViewBindings.findChildViewById(rootView, id);
      if (greenTv == null) {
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

      id = R.id.puttClubLayout;
      View puttClubLayout = ViewBindings.findChildViewById(rootView, id);
      if (puttClubLayout == null) {
        break missingId;
      }

      id = R.id.shotClubLayout;
      View shotClubLayout = ViewBindings.findChildViewById(rootView, id);
      if (shotClubLayout == null) {
        break missingId;
      }

      id = R.id.shotClubTv;
      TextView shotClubTv = ViewBindings.findChildViewById(rootView, id);
      if (shotClubTv == null) {
        break missingId;
      }

      id = R.id.slideButton;
      // The checks stop at the first absent id: with closeIm through shotClubTv present and
      // slideButton missing, the message names slideButton and the later ids are never searched.
      SlideButton slideButton = ViewBindings.findChildViewById(rootView, id);
      if (slideButton == null) {
        break missingId;
      }

      id = R.id.stickLayout;
      View stickLayout = ViewBindings.findChildViewById(rootView, id);
      if (stickLayout == null) {
        break missingId;
      }

      id = R.id.stickPicker;
      NumberPicker stickPicker = ViewBindings.findChildViewById(rootView, id);
      if (stickPicker == null) {
        break missingId;
      }

      id = R.id.stickSwitch;
      SlideButton stickSwitch = ViewBindings.findChildViewById(rootView, id);
      if (stickSwitch == null) {
        break missingId;
      }

      id = R.id.summaryTv;
      TextView summaryTv = ViewBindings.findChildViewById(rootView, id);
      if (summaryTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.tvDistanceToPin;
      TextView tvDistanceToPin = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceToPin == null) {
        break missingId;
      }

      id = R.id.tvShotNumber;
      TextView tvShotNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvShotNumber == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list; neighbours often share a type,
      // such as the TextViews, so swapping two would still compile and put the wrong view in each
      // field.
      return new BottomSheetBinding(rootView, closeIm, confirmTv, contentTv, deleteIm, draftLayout, draftSelectorIm, draftView, greenTv, lieLayout, penaltyLayout, prevIm, puttClubLayout, shotClubLayout, shotClubTv, slideButton, stickLayout, stickPicker, stickSwitch, summaryTv, titleTv, tvDistanceToPin, tvShotNumber);
    }
    // getResourceName gives the package-qualified name, such as package:id/tvShotNumber when that
    // last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates or wraps the view_stroke_gained_smart_tracking_controller layout and holds references
 * to twenty of its children. bind verifies only five of them (bottomLayout, dialogLayout,
 * dragMapTipTv, greenMarkerView and holeInfoView) and throws, naming the first missing one. The
 * private constructor then looks up the other fifteen itself, without checks. All inflate
 * overloads end in bind, so every binding goes through both steps.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.scoring.strokegained.widget.StrokeGainedTitleView;
import android.widget.ImageView;
import com.raldalin.i8birdies.scoring.strokegained.widget.HoleSelectorView;
import com.raldalin.i8birdies.scoring.strokegained.widget.WindControlView;

/**
 * Binding for the view_stroke_gained_smart_tracking_controller layout, with the views its callers read.
 */
public final class ViewStrokeGainedSmartTrackingControllerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final View dialogLayout;

  @NonNull
  public final TextView dragMapTipTv;

  @NonNull
  public final View greenMarkerView;

  /**
   * holeInfoView and titleView are both StrokeGainedTitleView, but only holeInfoView is checked in
   * bind.
   */
  @NonNull
  public final StrokeGainedTitleView holeInfoView;

  /**
   * This field and those below it, down to strokeMakerView, are filled by the constructor's own
   * lookups, not by bind's checked ones.
   */
  @NonNull
  public final ImageView zoomView;

  @NonNull
  public final View controllerLayout;

  /**
   * Typed as ViewGroup, so the view with this id must be a ViewGroup, or the constructor's
   * assignment throws ClassCastException.
   */
  @NonNull
  public final ViewGroup contentLayout;

  @NonNull
  public final StrokeGainedTitleView titleView;

  @NonNull
  public final TextView backTv;

  @NonNull
  public final ImageView shotListIm;

  @NonNull
  public final TextView goToNextHoleTv;

  @NonNull
  public final View controllerContentLayout;

  @NonNull
  public final View distanceToPinLayout;

  @NonNull
  public final TextView distanceToPinTv;

  @NonNull
  public final TextView revertPinTv;

  @NonNull
  public final HoleSelectorView holeSelector;

  @NonNull
  public final ImageView strokeMarkerImageView;

  @NonNull
  public final WindControlView windControl;

  @NonNull
  public final View strokeMakerView;

  /**
   * Takes only the five views bind verified; the rest are found here from rootView. These lookups
   * have no null check, so a layout lacking one of them does not make binding fail.
   */
  private ViewStrokeGainedSmartTrackingControllerBinding(@NonNull View rootView, @NonNull LinearLayout bottomLayout, @NonNull View dialogLayout, @NonNull TextView dragMapTipTv, @NonNull View greenMarkerView, @NonNull StrokeGainedTitleView holeInfoView) {
    // Each assignment casts to the field's declared type, so a view under one of these ids with a
    // different class throws ClassCastException here.
    this.strokeMakerView = ViewBindings.findChildViewById(rootView, R.id.strokeMakerView);
    this.windControl = ViewBindings.findChildViewById(rootView, R.id.windControl);
    this.strokeMarkerImageView = ViewBindings.findChildViewById(rootView, R.id.strokeMarkerImageView);
    this.holeSelector = ViewBindings.findChildViewById(rootView, R.id.holeSelector);
    this.revertPinTv = ViewBindings.findChildViewById(rootView, R.id.revertPinTv);
    this.distanceToPinTv = ViewBindings.findChildViewById(rootView, R.id.distanceToPinTv);
    this.distanceToPinLayout = ViewBindings.findChildViewById(rootView, R.id.distanceToPinLayout);
    this.controllerContentLayout = ViewBindings.findChildViewById(rootView, R.id.controllerContentLayout);
    this.goToNextHoleTv = ViewBindings.findChildViewById(rootView, R.id.goToNextHoleTv);
    this.shotListIm = ViewBindings.findChildViewById(rootView, R.id.shotListIm);
    this.backTv = ViewBindings.findChildViewById(rootView, R.id.backTv);
    this.titleView = ViewBindings.findChildViewById(rootView, R.id.titleView);
    this.contentLayout = ViewBindings.findChildViewById(rootView, R.id.contentLayout);
    this.controllerLayout = ViewBindings.findChildViewById(rootView, R.id.controllerLayout);
    this.zoomView = ViewBindings.findChildViewById(rootView, R.id.zoomView);
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.dialogLayout = dialogLayout;
    this.dragMapTipTv = dragMapTipTv;
    this.greenMarkerView = greenMarkerView;
    this.holeInfoView = holeInfoView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStrokeGainedSmartTrackingControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStrokeGainedSmartTrackingControllerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent lends the root its layout params without attaching it. addView does the attaching and
    // needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_stroke_gained_smart_tracking_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStrokeGainedSmartTrackingControllerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Only these five ids are checked, in this order. If bottomLayout and dialogLayout are found
    // but dragMapTipTv is not, id names dragMapTipTv and the constructor never runs.
    missingId: {
      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.dialogLayout;
      View dialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogLayout == null) {
        break missingId;
      }

      id = R.id.dragMapTipTv;
      TextView dragMapTipTv = ViewBindings.findChildViewById(rootView, id);
      if (dragMapTipTv == null) {
        break missingId;
      }

      id = R.id.greenMarkerView;
      View greenMarkerView = ViewBindings.findChildViewById(rootView, id);
      if (greenMarkerView == null) {
        break missingId;
      }

      id = R.id.holeInfoView;
      StrokeGainedTitleView holeInfoView = ViewBindings.findChildViewById(rootView, id);
      if (holeInfoView == null) {
        break missingId;
      }

      // The constructor finds the remaining fifteen views itself, after all five checks pass.
      return new ViewStrokeGainedSmartTrackingControllerBinding(rootView, bottomLayout, dialogLayout, dragMapTipTv, greenMarkerView, holeInfoView);
    }
    // Reached only through a break, with id holding the first of the five that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewStrokeGainedSmartTrackingControllerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Attaches the inflated root to parent as its last child.
    return inflate(inflater, parent, true);
  }
}

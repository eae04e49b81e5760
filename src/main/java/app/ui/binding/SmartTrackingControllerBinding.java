/*
 * Turns the smart_tracking_controller layout into an object that holds its root and thirteen child
 * views, so callers reach each view through a field. Both inflate paths inflate without attaching,
 * add the root to the parent only when asked, and then hand it to bind. bind looks the children up
 * by id in a fixed order. It either builds the binding or throws, naming the first id it could not
 * find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.scoring.widget.TrackShotView;

/**
 * Binding for the smart_tracking_controller layout, with the views its callers read.
 */
public final class SmartTrackingControllerBinding implements ViewBinding {
  /**
   * The view bind was given; it is exposed only through getRoot, so callers always get the top of
   * the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View contentLayout;

  @NonNull
  public final View controllerLayout;

  @NonNull
  public final ImageView deleteIm;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final View dialogLayout;

  @NonNull
  public final TextView dragMapTipTv;

  /**
   * Declared as TrackShotView, so the view with this id must be that class or a subclass;
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TrackShotView inputEditText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView nextTv;

  @NonNull
  public final ImageView prevIm;

  @NonNull
  public final View showBottomViewDialog;

  @NonNull
  public final View strokeMakerView;

  @NonNull
  public final ImageView strokeMarkerImageView;

  /**
   * Private, so each instance comes through bind and every argument has already been found.
   */
  private SmartTrackingControllerBinding(@NonNull View rootView, @NonNull View contentLayout, @NonNull View controllerLayout, @NonNull ImageView deleteIm, @NonNull TextView detailText, @NonNull View dialogLayout, @NonNull TextView dragMapTipTv, @NonNull TrackShotView inputEditText, @NonNull TextView nameText, @NonNull TextView nextTv, @NonNull ImageView prevIm, @NonNull View showBottomViewDialog, @NonNull View strokeMakerView, @NonNull ImageView strokeMarkerImageView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.controllerLayout = controllerLayout;
    this.deleteIm = deleteIm;
    this.detailText = detailText;
    this.dialogLayout = dialogLayout;
    this.dragMapTipTv = dragMapTipTv;
    this.inputEditText = inputEditText;
    this.nameText = nameText;
    this.nextTv = nextTv;
    this.prevIm = prevIm;
    this.showBottomViewDialog = showBottomViewDialog;
    this.strokeMakerView = strokeMakerView;
    this.strokeMarkerImageView = strokeMarkerImageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes do not become LayoutParams, and the caller must
   * add the returned root to a container itself.
   */
  @NonNull
  public static SmartTrackingControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach false and adds the view afterwards, so the result is the layout's root
   * rather than the parent that LayoutInflater returns when it attaches. A non-null parent still
   * supplies LayoutParams. Passing true with a null parent reaches parent.addView and throws
   * NullPointerException.
   */
  @NonNull
  public static SmartTrackingControllerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.smart_tracking_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first missing id; the labelled block gives all checks one shared error path while
   * id still holds the failed lookup. If deleteIm and nameText were both absent, the message names
   * deleteIm, because it is checked earlier.
   */
  @NonNull
  public static SmartTrackingControllerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.contentLayout;
      View contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.controllerLayout;
      View controllerLayout = ViewBindings.findChildViewById(rootView, id);
      if (controllerLayout == null) {
        break missingId;
      }

      id = R.id.deleteIm;
      ImageView deleteIm = ViewBindings.findChildViewById(rootView, id);
      if (deleteIm == null) {
        break missingId;
      }

      id = R.id.detailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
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

      id = R.id.inputEditText;
      TrackShotView inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.nextTv;
      TextView nextTv = ViewBindings.findChildViewById(rootView, id);
      if (nextTv == null) {
        break missingId;
      }

      id = R.id.prevIm;
      ImageView prevIm = ViewBindings.findChildViewById(rootView, id);
      if (prevIm == null) {
        break missingId;
      }

      id = R.id.showBottomViewDialog;
      View showBottomViewDialog = ViewBindings.findChildViewById(rootView, id);
      if (showBottomViewDialog == null) {
        break missingId;
      }

      id = R.id.strokeMakerView;
      View strokeMakerView = ViewBindings.findChildViewById(rootView, id);
      if (strokeMakerView == null) {
        break missingId;
      }

      id = R.id.strokeMarkerImageView;
      ImageView strokeMarkerImageView = ViewBindings.findChildViewById(rootView, id);
      if (strokeMarkerImageView == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned a view.
      return new SmartTrackingControllerBinding(rootView, contentLayout, controllerLayout, deleteIm, detailText, dialogLayout, dragMapTipTv, inputEditText, nameText, nextTv, prevIm, showBottomViewDialog, strokeMakerView, strokeMarkerImageView);
    }
    // getResourceName returns the full name in the form package:id/entry, so the message ends with
    // something like :id/deleteIm. It throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SmartTrackingControllerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }
}

/*
 * Gives typed access to the views of the camera preview layout. inflate builds the view tree from
 * the layout resource, bind finds each required child by id, and the private constructor stores
 * the results in public final fields. Fifteen children are required, and bind throws a
 * NullPointerException naming the first one it cannot find. Five more (closeIm, redPointIm,
 * switchCameraIm, timeTv, videoTv) are looked up inside the constructor with no presence check.
 * Callers either inflate a fresh tree or bind one that already exists, then reach views through
 * the fields and getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.RoundedRelativeLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.otaliastudios.cameraview.CameraView;
import com.raldalin.i8birdies.camera.view.PreviousMediaPicker;
import com.raldalin.i8birdies.R;

/**
 * Instances come only from bind, since the constructor is private, and every field is final, so a
 * binding describes one tree as it stood when it was bound.
 */
public final class CameraPreviewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot as a ConstraintLayout, the type bind casts the root
   * to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout cameraContainer;

  @NonNull
  public final ConstraintLayout controlsLayout;

  @NonNull
  public final com.otaliastudios.cameraview.CameraView cameraView;

  @NonNull
  public final ImageView flashIcon;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final RoundedRelativeLayout pickerContainer;

  @NonNull
  public final PreviousMediaPicker previousMediaPicker;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final Space spacer;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final Button shutterButton;

  @NonNull
  public final RelativeLayout bottomBar;

  @NonNull
  public final RoundedTextView countdownText;

  /**
   * bind fills hintText from the id secondaryText and titleText from cameraTitleText, so a
   * missing-view message shows those resource names, not the field names.
   */
  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView titleText;

  /**
   * These five are found by the constructor under R.id ids, not by bind, and nothing checks them
   * for presence, so bind succeeds even when the layout lacks them.
   */
  @NonNull
  public final ImageView closeIm;

  @NonNull
  public final ImageView redPointIm;

  @NonNull
  public final ImageView switchCameraIm;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView videoTv;

  private CameraPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout cameraContainer, @NonNull ConstraintLayout controlsLayout,
      @NonNull CameraView cameraView, @NonNull ImageView flashIcon, @NonNull TextView statusText,
      @NonNull RoundedRelativeLayout pickerContainer,
      @NonNull PreviousMediaPicker previousMediaPicker, @NonNull ImageView thumbnailImage,
      @NonNull Space spacer, @NonNull ImageView closeIcon, @NonNull Button shutterButton,
      @NonNull RelativeLayout bottomBar, @NonNull RoundedTextView countdownText,
      @NonNull TextView hintText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeIm = ViewBindings.findChildViewById(rootView, R.id.closeIm);
    this.redPointIm = ViewBindings.findChildViewById(rootView, R.id.redPointIm);
    this.switchCameraIm = ViewBindings.findChildViewById(rootView, R.id.switchCameraIm);
    this.timeTv = ViewBindings.findChildViewById(rootView, R.id.timeTv);
    this.videoTv = ViewBindings.findChildViewById(rootView, R.id.videoTv);
    this.cameraContainer = cameraContainer;
    this.controlsLayout = controlsLayout;
    this.cameraView = cameraView;
    this.flashIcon = flashIcon;
    this.statusText = statusText;
    this.pickerContainer = pickerContainer;
    this.previousMediaPicker = previousMediaPicker;
    this.thumbnailImage = thumbnailImage;
    this.spacer = spacer;
    this.closeIcon = closeIcon;
    this.shutterButton = shutterButton;
    this.bottomBar = bottomBar;
    this.countdownText = countdownText;
    this.hintText = hintText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no layout parameters from a container and is
   * attached nowhere.
   */
  @NonNull
  public static CameraPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout parameters without adding the
    // view. The view is added by hand below, so bind always receives the layout's own root rather
    // than parent.
    View root = inflater.inflate(ResourceIds3.cameraPreview, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the fifteen required views in a fixed order and stops at the first absent one. For
   * example, if flashIcon is absent, id still holds ResourceIds2.flashIcon at the break, the ten
   * views after it are never searched, and the exception names flashIcon's resource.
   */
  @NonNull
  public static CameraPreviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
// The label missingId and the String local of the same name below do not clash, because Java keeps
// labels and variables in separate namespaces.
missingId: {
      id = ResourceIds2.cameraContainer;
      FrameLayout cameraContainer = ViewBindings.findChildViewById(rootView, id);
      if (cameraContainer == null) {
        break missingId;
      }

      id = ResourceIds2.controlsLayout;
      ConstraintLayout controlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlsLayout == null) {
        break missingId;
      }

      id = ResourceIds2.cameraView;
      CameraView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = ResourceIds2.flashIcon;
      ImageView flashIcon = ViewBindings.findChildViewById(rootView, id);
      if (flashIcon == null) {
        break missingId;
      }

      id = ResourceIds2.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ResourceIds2.pickerContainer;
      RoundedRelativeLayout pickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (pickerContainer == null) {
        break missingId;
      }

      id = ResourceIds2.previousMediaPicker;
      PreviousMediaPicker previousMediaPicker = ViewBindings.findChildViewById(rootView, id);
      if (previousMediaPicker == null) {
        break missingId;
      }

      id = ResourceIds2.thumbnailImage;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = ResourceIds2.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = ResourceIds2.closeIcon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = ResourceIds2.shutterButton;
      Button shutterButton = ViewBindings.findChildViewById(rootView, id);
      if (shutterButton == null) {
        break missingId;
      }

      id = ResourceIds2.bottomBar;
      RelativeLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = ResourceIds2.countdownText;
      RoundedTextView countdownText = ViewBindings.findChildViewById(rootView, id);
      if (countdownText == null) {
        break missingId;
      }

      id = ResourceIds2.secondaryText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ResourceIds2.cameraTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast runs only after all fifteen lookups succeed, and throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new CameraPreviewBinding((ConstraintLayout) rootView, cameraContainer, controlsLayout,
          cameraView, flashIcon, statusText, pickerContainer, previousMediaPicker, thumbnailImage,
          spacer, closeIcon, shutterButton, bottomBar, countdownText, hintText, titleText);
    }
    // Reached only through a break, so id is the first absent view's id; getResourceName turns it
    // into its full resource name, or throws Resources.NotFoundException if no resource has that
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

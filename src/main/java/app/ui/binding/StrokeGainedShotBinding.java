/*
 * Gives typed access to the stroke gained shot layout. inflate builds the tree and passes the root
 * to bind. bind requires ten views by id. One of them, included_title, is an included layout that
 * bind wraps with OverlayGridBinding.bind before it checks the remaining views. bind casts the
 * root to FrameLayout and builds the binding from the results. The constructor then looks up eight
 * more views by id, among them count labels and a second detected-shot view, which bind does not
 * require.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedImageView;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.digitalcaddy.gps.view.ShotView;
import com.raldalin.i8birdies.scoring.strokegained.classic.DetectedShotView;
import com.raldalin.i8birdies.scoring.strokegained.widget.StrokeGainedTitleView;
import android.widget.ImageView;
import android.widget.TextView;
import com.raldalin.i8birdies.R;

public final class StrokeGainedShotBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RoundedImageView photo;

  @NonNull
  public final RoundedTextView label;

  @NonNull
  public final RoundedConstraintLayout card;

  @NonNull
  public final DetectedShotView detectedShot;

  @NonNull
  public final OverlayGridBinding includedTitle;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ShotView shot;

  @NonNull
  public final Space spacer;

  @NonNull
  public final StrokeGainedTitleView titleView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageView closeIm;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final DetectedShotView detectedShotView;

  @NonNull
  public final TextView editPinTv;

  @NonNull
  public final TextView puttCountTv;

  @NonNull
  public final TextView shotCountTv;

  @NonNull
  public final TextView smartTrackingTv;

  private StrokeGainedShotBinding(@NonNull FrameLayout root, @NonNull LinearLayout container,
      @NonNull RoundedImageView photo, @NonNull RoundedTextView label,
      @NonNull RoundedConstraintLayout card, @NonNull DetectedShotView detectedShot,
      @NonNull OverlayGridBinding includedTitle, @NonNull FrameLayout frame, @NonNull ShotView shot,
      @NonNull Space spacer, @NonNull StrokeGainedTitleView titleView) {
    this.root = root;
    // These eight lookups come after bind's checks have passed and are not themselves checked, so
    // a layout without them still binds.
    this.bottomLayout = ViewBindings.findChildViewById(root, R.id.bottomLayout);
    this.closeIm = ViewBindings.findChildViewById(root, R.id.closeIm);
    this.confirmTv = ViewBindings.findChildViewById(root, R.id.confirmTv);
    this.detectedShotView = ViewBindings.findChildViewById(root, R.id.detectedShotView);
    this.editPinTv = ViewBindings.findChildViewById(root, R.id.editPinTv);
    this.puttCountTv = ViewBindings.findChildViewById(root, R.id.puttCountTv);
    this.shotCountTv = ViewBindings.findChildViewById(root, R.id.shotCountTv);
    this.smartTrackingTv = ViewBindings.findChildViewById(root, R.id.smartTrackingTv);
    this.container = container;
    this.photo = photo;
    this.label = label;
    this.card = card;
    this.detectedShot = detectedShot;
    this.includedTitle = includedTitle;
    this.frame = frame;
    this.shot = shot;
    this.spacer = spacer;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static StrokeGainedShotBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout params generated from a parent
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StrokeGainedShotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds3.stroke_gained_shot, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StrokeGainedShotBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so when a lookup returns null the break leaves the id
    // that failed; with container, photo and label present but shot_card absent, the message names
    // shot_card.
    missingId: {
      id = ResourceIds2.shot_container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds2.photo;
      RoundedImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = ResourceIds2.label;
      RoundedTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ResourceIds2.shot_card;
      RoundedConstraintLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = ResourceIds2.detected_shot;
      DetectedShotView detectedShot = ViewBindings.findChildViewById(rootView, id);
      if (detectedShot == null) {
        break missingId;
      }

      id = ResourceIds2.included_title;
      // Only the included root view is checked here; it is then handed to the nested binding's
      // bind.
      View includedTitle = ViewBindings.findChildViewById(rootView, id);
      if (includedTitle == null) {
        break missingId;
      }
      // OverlayGridBinding.bind runs before frame, shot, spacer and title_view are looked up, so
      // those four are checked only after it returns.
      OverlayGridBinding binding__includedTitle = OverlayGridBinding.bind(includedTitle);

      id = ResourceIds2.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = ResourceIds2.shot;
      ShotView shot = ViewBindings.findChildViewById(rootView, id);
      if (shot == null) {
        break missingId;
      }

      id = ResourceIds2.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = ResourceIds2.title_view;
      StrokeGainedTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The nested binding is stored in place of the raw included view; the cast throws
      // ClassCastException if the root is not a FrameLayout.
      return new StrokeGainedShotBinding((FrameLayout) rootView, container, photo, label, card,
          detectedShot, binding__includedTitle, frame, shot, spacer, titleView);
    }
    // Reached only through a break from one of this method's own lookups; getResourceName gives
    // the full name of the id that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the GPS scoreboard layout, so callers do not have to look
 * each one up. bind checks eighteen required ids under a root in a fixed order and stops at the
 * first one that is absent, throwing an exception that names its resource. Only when all eighteen
 * are found does the private constructor run, and it also looks up fifteen more views by R.id
 * without checking them. inflate puts the layout's views directly into the given parent and then
 * binds that parent, so the parent becomes the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.digitalcaddy.gps.view.GpsScoreView;
import com.raldalin.i8birdies.scoring.widget.GpsBottomLeftView;
import com.raldalin.i8birdies.scoring.widget.GpsBottomRightView;
import com.raldalin.i8birdies.scoring.widget.MapTitleView;
import com.raldalin.i8birdies.scoring.widget.NearestHoleIndexTipView;
import com.raldalin.i8birdies.scoring.widget.TrackShotView;
import com.raldalin.i8birdies.scoring.widget.TrackingShotView;
import com.raldalin.i8birdies.R;

public final class GpsScoreboardBinding implements ViewBinding {
  /**
   * Holds the exact view passed to bind. After inflate, this is the caller's parent ViewGroup, not
   * a view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RoundedTextView holeNumberText;

  @NonNull
  public final RoundedTextView parText;

  @NonNull
  public final RoundedConstraintLayout leftPanel;

  @NonNull
  public final GpsBottomLeftView bottomLeftView;

  @NonNull
  public final RoundedConstraintLayout rightPanel;

  @NonNull
  public final GpsBottomRightView bottomRightView;

  @NonNull
  public final RoundedTextView distanceText;

  @NonNull
  public final GpsScoreView scoreView;

  @NonNull
  public final TrackShotView trackShotView;

  @NonNull
  public final MapTitleView mapTitleView;

  @NonNull
  public final TextView windText;

  @NonNull
  public final TextView clubText;

  @NonNull
  public final FrameLayout mapContainer;

  /**
   * Filled from the view whose id is ResourceIds2.actionButton, which is not the id that this
   * field's name would suggest.
   */
  @NonNull
  public final RoundedTextView shotCountText;

  @NonNull
  public final LinearLayout shotList;

  @NonNull
  public final NearestHoleIndexTipView nearestHoleTipView;

  @NonNull
  public final LinearLayout trackingList;

  @NonNull
  public final TrackingShotView trackingShotView;

  /**
   * This field and the following ones up to trackingShotLayout are set in the constructor from
   * R.id lookups, not from bind's checks. findChildViewById returns null when no view under the
   * root has the id, and that null is stored as is.
   */
  @NonNull
  public final TextView addPuttTv;

  @NonNull
  public final TextView addShotTv;

  @NonNull
  public final View bottomCenterView;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * This is a separate lookup by R.id.gpsScoreView. It is independent of scoreView, which bind
   * requires under ResourceIds2.scoreView.
   */
  @NonNull
  public final GpsScoreView gpsScoreView;

  @NonNull
  public final com.raldalin.i8birdies.scoring.widget.MapTitleView holeInfoView;

  @NonNull
  public final TextView holeNumberTv;

  @NonNull
  public final TrackShotView layoutTrackShot;

  @NonNull
  public final TextView nextHoleTv;

  @NonNull
  public final TextView prevHoleTv;

  @NonNull
  public final TextView startRoundTv;

  @NonNull
  public final View strokeGainedLayout;

  @NonNull
  public final com.raldalin.i8birdies.scoring.widget.NearestHoleIndexTipView tipView;

  @NonNull
  public final View trackShotLayout;

  @NonNull
  public final TrackingShotView trackingShotLayout;

  /**
   * Only bind calls this, after every argument has been found. The unchecked lookups read only
   * rootView, so their order relative to the plain assignments does not matter.
   */
  private GpsScoreboardBinding(@NonNull View rootView, @NonNull RoundedTextView holeNumberText,
      @NonNull RoundedTextView parText, @NonNull RoundedConstraintLayout leftPanel,
      @NonNull GpsBottomLeftView bottomLeftView, @NonNull RoundedConstraintLayout rightPanel,
      @NonNull GpsBottomRightView bottomRightView, @NonNull RoundedTextView distanceText,
      @NonNull GpsScoreView scoreView, @NonNull TrackShotView trackShotView,
      @NonNull MapTitleView mapTitleView, @NonNull TextView windText, @NonNull TextView clubText,
      @NonNull FrameLayout mapContainer, @NonNull RoundedTextView shotCountText,
      @NonNull LinearLayout shotList, @NonNull NearestHoleIndexTipView nearestHoleTipView,
      @NonNull LinearLayout trackingList, @NonNull TrackingShotView trackingShotView) {
    this.rootView = rootView;
    // Each lookup searches the descendants of rootView.
    this.addPuttTv = ViewBindings.findChildViewById(rootView, R.id.addPuttTv);
    this.addShotTv = ViewBindings.findChildViewById(rootView, R.id.addShotTv);
    this.bottomCenterView = ViewBindings.findChildViewById(rootView, R.id.bottomCenterView);
    this.bottomLayout = ViewBindings.findChildViewById(rootView, R.id.bottomLayout);
    this.gpsScoreView = ViewBindings.findChildViewById(rootView, R.id.gpsScoreView);
    this.holeInfoView = ViewBindings.findChildViewById(rootView, R.id.holeInfoView);
    this.holeNumberTv = ViewBindings.findChildViewById(rootView, R.id.holeNumberTv);
    this.layoutTrackShot = ViewBindings.findChildViewById(rootView, R.id.layoutTrackShot);
    this.nextHoleTv = ViewBindings.findChildViewById(rootView, R.id.nextHoleTv);
    this.prevHoleTv = ViewBindings.findChildViewById(rootView, R.id.prevHoleTv);
    this.startRoundTv = ViewBindings.findChildViewById(rootView, R.id.startRoundTv);
    this.strokeGainedLayout = ViewBindings.findChildViewById(rootView, R.id.strokeGainedLayout);
    this.tipView = ViewBindings.findChildViewById(rootView, R.id.tipView);
    this.trackShotLayout = ViewBindings.findChildViewById(rootView, R.id.trackShotLayout);
    this.trackingShotLayout = ViewBindings.findChildViewById(rootView, R.id.trackingShotLayout);
    this.holeNumberText = holeNumberText;
    this.parText = parText;
    this.leftPanel = leftPanel;
    this.bottomLeftView = bottomLeftView;
    this.rightPanel = rightPanel;
    this.bottomRightView = bottomRightView;
    this.distanceText = distanceText;
    this.scoreView = scoreView;
    this.trackShotView = trackShotView;
    this.mapTitleView = mapTitleView;
    this.windText = windText;
    this.clubText = clubText;
    this.mapContainer = mapContainer;
    this.shotCountText = shotCountText;
    this.shotList = shotList;
    this.nearestHoleTipView = nearestHoleTipView;
    this.trackingList = trackingList;
    this.trackingShotView = trackingShotView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Works for any root view, including a parent that holds this layout's views directly, which is
   * how inflate uses it. The root's own type is never checked or cast here.
   */
  @NonNull
  public static GpsScoreboardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Example: if holeNumberText and parText are found but leftPanel is not, the break leaves id
    // equal to ResourceIds2.leftPanel. Later ids are never looked up, and the message names
    // leftPanel's resource.
    missingId: {
      id = ResourceIds2.holeNumberText;
      RoundedTextView holeNumberText = ViewBindings.findChildViewById(rootView, id);
      if (holeNumberText == null) {
        break missingId;
      }

      id = ResourceIds2.parText;
      RoundedTextView parText = ViewBindings.findChildViewById(rootView, id);
      if (parText == null) {
        break missingId;
      }

      id = ResourceIds2.leftPanel;
      RoundedConstraintLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = ResourceIds2.bottomLeftView;
      GpsBottomLeftView bottomLeftView = ViewBindings.findChildViewById(rootView, id);
      if (bottomLeftView == null) {
        break missingId;
      }

      id = ResourceIds2.rightPanel;
      RoundedConstraintLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = ResourceIds2.bottomRightView;
      GpsBottomRightView bottomRightView = ViewBindings.findChildViewById(rootView, id);
      if (bottomRightView == null) {
        break missingId;
      }

      id = ResourceIds2.distanceText;
      RoundedTextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = ResourceIds2.scoreView;
      GpsScoreView scoreView = ViewBindings.findChildViewById(rootView, id);
      if (scoreView == null) {
        break missingId;
      }

      id = ResourceIds2.trackShotView;
      TrackShotView trackShotView = ViewBindings.findChildViewById(rootView, id);
      if (trackShotView == null) {
        break missingId;
      }

      id = ResourceIds2.mapTitleView;
      MapTitleView mapTitleView = ViewBindings.findChildViewById(rootView, id);
      if (mapTitleView == null) {
        break missingId;
      }

      id = ResourceIds2.windText;
      TextView windText = ViewBindings.findChildViewById(rootView, id);
      if (windText == null) {
        break missingId;
      }

      id = ResourceIds2.clubText;
      TextView clubText = ViewBindings.findChildViewById(rootView, id);
      if (clubText == null) {
        break missingId;
      }

      id = ResourceIds2.mapContainer;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      // The lookup id is actionButton while the local is named shotCountText. Callers reach this
      // view through the shotCountText field.
      id = ResourceIds2.actionButton;
      RoundedTextView shotCountText = ViewBindings.findChildViewById(rootView, id);
      if (shotCountText == null) {
        break missingId;
      }

      id = ResourceIds2.shotList;
      LinearLayout shotList = ViewBindings.findChildViewById(rootView, id);
      if (shotList == null) {
        break missingId;
      }

      id = ResourceIds2.nearestHoleTipView;
      NearestHoleIndexTipView nearestHoleTipView = ViewBindings.findChildViewById(rootView, id);
      if (nearestHoleTipView == null) {
        break missingId;
      }

      id = ResourceIds2.trackingList;
      LinearLayout trackingList = ViewBindings.findChildViewById(rootView, id);
      if (trackingList == null) {
        break missingId;
      }

      id = ResourceIds2.trackingShotView;
      TrackingShotView trackingShotView = ViewBindings.findChildViewById(rootView, id);
      if (trackingShotView == null) {
        break missingId;
      }

      // Reached only after all eighteen checks have passed, so every argument is non-null here.
      return new GpsScoreboardBinding(rootView, holeNumberText, parText, leftPanel, bottomLeftView, rightPanel, bottomRightView, distanceText, scoreView, trackShotView, mapTitleView, windText, clubText, mapContainer, shotCountText, shotList, nearestHoleTipView, trackingList, trackingShotView);
    }
    // getResourceName turns the int id into its package:type/name string for the message. It
    // throws Resources.NotFoundException if the resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, this produces "Missing required view with ID: " followed by the resource name
    // from the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Unlike the other bindings, this one never creates a detached root: the layout's views are
   * added to parent itself. A binding built this way shares parent with any views parent already
   * held.
   */
  @NonNull
  public static GpsScoreboardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message "parent" before anything is inflated, because a null parent
    // would leave nothing for bind to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to a non-null parent. Its return value is
    // not needed, since binding works on parent.
    inflater.inflate(ResourceIds3.gpsScoreboard, parent);
    // The search covers all of parent's descendants, including children it had before this call.
    return bind(parent);
  }

  /**
   * For callers that pass attachToParent: the layout's views always go straight into parent, as
   * with inflate(inflater, parent), since this layout has no detached form.
   */
  @NonNull
  public static GpsScoreboardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    return inflate(inflater, parent);
  }
}

/*
 * Gives typed access to the views of a handicap settings screen whose root is a LinearLayout. bind
 * looks up ten required views in order, throws with the resource name of the first absent one, and
 * otherwise passes them with the cast root to the private constructor. The constructor adds eight
 * more references found without checks, and these stay null when their ids are absent. Instances
 * come only from bind, which expects a root that has already been inflated.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedFrameLayout;
import com.raldalin.i8birdies.tournament2.widget.HandicapSeekbar;
import com.raldalin.i8birdies.view.SlideButton;
import android.widget.ProgressBar;

public final class HandicapSettingsBinding implements ViewBinding {
  /**
   * This is the same object bind received, narrowed to LinearLayout by the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedFrameLayout autoAssignalHeader;

  @NonNull
  public final SlideButton autoAssignswitch;

  @NonNull
  public final TextView descriptionTV;

  @NonNull
  public final TextView notesTV;

  /**
   * bind resolves this from R.id.contentLayout, the same id the constructor uses for
   * contentLayout. Under one root, both fields therefore refer to the same view.
   */
  @NonNull
  public final LinearLayout previewSyncLayout;

  @NonNull
  public final TextView previewTV;

  @NonNull
  public final HandicapSeekbar progressbar;

  @NonNull
  public final SlideButton syncSwitch;

  @NonNull
  public final LinearLayout syncingLayout;

  @NonNull
  public final HandicapSeekbar syncingProgressbar;

  @NonNull
  public final View contentLayout;

  @NonNull
  public final TextView handicapTypTv;

  @NonNull
  public final View percentageLayout;

  @NonNull
  public final ProgressBar seekbar;

  @NonNull
  public final ProgressBar seekbarTwo;

  @NonNull
  public final SlideButton slideButton;

  @NonNull
  public final SlideButton slideButtonTwo;

  public final TextView applyCourseHandicapTipTv;

  /**
   * Takes the ten views that bind has checked and resolves the remaining eight itself from the
   * same root. Callers outside the class cannot reach it, so the checked fields are always
   * non-null.
   */
  private HandicapSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedFrameLayout autoAssignalHeader, @NonNull SlideButton autoAssignswitch,
      @NonNull TextView descriptionTV, @NonNull TextView notesTV,
      @NonNull LinearLayout previewSyncLayout, @NonNull TextView previewTV,
      @NonNull HandicapSeekbar progressbar, @NonNull SlideButton syncSwitch,
      @NonNull LinearLayout syncingLayout, @NonNull HandicapSeekbar syncingProgressbar) {
    this.rootView = rootView;
    // These eight lookups are not checked, so bind succeeds even when the layout lacks any of
    // these ids.
    this.applyCourseHandicapTipTv = ViewBindings.findChildViewById(rootView, R.id.applyCourseHandicapTipTv);
    this.contentLayout = ViewBindings.findChildViewById(rootView, R.id.contentLayout);
    this.handicapTypTv = ViewBindings.findChildViewById(rootView, R.id.handicapTypTv);
    this.percentageLayout = ViewBindings.findChildViewById(rootView, R.id.percentageLayout);
    this.seekbar = ViewBindings.findChildViewById(rootView, R.id.seekbar);
    this.seekbarTwo = ViewBindings.findChildViewById(rootView, R.id.seekbarTwo);
    this.slideButton = ViewBindings.findChildViewById(rootView, R.id.slideButton);
    this.slideButtonTwo = ViewBindings.findChildViewById(rootView, R.id.slideButtonTwo);
    this.autoAssignalHeader = autoAssignalHeader;
    this.autoAssignswitch = autoAssignswitch;
    this.descriptionTV = descriptionTV;
    this.notesTV = notesTV;
    this.previewSyncLayout = previewSyncLayout;
    this.previewTV = previewTV;
    this.progressbar = progressbar;
    this.syncSwitch = syncSwitch;
    this.syncingLayout = syncingLayout;
    this.syncingProgressbar = syncingProgressbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A missing view is reported before the type of the root is examined. A root that is not a
   * LinearLayout fails with ClassCastException only after all ten lookups succeed.
   */
  @NonNull
  public static HandicapSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.autoAssignalHeader;
      RoundedFrameLayout autoAssignalHeader = ViewBindings.findChildViewById(rootView, id);
      if (autoAssignalHeader == null) {
        break missingId;
      }

      id = R.id.autoAssignswitch;
      SlideButton autoAssignswitch = ViewBindings.findChildViewById(rootView, id);
      if (autoAssignswitch == null) {
        break missingId;
      }

      id = R.id.descriptionTV;
      TextView descriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTV == null) {
        break missingId;
      }

      id = R.id.notesTV;
      TextView notesTV = ViewBindings.findChildViewById(rootView, id);
      if (notesTV == null) {
        break missingId;
      }

      // Looks up contentLayout's id for the view that is stored as previewSyncLayout.
      id = R.id.contentLayout;
      LinearLayout previewSyncLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewSyncLayout == null) {
        break missingId;
      }

      id = R.id.previewTV;
      TextView previewTV = ViewBindings.findChildViewById(rootView, id);
      if (previewTV == null) {
        break missingId;
      }

      id = R.id.progressbar;
      HandicapSeekbar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.syncSwitch;
      SlideButton syncSwitch = ViewBindings.findChildViewById(rootView, id);
      if (syncSwitch == null) {
        break missingId;
      }

      id = R.id.syncingLayout;
      LinearLayout syncingLayout = ViewBindings.findChildViewById(rootView, id);
      if (syncingLayout == null) {
        break missingId;
      }

      id = R.id.syncingProgressbar;
      HandicapSeekbar syncingProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (syncingProgressbar == null) {
        break missingId;
      }

      return new HandicapSettingsBinding((LinearLayout) rootView, autoAssignalHeader,
          autoAssignswitch, descriptionTV, notesTV, previewSyncLayout, previewTV, progressbar,
          syncSwitch, syncingLayout, syncingProgressbar);
    }
    // Reached only through a break, with id still holding the lookup that failed. For example, it
    // holds R.id.previewTV when the first five views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

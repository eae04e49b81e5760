/*
 * Binds the solid shot statistics screen, a RelativeLayout root, to typed fields. The fields
 * include filter, score and performance views, two ConstraintLayout groups and a title view.
 * inflate builds the tree and calls bind. bind requires eleven children in a fixed order and
 * throws on the first one that is absent. The constructor stores those and also looks up retryView
 * and solidShotRound without checking them, so those two are null when absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedView;
import com.raldalin.i8birdies.round.stats.statistics.ShotStatsFilterView;
import com.raldalin.i8birdies.round.stats.view.solidshot.perfermance.StickPerformanceView;
import com.raldalin.i8birdies.round.stats.view.solidshot.score.SolidShotScoresView;
import com.raldalin.i8birdies.ui.view.TitleView;
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.R;

public final class SolidShotStatsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShotStatsFilterView statsFilterView;

  /**
   * defaultView is bound from the statsDefaultView id.
   */
  @NonNull
  public final DefaultView defaultView;

  /**
   * firstGroup and secondGroup are ConstraintLayout Group helpers and not containers. Each pairs
   * with the rounded view and title text declared after it.
   */
  @NonNull
  public final Group firstGroup;

  @NonNull
  public final RoundedView firstRoundedView;

  @NonNull
  public final TextView firstTitleText;

  @NonNull
  public final Group secondGroup;

  @NonNull
  public final RoundedView secondRoundedView;

  @NonNull
  public final TextView secondTitleText;

  @NonNull
  public final SolidShotScoresView solidShotScoresView;

  @NonNull
  public final StickPerformanceView stickPerformanceView;

  @NonNull
  public final TitleView titleView;

  /**
   * Filled only by the constructor's direct lookup, so it is null when the layout has no retryView
   * child.
   */
  @NonNull
  public final DefaultView retryView;

  /**
   * Typed as a plain View and resolved without a presence check, so it is null when solidShotRound
   * is absent.
   */
  @NonNull
  public final View solidShotRound;

  /**
   * Takes the eleven views bind verified. The two optional views are added here, so callers of
   * bind never see an exception for them.
   */
  private SolidShotStatsBinding(@NonNull RelativeLayout rootView,
      @NonNull ShotStatsFilterView statsFilterView, @NonNull DefaultView defaultView,
      @NonNull Group firstGroup, @NonNull RoundedView firstRoundedView,
      @NonNull TextView firstTitleText, @NonNull Group secondGroup,
      @NonNull RoundedView secondRoundedView, @NonNull TextView secondTitleText,
      @NonNull SolidShotScoresView solidShotScoresView,
      @NonNull StickPerformanceView stickPerformanceView, @NonNull TitleView titleView) {
    this.rootView = rootView;
    // findChildViewById yields null when the id is absent, and that null is stored as is.
    this.retryView = ViewBindings.findChildViewById(rootView, R.id.retryView);
    this.solidShotRound = ViewBindings.findChildViewById(rootView, R.id.solidShotRound);
    this.statsFilterView = statsFilterView;
    this.defaultView = defaultView;
    this.firstGroup = firstGroup;
    this.firstRoundedView = firstRoundedView;
    this.firstTitleText = firstTitleText;
    this.secondGroup = secondGroup;
    this.secondRoundedView = secondRoundedView;
    this.secondTitleText = secondTitleText;
    this.solidShotScoresView = solidShotScoresView;
    this.stickPerformanceView = stickPerformanceView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SolidShotStatsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attach set to false, the screen is returned detached, and the caller
    // must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SolidShotStatsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and then attached by hand, so a non-null parent is needed
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.solidShotStats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SolidShotStatsBinding bind(@NonNull View rootView) {
    // Each step sets id before its lookup, so a break leaves id on the first missing child, and
    // the message reports that child.
    int id;
    missingId: {
      id = R.id.statsFilterView;
      ShotStatsFilterView statsFilterView = (ShotStatsFilterView) ViewBindings.findChildViewById(rootView, id);
      if (statsFilterView == null) {
        break missingId;
      }

      // Required here even though retryView, also a DefaultView, is optional in the constructor.
      id = R.id.statsDefaultView;
      DefaultView defaultView = (DefaultView) ViewBindings.findChildViewById(rootView, id);
      if (defaultView == null) {
        break missingId;
      }

      id = R.id.firstGroup;
      Group firstGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (firstGroup == null) {
        break missingId;
      }

      id = R.id.firstRoundedView;
      RoundedView firstRoundedView = (RoundedView) ViewBindings.findChildViewById(rootView, id);
      if (firstRoundedView == null) {
        break missingId;
      }

      id = R.id.firstTitleText;
      TextView firstTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstTitleText == null) {
        break missingId;
      }

      id = R.id.secondGroup;
      Group secondGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (secondGroup == null) {
        break missingId;
      }

      id = R.id.secondRoundedView;
      RoundedView secondRoundedView = (RoundedView) ViewBindings.findChildViewById(rootView, id);
      if (secondRoundedView == null) {
        break missingId;
      }

      id = R.id.secondTitleText;
      TextView secondTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondTitleText == null) {
        break missingId;
      }

      id = R.id.solidShotScoresView;
      SolidShotScoresView solidShotScoresView = (SolidShotScoresView) ViewBindings.findChildViewById(rootView, id);
      if (solidShotScoresView == null) {
        break missingId;
      }

      id = R.id.stickPerformanceView;
      StickPerformanceView stickPerformanceView = (StickPerformanceView) ViewBindings.findChildViewById(rootView, id);
      if (stickPerformanceView == null) {
        break missingId;
      }

      // titleView is looked up under statsTitleView. It is the last required check, so it is
      // reported only when every earlier child exists.
      id = R.id.statsTitleView;
      TitleView titleView = (TitleView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root. The arguments follow the constructor's order, in
      // which several neighbouring parameters share a type and could be swapped without a compile
      // error.
      return new SolidShotStatsBinding((RelativeLayout) rootView, statsFilterView, defaultView,
          firstGroup, firstRoundedView, firstTitleText, secondGroup, secondRoundedView,
          secondTitleText, solidShotScoresView, stickPerformanceView, titleView);
    }
    // If secondGroup is missing, id holds R.id.secondGroup and the message ends with a name ending
    // in id/secondGroup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the inflated course_strategy layout so callers reach its views through typed fields.
 * Checking happens in two stages. First, bind looks up its views in a fixed order and throws on
 * the first gap. Then the constructor resolves three more views through requireChild, which throws
 * the same kind of error. If a layout lacks both a bind-stage view and one of the constructor's
 * views, the bind-stage id is reported, because the constructor is never reached.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedView;
import com.raldalin.i8birdies.course.strategy.view.CoursePersonalPerformanceView;
import com.raldalin.i8birdies.course.strategy.view.HandicapRangeSelectView;
import com.raldalin.i8birdies.course.strategy.view.HoleByHoleInsightsView;
import com.raldalin.i8birdies.course.strategy.view.StatsRankView;
import com.raldalin.i8birdies.ui.view.TitleView;
import com.raldalin.i8birdies.view.DefaultView;

/**
 * Typed references to the ten views of R.layout.course_strategy, under a RelativeLayout root. bind
 * fails unless all ten, and the retry, tips and title bar views, are present.
 */
public final class CourseStrategyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HandicapRangeSelectView handicapRangeSelect;

  @NonNull
  public final HoleByHoleInsightsView holeInsights;

  @NonNull
  public final CoursePersonalPerformanceView personalPerformance;

  @NonNull
  public final RoundedView contentCard;

  /**
   * Filled from the strategy_default_view id, not from an id named after the field.
   */
  @NonNull
  public final DefaultView emptyView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final StatsRankView statsRank;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TitleView titleView;

  /**
   * This is not a constructor parameter. It is resolved inside the constructor by requireChild, so
   * it is checked only after bind's ten lookups have all passed.
   */
  @NonNull
  public final DefaultView retryView;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TitleView titleBarLayout;

  private CourseStrategyBinding(@NonNull RelativeLayout rootView,
      @NonNull HandicapRangeSelectView handicapRangeSelect,
      @NonNull HoleByHoleInsightsView holeInsights,
      @NonNull CoursePersonalPerformanceView personalPerformance, @NonNull RoundedView contentCard,
      @NonNull DefaultView emptyView, @NonNull ConstraintLayout contentLayout,
      @NonNull NestedScrollView scrollView, @NonNull StatsRankView statsRank,
      @NonNull TextView summaryText, @NonNull TitleView titleView) {
    this.rootView = rootView;
    // The three checks run in this order: if both tips and titleBarLayout are absent, the
    // exception names tips, and titleBarLayout is never looked up.
    this.retryView = requireChild(rootView, R.id.retryView);
    this.tips = requireChild(rootView, R.id.tips);
    this.titleBarLayout = requireChild(rootView, R.id.titleBarLayout);
    this.handicapRangeSelect = handicapRangeSelect;
    this.holeInsights = holeInsights;
    this.personalPerformance = personalPerformance;
    this.contentCard = contentCard;
    this.emptyView = emptyView;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.statsRank = statsRank;
    this.summaryText = summaryText;
    this.titleView = titleView;
  }

  @NonNull
  private static <T extends View> T requireChild(@NonNull View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // Builds the same message text as bind, so a missing view reads the same whichever stage
      // detects it.
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseStrategyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root gets no parent-derived layout params, and the caller
    // must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseStrategyBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout root itself for bind; the
    // parent is used only to build layout params.
    View root = inflater.inflate(R.layout.course_strategy, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseStrategyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each id is stored before its lookup, so a break leaves it naming the missing view. For
    // example, if hole_insights is absent, the message names hole_insights and the remaining eight
    // lookups are skipped.
    missingId: {
      id = R.id.handicap_range_select;
      HandicapRangeSelectView handicapRangeSelect = ViewBindings.findChildViewById(rootView, id);
      if (handicapRangeSelect == null) {
        break missingId;
      }

      id = R.id.hole_insights;
      HoleByHoleInsightsView holeInsights = ViewBindings.findChildViewById(rootView, id);
      if (holeInsights == null) {
        break missingId;
      }

      id = R.id.personal_performance;
      CoursePersonalPerformanceView personalPerformance = ViewBindings.findChildViewById(rootView, id);
      if (personalPerformance == null) {
        break missingId;
      }

      id = R.id.content_card;
      RoundedView contentCard = ViewBindings.findChildViewById(rootView, id);
      if (contentCard == null) {
        break missingId;
      }

      // The field is named emptyView but the id looked up is strategy_default_view, so a rename on
      // either side must keep this pairing.
      id = R.id.strategy_default_view;
      DefaultView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.stats_rank;
      StatsRankView statsRank = ViewBindings.findChildViewById(rootView, id);
      if (statsRank == null) {
        break missingId;
      }

      id = R.id.summary_text;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout. Even after it
      // succeeds, construction can still throw from requireChild.
      return new CourseStrategyBinding((RelativeLayout) rootView, handicapRangeSelect, holeInsights,
          personalPerformance, contentCard, emptyView, contentLayout, scrollView, statsRank,
          summaryText, titleView);
    }
    // getResourceName yields the full package:type/entry form, so the message ends in id/ followed
    // by the missing entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

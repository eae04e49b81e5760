/*
 * Binds R.layout.trend_stats, a LinearLayout holding a trend chart, a duration summary, a weekly
 * statistics view, a rounded label, a footer text and three nested sections. bind looks up eight
 * views in a fixed order. The three sections, stats_section, left_panel and right_panel, are found
 * as plain views and then passed to the bind of their own binding class. The constructor stores
 * every argument twice, under two field names, so both sets of fields refer to the same objects.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.school.main.widget.AssessmentTrendChartView;
import com.raldalin.i8birdies.school.main.widget.PracticeDurationSummaryView;
import com.raldalin.i8birdies.school.main.widget.WeeklyPracticeStatisticsView;

public final class TrendStatsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AssessmentTrendChartView trendChart;

  @NonNull
  public final PracticeDurationSummaryView durationSummary;

  @NonNull
  public final ThreeOptionRowBinding statsSection;

  @NonNull
  public final RoundedTextView labelView;

  @NonNull
  public final TextView footerText;

  /**
   * leftPanel and rightPanel are two separate holders of the same type, each bound from its own
   * container.
   */
  @NonNull
  public final LinearLayoutTextPairHolder leftPanel;

  @NonNull
  public final LinearLayoutTextPairHolder rightPanel;

  @NonNull
  public final WeeklyPracticeStatisticsView weeklyStats;

  /**
   * The fields from here on are second names for those above. assessmentTrendChartView matches
   * trendChart, durationView matches durationSummary and weeklyStatisticsView matches weeklyStats.
   * totalLayout matches leftPanel, weeklyLayout matches rightPanel, setupMyPlanTv matches
   * labelView and premiumLayout matches statsSection.
   */
  @NonNull
  public final AssessmentTrendChartView assessmentTrendChartView;

  @NonNull
  public final PracticeDurationSummaryView durationView;

  @NonNull
  public final WeeklyPracticeStatisticsView weeklyStatisticsView;

  @NonNull
  public final LinearLayoutTextPairHolder totalLayout;

  @NonNull
  public final LinearLayoutTextPairHolder weeklyLayout;

  @NonNull
  public final RoundedTextView setupMyPlanTv;

  @NonNull
  public final ThreeOptionRowBinding premiumLayout;

  private TrendStatsBinding(@NonNull LinearLayout rootView,
      @NonNull AssessmentTrendChartView trendChart,
      @NonNull PracticeDurationSummaryView durationSummary,
      @NonNull ThreeOptionRowBinding statsSection, @NonNull RoundedTextView labelView,
      @NonNull TextView footerText, @NonNull LinearLayoutTextPairHolder leftPanel,
      @NonNull LinearLayoutTextPairHolder rightPanel,
      @NonNull WeeklyPracticeStatisticsView weeklyStats) {
    this.rootView = rootView;
    this.trendChart = trendChart;
    this.durationSummary = durationSummary;
    this.statsSection = statsSection;
    this.labelView = labelView;
    this.footerText = footerText;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.weeklyStats = weeklyStats;
    // The second names are assigned from the same arguments. Because every field is final, each
    // pair always holds the same object.
    this.assessmentTrendChartView = trendChart;
    this.durationView = durationSummary;
    this.weeklyStatisticsView = weeklyStats;
    this.totalLayout = leftPanel;
    this.weeklyLayout = rightPanel;
    this.setupMyPlanTv = labelView;
    this.premiumLayout = statsSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrendStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrendStatsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. It is used again only if attachToParent is true.
    View root = inflater.inflate(R.layout.trend_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrendStatsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order is trend_chart, duration_summary, stats_section, label_view, footer_text,
    // left_panel, right_panel, weekly_stats. When a break leaves the block, id names the first one
    // missing.
    missingId: {
      id = R.id.trend_chart;
      AssessmentTrendChartView trendChart = ViewBindings.findChildViewById(rootView, id);
      if (trendChart == null) {
        break missingId;
      }

      id = R.id.duration_summary;
      PracticeDurationSummaryView durationSummary = ViewBindings.findChildViewById(rootView, id);
      if (durationSummary == null) {
        break missingId;
      }

      id = R.id.stats_section;
      View statsSection = ViewBindings.findChildViewById(rootView, id);
      if (statsSection == null) {
        break missingId;
      }
      // The section is bound as its own binding. If that nested bind throws, the exception leaves
      // this method directly and label_view and later ids are not checked.
      ThreeOptionRowBinding binding_statsSection = ThreeOptionRowBinding.bind(statsSection);

      id = R.id.label_view;
      RoundedTextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.left_panel;
      View leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }
      // left_panel and right_panel both go through LinearLayoutTextPairHolder.bind, each on its
      // own container, which gives two independent holders.
      LinearLayoutTextPairHolder binding_leftPanel = LinearLayoutTextPairHolder.bind(leftPanel);

      id = R.id.right_panel;
      View rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }
      LinearLayoutTextPairHolder binding_rightPanel = LinearLayoutTextPairHolder.bind(rightPanel);

      id = R.id.weekly_stats;
      WeeklyPracticeStatisticsView weeklyStats = ViewBindings.findChildViewById(rootView, id);
      if (weeklyStats == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all eight lookups and the three nested binds
      // succeed.
      return new TrendStatsBinding((LinearLayout) rootView, trendChart, durationSummary,
          binding_statsSection, labelView, footerText, binding_leftPanel, binding_rightPanel,
          weeklyStats);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

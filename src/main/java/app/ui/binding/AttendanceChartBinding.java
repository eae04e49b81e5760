/*
 * Binds the views of the attendance_chart layout to typed fields, so callers reach each widget
 * without repeated lookups. Callers go through inflate, which inflates the layout without
 * attaching it, optionally adds it to a parent, and then calls bind. bind looks up the required
 * views in a fixed order and throws, naming the first one that is absent. Only after every one of
 * those lookups succeeds does the private constructor run. The constructor also fills a second
 * group of fields by its own lookups, which bind never checks, and it sets weekAttendance and
 * attendanceStats to the same view object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.selvoza.framework.view.RoundedFrameLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.school.main.widget.AssessmentTrendChartView;
import com.raldalin.i8birdies.school.main.widget.WeekAttendanceStatisticsView;

import com.raldalin.i8birdies.R;

/**
 * Final, and built only through bind, so the checked fields of every instance come from one
 * successful pass over the same root view.
 */
public final class AttendanceChartBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the view it receives to
   * RoundedFrameLayout to fill this field.
   */
  @NonNull
  private final RoundedFrameLayout rootView;

  @NonNull
  public final AssessmentTrendChartView trendChart;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final RoundedTextView titleText;

  /**
   * A nested binding over the summary_panel view rather than a plain view, so the children of that
   * panel are reached through its own fields.
   */
  @NonNull
  public final ThreeOptionRowBinding summaryPanel;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView statValue1;

  @NonNull
  public final TextView statValue2;

  @NonNull
  public final TextView statValue3;

  @NonNull
  public final TextView statValue4;

  @NonNull
  public final TextView statValue5;

  @NonNull
  public final TextView statValue6;

  @NonNull
  public final TextView statValue7;

  @NonNull
  public final WeekAttendanceStatisticsView attendanceStats;

  /**
   * The fields from here through weeklyView, except weekAttendance, are filled by the
   * constructor's own lookups under ids that bind does not check.
   */
  @NonNull
  public final AssessmentTrendChartView chartView;

  @NonNull
  public final TextView dayLabel;

  @NonNull
  public final TextView dayNum;

  @NonNull
  public final TextView description;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottieAnimationView;

  @NonNull
  public final TextView nextTv;

  @NonNull
  public final TextView pointView;

  @NonNull
  public final ThreeOptionRowBinding premiumLayout;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView skipTv;

  @NonNull
  public final TextView title;

  /**
   * The same object as attendanceStats, because the constructor assigns both fields from one
   * parameter.
   */
  @NonNull
  public final WeekAttendanceStatisticsView weekAttendance;

  @NonNull
  public final TextView weeklyView;

  private AttendanceChartBinding(@NonNull RoundedFrameLayout rootView,
      @NonNull AssessmentTrendChartView trendChart,
      @NonNull LottieAnimationView loadingAnimation, @NonNull RoundedTextView titleText,
      @NonNull ThreeOptionRowBinding summaryPanel, @NonNull ProgressBar progressBar,
      @NonNull TextView statValue1, @NonNull TextView statValue2, @NonNull TextView statValue3,
      @NonNull TextView statValue4, @NonNull TextView statValue5, @NonNull TextView statValue6,
      @NonNull TextView statValue7, @NonNull WeekAttendanceStatisticsView attendanceStats) {
    this.rootView = rootView;
    // These lookups run against rootView after bind has checked only its own list of ids. A layout
    // without one of these ids leaves the matching field null.
    this.chartView = ViewBindings.findChildViewById(rootView, R.id.chartView);
    this.dayLabel = ViewBindings.findChildViewById(rootView, R.id.dayLabel);
    this.dayNum = ViewBindings.findChildViewById(rootView, R.id.dayNum);
    this.description = ViewBindings.findChildViewById(rootView, R.id.description);
    this.lottieAnimationView = ViewBindings.findChildViewById(rootView, R.id.lottieAnimationView);
    this.nextTv = ViewBindings.findChildViewById(rootView, R.id.nextTv);
    this.pointView = ViewBindings.findChildViewById(rootView, R.id.pointView);
    // Builds a separate ThreeOptionRowBinding for the view with id premiumLayout, apart from the
    // summaryPanel binding that bind passes in.
    this.premiumLayout = ThreeOptionRowBinding.bind(rootView.findViewById(R.id.premiumLayout));
    this.progress = ViewBindings.findChildViewById(rootView, R.id.progress);
    this.skipTv = ViewBindings.findChildViewById(rootView, R.id.skipTv);
    this.title = ViewBindings.findChildViewById(rootView, R.id.title);
    this.weekAttendance = attendanceStats;
    this.weeklyView = ViewBindings.findChildViewById(rootView, R.id.weeklyView);
    this.trendChart = trendChart;
    this.loadingAnimation = loadingAnimation;
    this.titleText = titleText;
    this.summaryPanel = summaryPanel;
    this.progressBar = progressBar;
    this.statValue1 = statValue1;
    this.statValue2 = statValue2;
    this.statValue3 = statValue3;
    this.statValue4 = statValue4;
    this.statValue5 = statValue5;
    this.statValue6 = statValue6;
    this.statValue7 = statValue7;
    this.attendanceStats = attendanceStats;
  }

  @Override
  @NonNull
  public RoundedFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendanceChartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendanceChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching by hand below means inflate returns the layout's own root
    // rather than the parent, which is the view bind expects.
    View root = inflater.inflate(R.layout.attendance_chart, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendanceChartBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Each step sets id before it searches, so a break leaves id at the view that was not found.
    // For example, if loading_animation is absent, trend_chart has already passed and the
    // exception names loading_animation.
    missingId: {
      id = R.id.trend_chart;
      AssessmentTrendChartView trendChart = ViewBindings.findChildViewById(rootView, id);
      if (trendChart == null) {
        break missingId;
      }

      id = R.id.loading_animation;
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = R.id.chart_title;
      RoundedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.summary_panel;
      View summaryPanel = ViewBindings.findChildViewById(rootView, id);
      if (summaryPanel == null) {
        break missingId;
      }
      // summary_panel is wrapped only after its null check, so ThreeOptionRowBinding.bind never
      // receives a null view from this path.
      ThreeOptionRowBinding binding_summaryPanel = ThreeOptionRowBinding.bind(summaryPanel);

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.stat_value1;
      TextView statValue1 = ViewBindings.findChildViewById(rootView, id);
      if (statValue1 == null) {
        break missingId;
      }

      id = R.id.stat_value2;
      TextView statValue2 = ViewBindings.findChildViewById(rootView, id);
      if (statValue2 == null) {
        break missingId;
      }

      id = R.id.stat_value3;
      TextView statValue3 = ViewBindings.findChildViewById(rootView, id);
      if (statValue3 == null) {
        break missingId;
      }

      id = R.id.stat_value4;
      TextView statValue4 = ViewBindings.findChildViewById(rootView, id);
      if (statValue4 == null) {
        break missingId;
      }

      id = R.id.stat_value5;
      TextView statValue5 = ViewBindings.findChildViewById(rootView, id);
      if (statValue5 == null) {
        break missingId;
      }

      id = R.id.stat_value6;
      TextView statValue6 = ViewBindings.findChildViewById(rootView, id);
      if (statValue6 == null) {
        break missingId;
      }

      id = R.id.stat_value7;
      TextView statValue7 = ViewBindings.findChildViewById(rootView, id);
      if (statValue7 == null) {
        break missingId;
      }

      id = R.id.attendance_stats;
      WeekAttendanceStatisticsView attendanceStats = ViewBindings.findChildViewById(rootView, id);
      if (attendanceStats == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups have succeeded. The cast requires the layout's root
      // to be a RoundedFrameLayout.
      return new AttendanceChartBinding((RoundedFrameLayout) rootView, trendChart,
          loadingAnimation, titleText, binding_summaryPanel, progressBar, statValue1, statValue2,
          statValue3, statValue4, statValue5, statValue6, statValue7, attendanceStats);
    }
    // Reached only by a break. getResourceName turns the numeric id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that does not match this binding ends here with an exception, and no partly built
    // binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

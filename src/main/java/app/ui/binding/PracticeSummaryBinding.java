/*
 * Binds the practice_summary layout: a duration chart, a duration summary, two included label
 * layouts and two included section layouts under a LinearLayout root. bind checks four children
 * and wraps each included label root in its own RoundedLabelBinding before the constructor runs.
 * The constructor then binds the two section layouts itself, finding them with findViewById on the
 * root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.raldalin.i8birdies.school.main.widget.PracticeDurationSummaryView;
import com.raldalin.i8birdies.school.main.widget.PracticeLogDurationChartView;

public final class PracticeSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PracticeLogDurationChartView durationChart;

  @NonNull
  public final PracticeDurationSummaryView durationSummary;

  @NonNull
  public final RoundedLabelBinding first;

  @NonNull
  public final RoundedLabelBinding second;

  @NonNull
  public final PracticeSectionBinding drillTypeLayout;

  @NonNull
  public final PracticeSectionBinding intervalTypeLayout;

  private PracticeSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull PracticeLogDurationChartView durationChart,
      @NonNull PracticeDurationSummaryView durationSummary, @NonNull RoundedLabelBinding first,
      @NonNull RoundedLabelBinding second) {
    this.rootView = rootView;
    // These two sections are found with findViewById on the root and not through bind's
    // missing-view check, so anything that goes wrong with either surfaces while the constructor
    // runs.
    this.drillTypeLayout = PracticeSectionBinding.bind(rootView.findViewById(R.id.drillTypeLayout));
    this.intervalTypeLayout = PracticeSectionBinding.bind(rootView.findViewById(R.id.intervalTypeLayout));
    this.durationChart = durationChart;
    this.durationSummary = durationSummary;
    this.first = first;
    this.second = second;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticeSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.practice_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticeSummaryBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.first;
      View first = ViewBindings.findChildViewById(rootView, id);
      if (first == null) {
        break missingId;
      }
      // RoundedLabelBinding.bind runs on the included root right after the null check, before
      // duration_summary is looked up. The constructor receives the resulting binding, not the raw
      // view.
      RoundedLabelBinding binding_first = RoundedLabelBinding.bind(first);

      id = R.id.duration_summary;
      PracticeDurationSummaryView durationSummary = ViewBindings.findChildViewById(rootView, id);
      if (durationSummary == null) {
        break missingId;
      }

      id = R.id.second;
      View second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }
      RoundedLabelBinding binding_second = RoundedLabelBinding.bind(second);

      id = R.id.duration_chart;
      PracticeLogDurationChartView durationChart = ViewBindings.findChildViewById(rootView, id);
      if (durationChart == null) {
        break missingId;
      }

      return new PracticeSummaryBinding((LinearLayout) rootView, durationChart, durationSummary,
          binding_first, binding_second);
    }
    // getResourceName turns the int id of the last attempted lookup back into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the line_stats layout: a header view, three stats value views and a line chart. inflate
 * requires a parent, inflates the layout into it and binds the parent itself as root, so getRoot
 * returns the caller's view. bind checks the five children in a fixed order and throws
 * NullPointerException naming the first one missing. No field is looked up outside that check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.raldalin.i8birdies.round.stats.view.BriefStatsValueView;

import lecho.lib.hellocharts.view.LineChartView;

public final class LineStatsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View headerView;

  @NonNull
  public final BriefStatsValueView firstStatsView;

  @NonNull
  public final BriefStatsValueView secondStatsView;

  @NonNull
  public final BriefStatsValueView thirdStatsView;

  @NonNull
  public final LineChartView lineChart;

  private LineStatsBinding(@NonNull View rootView, @NonNull View headerView,
      @NonNull BriefStatsValueView firstStatsView, @NonNull BriefStatsValueView secondStatsView,
      @NonNull BriefStatsValueView thirdStatsView, @NonNull LineChartView lineChart) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.firstStatsView = firstStatsView;
    this.secondStatsView = secondStatsView;
    this.thirdStatsView = thirdStatsView;
    this.lineChart = lineChart;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LineStatsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the layout's views are added to parent, and without one there
    // would be no root for bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The returned view is ignored because, with a non-null root, it is parent itself.
    inflater.inflate(R.layout.line_stats, parent);
    return bind(parent);
  }

  /**
   * The root is not cast, so any view containing these five ids can be bound.
   */
  @NonNull
  public static LineStatsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.line_header;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.line_first_stats;
      BriefStatsValueView firstStatsView = ViewBindings.findChildViewById(rootView, id);
      if (firstStatsView == null) {
        break missingId;
      }

      id = R.id.line_second_stats;
      BriefStatsValueView secondStatsView = ViewBindings.findChildViewById(rootView, id);
      if (secondStatsView == null) {
        break missingId;
      }

      id = R.id.line_third_stats;
      BriefStatsValueView thirdStatsView = ViewBindings.findChildViewById(rootView, id);
      if (thirdStatsView == null) {
        break missingId;
      }

      // line_chart is checked last, so a missing chart is reported only when the header and all
      // three stats views were found.
      id = R.id.line_chart;
      LineChartView lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      return new LineStatsBinding(rootView, headerView, firstStatsView, secondStatsView,
          thirdStatsView, lineChart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the chart_stats layout: two groups of divider, column chart and stats value view, plus
 * leftAction and rightAction looked up in the constructor. inflate adds the layout's views
 * straight into the caller's parent and binds that parent, so the parent becomes the binding's
 * root and is what getRoot returns. bind checks six required children in order and throws
 * NullPointerException naming the first one missing.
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

import lecho.lib.hellocharts.view.ColumnChartView;

public final class ChartStatsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final ColumnChartView firstChart;

  @NonNull
  public final BriefStatsValueView firstStatsView;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final ColumnChartView secondChart;

  @NonNull
  public final BriefStatsValueView secondStatsView;

  /**
   * leftAction and rightAction are filled in the constructor, not checked in bind, so bind does
   * not throw when either is absent.
   */
  @NonNull
  public final View leftAction;

  @NonNull
  public final View rightAction;

  private ChartStatsBinding(@NonNull View rootView, @NonNull View firstDivider,
      @NonNull ColumnChartView firstChart, @NonNull BriefStatsValueView firstStatsView,
      @NonNull View secondDivider, @NonNull ColumnChartView secondChart,
      @NonNull BriefStatsValueView secondStatsView) {
    this.rootView = rootView;
    this.leftAction = ViewBindings.findChildViewById(rootView, R.id.leftAction);
    this.rightAction = ViewBindings.findChildViewById(rootView, R.id.rightAction);
    this.firstDivider = firstDivider;
    this.firstChart = firstChart;
    this.firstStatsView = firstStatsView;
    this.secondDivider = secondDivider;
    this.secondChart = secondChart;
    this.secondStatsView = secondStatsView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartStatsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the layout is inflated into it. A null parent fails here with
    // the message parent rather than somewhere inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, two-argument inflate attaches the views to parent and returns parent.
    // That is why bind is given parent rather than the returned view.
    inflater.inflate(R.layout.chart_stats, parent);
    return bind(parent);
  }

  /**
   * There is no cast on the root here, so any View with these six descendants can be bound.
   */
  @NonNull
  public static ChartStatsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.first_divider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.first_chart;
      ColumnChartView firstChart = ViewBindings.findChildViewById(rootView, id);
      if (firstChart == null) {
        break missingId;
      }

      id = R.id.first_stats;
      BriefStatsValueView firstStatsView = ViewBindings.findChildViewById(rootView, id);
      if (firstStatsView == null) {
        break missingId;
      }

      id = R.id.second_divider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = R.id.second_chart;
      ColumnChartView secondChart = ViewBindings.findChildViewById(rootView, id);
      if (secondChart == null) {
        break missingId;
      }

      id = R.id.second_stats;
      BriefStatsValueView secondStatsView = ViewBindings.findChildViewById(rootView, id);
      if (secondStatsView == null) {
        break missingId;
      }

      return new ChartStatsBinding(rootView, firstDivider, firstChart, firstStatsView,
          secondDivider, secondChart, secondStatsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

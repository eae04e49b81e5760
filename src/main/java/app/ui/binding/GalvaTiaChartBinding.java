/*
 * Holds typed references to the column chart and the legend inside the round_stats_chart layout.
 * inflate creates the tree, optionally appends it to a parent, and passes the root to bind. bind
 * looks up both children in order and fails on the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.round.stats.view.LegendView;

import lecho.lib.hellocharts.view.ColumnChartView;

import com.raldalin.i8birdies.R;

public final class GalvaTiaChartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ColumnChartView columnChart;

  @NonNull
  public final LegendView legendView;

  private GalvaTiaChartBinding(@NonNull LinearLayout rootView,
      @NonNull ColumnChartView columnChart, @NonNull LegendView legendView) {
    this.rootView = rootView;
    this.columnChart = columnChart;
    this.legendView = legendView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalvaTiaChartBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.round_stats_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalvaTiaChartBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out of this block leaves it naming the view that
    // was not found. For example, if the chart is found but legend_view is absent, the message
    // ends with legend_view's name in getResourceName's package:type/entry form.
    missingId: {
      id = R.id.column_chart;
      ColumnChartView columnChart = ViewBindings.findChildViewById(rootView, id);
      if (columnChart == null) {
        break missingId;
      }

      id = R.id.legend_view;
      LegendView legendView = ViewBindings.findChildViewById(rootView, id);
      if (legendView == null) {
        break missingId;
      }

      // The layout's top element must be a LinearLayout, or this cast throws ClassCastException.
      return new GalvaTiaChartBinding((LinearLayout) rootView, columnChart, legendView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

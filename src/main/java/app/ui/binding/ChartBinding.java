/*
 * Gives typed access to the chart layout. inflate builds the view tree from R.layout.chart and
 * hands it to bind, which finds the column chart, caption and container children and wraps them,
 * with the root, in an immutable holder. bind throws a NullPointerException naming the first
 * required ID it cannot find, so a caller gets either every view or none. getRoot returns the root
 * RelativeLayout for attaching to a screen.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lecho.lib.hellocharts.view.ColumnChartView;

import com.raldalin.i8birdies.R;

public final class ChartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ColumnChartView columnChart;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final RelativeLayout chartContainer;

  private ChartBinding(@NonNull RelativeLayout rootView, @NonNull ColumnChartView columnChart,
      @NonNull TextView captionText, @NonNull RelativeLayout chartContainer) {
    this.rootView = rootView;
    this.columnChart = columnChart;
    this.captionText = captionText;
    this.chartContainer = chartContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false still lets the parent supply layout params, and the
    // attach is done explicitly below. A true flag with a null parent fails in addView.
    View root = inflater.inflate(R.layout.chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartBinding bind(@NonNull View rootView) {
    // id holds the last looked-up ID so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block past the return, so the code after the block
    // only runs when a view is missing.
    missingId: {
      id = R.id.columnChart;
      ColumnChartView columnChart = ViewBindings.findChildViewById(rootView, id);
      if (columnChart == null) {
        break missingId;
      }

      id = R.id.captionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.chartContainer;
      RelativeLayout chartContainer = ViewBindings.findChildViewById(rootView, id);
      if (chartContainer == null) {
        break missingId;
      }

      return new ChartBinding((RelativeLayout) rootView, columnChart, captionText, chartContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

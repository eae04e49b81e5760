/*
 * Binds the practice_stats layout: a caption, a column chart from the hellocharts library and a
 * no-data view. bind checks the three in order and throws naming the first one that is absent, so
 * the fields are never null once a binding is returned. The inflate overloads differ only in
 * whether a parent is given and whether the root is added to it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import lecho.lib.hellocharts.view.ColumnChartView;

/**
 * Binding for the practice_stats layout, with the views its callers read.
 */
public final class PracticeStatsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final ColumnChartView columnChart;

  /**
   * noDataLayout is typed only as View, so bind accepts any widget that carries this id.
   */
  @NonNull
  public final View noDataLayout;

  private PracticeStatsBinding(@NonNull View rootView, @NonNull TextView captionText, @NonNull ColumnChartView columnChart, @NonNull View noDataLayout) {
    this.rootView = rootView;
    this.captionText = captionText;
    this.columnChart = columnChart;
    this.noDataLayout = noDataLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticeStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeStatsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated detached. Until addView below, parent, if there is one, only shapes the
    // root's layout parameters.
    View root = inflater.inflate(R.layout.practice_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticeStatsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.captionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.columnChart;
      // The lookup is cast to ColumnChartView. A view under this id of another type fails with
      // ClassCastException, not with the missing-view error.
      ColumnChartView columnChart = ViewBindings.findChildViewById(rootView, id);
      if (columnChart == null) {
        break missingId;
      }

      id = R.id.noDataLayout;
      View noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }

      return new PracticeStatsBinding(rootView, captionText, columnChart, noDataLayout);
    }
    // For example, if captionText and columnChart are found but noDataLayout is not, id is
    // R.id.noDataLayout here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

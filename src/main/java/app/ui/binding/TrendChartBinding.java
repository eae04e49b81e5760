/*
 * Binds a trend chart layout: a chart view, a label, and an included sub-layout wrapped in its own
 * ThreeLabelBinding. inflate creates the tree and passes its root to bind. bind checks the chart,
 * the label and the included root, then binds the included root through ThreeLabelBinding.bind.
 * The constructor looks up three more children without checking them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;

import com.raldalin.i8birdies.school.main.widget.AssessmentTrendChartView;
import com.raldalin.i8birdies.R;

public final class TrendChartBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AssessmentTrendChartView chartView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final ThreeLabelBinding includedBinding;

  @NonNull
  public final View findActivity;

  @NonNull
  public final View lineChartView;

  @NonNull
  public final View tierLayout;

  private TrendChartBinding(@NonNull FrameLayout rootView,
      @NonNull AssessmentTrendChartView chartView, @NonNull TextView labelText,
      @NonNull ThreeLabelBinding includedBinding) {
    this.rootView = rootView;
    // These three lookups are not checked: each field is null when the root has no such child.
    this.findActivity = ViewBindings.findChildViewById(rootView, R.id.findActivity);
    this.lineChartView = ViewBindings.findChildViewById(rootView, R.id.lineChartView);
    this.tierLayout = ViewBindings.findChildViewById(rootView, R.id.tierLayout);
    this.chartView = chartView;
    this.labelText = labelText;
    this.includedBinding = includedBinding;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrendChartBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout root is returned unattached for bind. The later addView needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(LayoutIds.trendChart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrendChartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.assessmentChart;
      AssessmentTrendChartView chartView = ViewBindings.findChildViewById(rootView, id);
      if (chartView == null) {
        break missingId;
      }

      id = ViewIds.trendLabel;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // Only the presence of the included root is checked here. Whatever ThreeLabelBinding.bind
      // requires of that root's children is left to that call.
      id = ViewIds.trendContent;
      View includedBinding = ViewBindings.findChildViewById(rootView, id);
      if (includedBinding == null) {
        break missingId;
      }
      ThreeLabelBinding binding_includedBinding = ThreeLabelBinding.bind(includedBinding);

      // The root must be a FrameLayout or the cast throws. The stored includedBinding is the
      // object ThreeLabelBinding.bind returned.
      return new TrendChartBinding((FrameLayout) rootView, chartView, labelText,
          binding_includedBinding);
    }
    // Reached only through a break, with id naming the first of the three checked views that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a stroke-gain stats layout: a title, two distribution charts, a chart container, a summary
 * row and four value texts. inflate creates the tree and passes its root to bind, which checks
 * nine required children in order and throws at the first one missing. The constructor also looks
 * up seven more children without checking them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.round.stats.strokegained.widget.StrokeGainCategoryDistributionView;
import com.raldalin.i8birdies.round.stats.strokegained.widget.StrokeGainDistanceDistributionView;
import android.widget.TextView;
import com.raldalin.i8birdies.R;

public final class StrokeGainStatsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final StrokeGainCategoryDistributionView categoryChart;

  @NonNull
  public final FrameLayout chartContainer;

  @NonNull
  public final StrokeGainDistanceDistributionView distanceChart;

  @NonNull
  public final LinearLayout summaryRow;

  @NonNull
  public final RoundedTextView titleText;

  @NonNull
  public final RoundedTextView valueFourText;

  @NonNull
  public final RoundedTextView valueOneText;

  @NonNull
  public final RoundedTextView valueThreeText;

  @NonNull
  public final RoundedTextView valueTwoText;

  @NonNull
  public final TextView baselineTv;

  /**
   * A second StrokeGainCategoryDistributionView reference, found by R.id.categoryDistributionView;
   * it is separate from categoryChart, which bind requires under ViewIds.categoryChart.
   * distanceDistributionView relates to distanceChart in the same way.
   */
  @NonNull
  public final StrokeGainCategoryDistributionView categoryDistributionView;

  @NonNull
  public final StrokeGainDistanceDistributionView distanceDistributionView;

  @NonNull
  public final TextView holeTypeTv;

  @NonNull
  public final TextView selectRangeTv;

  public final TextView leftTotalValueTv;

  public final TextView rightTotalValueTv;

  private StrokeGainStatsBinding(@NonNull FrameLayout rootView,
      @NonNull StrokeGainCategoryDistributionView categoryChart,
      @NonNull FrameLayout chartContainer, @NonNull StrokeGainDistanceDistributionView distanceChart,
      @NonNull LinearLayout summaryRow, @NonNull RoundedTextView titleText,
      @NonNull RoundedTextView valueFourText, @NonNull RoundedTextView valueOneText,
      @NonNull RoundedTextView valueThreeText, @NonNull RoundedTextView valueTwoText) {
    this.rootView = rootView;
    // These seven lookups use R.id and are not checked: each field is null when the root lacks
    // that child.
    this.baselineTv = ViewBindings.findChildViewById(rootView, R.id.baselineTv);
    this.categoryDistributionView = ViewBindings.findChildViewById(rootView, R.id.categoryDistributionView);
    this.distanceDistributionView = ViewBindings.findChildViewById(rootView, R.id.distanceDistributionView);
    this.holeTypeTv = ViewBindings.findChildViewById(rootView, R.id.holeTypeTv);
    this.selectRangeTv = ViewBindings.findChildViewById(rootView, R.id.selectRangeTv);
    this.leftTotalValueTv = ViewBindings.findChildViewById(rootView, R.id.leftTotalValueTv);
    this.rightTotalValueTv = ViewBindings.findChildViewById(rootView, R.id.rightTotalValueTv);
    this.categoryChart = categoryChart;
    this.chartContainer = chartContainer;
    this.distanceChart = distanceChart;
    this.summaryRow = summaryRow;
    this.titleText = titleText;
    this.valueFourText = valueFourText;
    this.valueOneText = valueOneText;
    this.valueThreeText = valueThreeText;
    this.valueTwoText = valueTwoText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StrokeGainStatsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout's own root, which is what bind expects. When
    // attachToParent is true, the addView call requires a non-null parent.
    View root = inflater.inflate(LayoutIds.strokeGainStats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StrokeGainStatsBinding bind(@NonNull View rootView) {
    // Holds the ID of the current check, so a break out of the labeled block leaves it naming the
    // missing view.
    int id;
    missingId: {
      // The title is checked first, then the category chart, the container, the distance chart and
      // the summary row.
      id = ViewIds.strokeGainTitle;
      RoundedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.categoryChart;
      StrokeGainCategoryDistributionView categoryChart = ViewBindings.findChildViewById(rootView, id);
      if (categoryChart == null) {
        break missingId;
      }

      id = ViewIds.chartContainer;
      FrameLayout chartContainer = ViewBindings.findChildViewById(rootView, id);
      if (chartContainer == null) {
        break missingId;
      }

      id = ViewIds.distanceChart;
      StrokeGainDistanceDistributionView distanceChart = ViewBindings.findChildViewById(rootView, id);
      if (distanceChart == null) {
        break missingId;
      }

      id = ViewIds.summaryRow;
      LinearLayout summaryRow = ViewBindings.findChildViewById(rootView, id);
      if (summaryRow == null) {
        break missingId;
      }

      // The four value texts are checked in the order one, two, three, four.
      id = ViewIds.valueOneText;
      RoundedTextView valueOneText = ViewBindings.findChildViewById(rootView, id);
      if (valueOneText == null) {
        break missingId;
      }

      id = ViewIds.valueTwoText;
      RoundedTextView valueTwoText = ViewBindings.findChildViewById(rootView, id);
      if (valueTwoText == null) {
        break missingId;
      }

      id = ViewIds.valueThreeText;
      RoundedTextView valueThreeText = ViewBindings.findChildViewById(rootView, id);
      if (valueThreeText == null) {
        break missingId;
      }

      id = ViewIds.valueFourText;
      RoundedTextView valueFourText = ViewBindings.findChildViewById(rootView, id);
      if (valueFourText == null) {
        break missingId;
      }

      // The root must be a FrameLayout or the cast throws. The four value texts are passed as
      // four, one, three, two to match the constructor's parameter list, not the lookup order. All
      // four are RoundedTextView, so the compiler would not catch a swap.
      return new StrokeGainStatsBinding((FrameLayout) rootView, categoryChart, chartContainer,
          distanceChart, summaryRow, titleText, valueFourText, valueOneText, valueThreeText,
          valueTwoText);
    }
    // Only a break reaches this point. The remembered ID is resolved to its resource name and goes
    // into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

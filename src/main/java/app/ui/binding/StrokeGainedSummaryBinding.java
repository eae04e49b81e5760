/*
 * Binds the strokes-gained summary merge layout, whose views are inflated directly into a parent
 * that then serves as the root. bind requires eight children: the empty view, suggestion view,
 * title, column chart, rounded panel, value, caption and footer. It throws naming the first one
 * absent. The constructor also looks up five more views by R.id, outside that check. The single
 * inflate needs a non-null parent, since a merge layout cannot stand on its own.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;

import com.selvoza.framework.view.RoundedView;
import com.raldalin.i8birdies.round.stats.strokegained.widget.StrokeGainedImproveSuggestionView;

import lecho.lib.hellocharts.view.ColumnChartView;
import android.widget.LinearLayout;
import com.raldalin.i8birdies.R;

/**
 * View binding for the strokes gained summary layout, a merge layout bound to its parent.
 */
public final class StrokeGainedSummaryBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is the parent passed to inflate, whatever its class.
   */
  @NonNull
  private final View root;

  @NonNull
  public final View emptyView;

  @NonNull
  public final StrokeGainedImproveSuggestionView suggestionView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ColumnChartView chartView;

  @NonNull
  public final RoundedView summaryPanel;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final View sampleData;

  @NonNull
  public final LinearLayout summaryLayout;

  @NonNull
  public final TextView teeToGreenTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView totalTv;

  private StrokeGainedSummaryBinding(@NonNull View root, @NonNull View emptyView,
      @NonNull StrokeGainedImproveSuggestionView suggestionView, @NonNull TextView titleText,
      @NonNull ColumnChartView chartView, @NonNull RoundedView summaryPanel,
      @NonNull TextView valueText, @NonNull TextView captionText, @NonNull TextView footerText) {
    this.root = root;
    // These five lookups run on root inside the constructor, so bind's missing-id exception does
    // not apply to them.
    this.sampleData = ViewBindings.findChildViewById(root, R.id.sampleData);
    this.summaryLayout = ViewBindings.findChildViewById(root, R.id.summaryLayout);
    this.teeToGreenTv = ViewBindings.findChildViewById(root, R.id.teeToGreenTv);
    this.titleTv = ViewBindings.findChildViewById(root, R.id.titleTv);
    this.totalTv = ViewBindings.findChildViewById(root, R.id.totalTv);
    this.emptyView = emptyView;
    this.suggestionView = suggestionView;
    this.titleText = titleText;
    this.chartView = chartView;
    this.summaryPanel = summaryPanel;
    this.valueText = valueText;
    this.captionText = captionText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static StrokeGainedSummaryBinding bind(@NonNull View view) {
    // id records which lookup is under way. If the chart is missing, for instance, the message
    // names ViewIds.strokeGainedChart and the panel, value, caption and footer are never looked
    // up.
    int id;
    missingId: {
      id = ViewIds.strokeGainedEmpty;
      View emptyView = ViewBindings.findChildViewById(view, id);
      if (emptyView == null) {
        break missingId;
      }

      id = ViewIds.strokeGainedSuggestion;
      StrokeGainedImproveSuggestionView suggestionView = ViewBindings.findChildViewById(view, id);
      if (suggestionView == null) {
        break missingId;
      }

      id = ViewIds.strokeGainedTitle;
      TextView titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.strokeGainedChart;
      ColumnChartView chartView = ViewBindings.findChildViewById(view, id);
      if (chartView == null) {
        break missingId;
      }

      id = ViewIds.strokeGainedPanel;
      RoundedView summaryPanel = ViewBindings.findChildViewById(view, id);
      if (summaryPanel == null) {
        break missingId;
      }

      id = ViewIds.strokeGainedValue;
      TextView valueText = ViewBindings.findChildViewById(view, id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewIds.strokeGainedCaption;
      TextView captionText = ViewBindings.findChildViewById(view, id);
      if (captionText == null) {
        break missingId;
      }

      id = ViewIds.strokeGainedFooter;
      TextView footerText = ViewBindings.findChildViewById(view, id);
      if (footerText == null) {
        break missingId;
      }

      // The view is passed uncast, so bind accepts any container type as root.
      return new StrokeGainedSummaryBinding(view, emptyView, suggestionView, titleText, chartView,
          summaryPanel, valueText, captionText, footerText);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static StrokeGainedSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects null before inflating, so the failure names "parent" instead of arising inside the
    // inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the merged views to parent, which a merge layout requires.
    inflater.inflate(LayoutIds.strokeGainedSummary, parent);
    // Binding the parent makes getRoot return the caller's own ViewGroup rather than a new view.
    return bind(parent);
  }
}

/*
 * Binds panel_stats_brief, a layout inflated directly into a parent supplied by the caller, which
 * becomes the binding's root. inflate attaches the layout's content to the parent and then binds
 * the parent. bind can also be called on any view that already holds these children. It requires
 * twelve views: dividers, six BriefStatsValueView values, a spacer and a LineChartView trend
 * chart. It throws a NullPointerException naming the first one missing. No field is optional, and
 * every field is set once in the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.round.stats.view.BriefStatsValueView;

import lecho.lib.hellocharts.view.LineChartView;

import com.raldalin.i8birdies.R;

public final class StatsPanelBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerMiddle;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final BriefStatsValueView statDrives;

  @NonNull
  public final BriefStatsValueView statPutts;

  @NonNull
  public final BriefStatsValueView statFairways;

  @NonNull
  public final BriefStatsValueView statGreens;

  @NonNull
  public final View spacer;

  @NonNull
  public final BriefStatsValueView statScore;

  @NonNull
  public final LineChartView trendChart;

  @NonNull
  public final BriefStatsValueView statPar;

  @NonNull
  public final View footerDivider;

  private StatsPanelBinding(@NonNull View rootView, @NonNull View dividerTop,
      @NonNull View dividerMiddle, @NonNull View dividerBottom,
      @NonNull BriefStatsValueView statDrives, @NonNull BriefStatsValueView statPutts,
      @NonNull BriefStatsValueView statFairways, @NonNull BriefStatsValueView statGreens,
      @NonNull View spacer, @NonNull BriefStatsValueView statScore,
      @NonNull LineChartView trendChart, @NonNull BriefStatsValueView statPar,
      @NonNull View footerDivider) {
    this.rootView = rootView;
    this.dividerTop = dividerTop;
    this.dividerMiddle = dividerMiddle;
    this.dividerBottom = dividerBottom;
    this.statDrives = statDrives;
    this.statPutts = statPutts;
    this.statFairways = statFairways;
    this.statGreens = statGreens;
    this.spacer = spacer;
    this.statScore = statScore;
    this.trendChart = trendChart;
    this.statPar = statPar;
    this.footerDivider = footerDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StatsPanelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message "parent" instead of inflating, because parent is both the attach
    // target and the view passed to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's content to parent, so the following bind
    // finds these children under it.
    inflater.inflate(R.layout.panel_stats_brief, parent);
    return bind(parent);
  }

  @NonNull
  public static StatsPanelBinding bind(@NonNull View rootView) {
    // Each child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Lookups follow the constructor's parameter order, so when several views are missing the
    // message names the earliest. For example, if both statPutts and trendChart are missing, it
    // names statPutts.
    missingId: {
      id = R.id.dividerTop;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.dividerMiddle;
      View dividerMiddle = ViewBindings.findChildViewById(rootView, id);
      if (dividerMiddle == null) {
        break missingId;
      }

      id = R.id.dividerBottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.statDrives;
      BriefStatsValueView statDrives = ViewBindings.findChildViewById(rootView, id);
      if (statDrives == null) {
        break missingId;
      }

      id = R.id.statPutts;
      BriefStatsValueView statPutts = ViewBindings.findChildViewById(rootView, id);
      if (statPutts == null) {
        break missingId;
      }

      id = R.id.statFairways;
      BriefStatsValueView statFairways = ViewBindings.findChildViewById(rootView, id);
      if (statFairways == null) {
        break missingId;
      }

      id = R.id.statGreens;
      BriefStatsValueView statGreens = ViewBindings.findChildViewById(rootView, id);
      if (statGreens == null) {
        break missingId;
      }

      id = R.id.spacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.statScore;
      BriefStatsValueView statScore = ViewBindings.findChildViewById(rootView, id);
      if (statScore == null) {
        break missingId;
      }

      // trendChart must be a hellocharts LineChartView. A view of another type under this id
      // throws ClassCastException at this assignment instead of reaching the missing-id path.
      id = R.id.trendChart;
      LineChartView trendChart = ViewBindings.findChildViewById(rootView, id);
      if (trendChart == null) {
        break missingId;
      }

      id = R.id.statPar;
      BriefStatsValueView statPar = ViewBindings.findChildViewById(rootView, id);
      if (statPar == null) {
        break missingId;
      }

      id = R.id.footerDivider;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      // The root is kept as a plain View, so no cast is made here and any containing view can
      // serve as root.
      return new StatsPanelBinding(rootView, dividerTop, dividerMiddle, dividerBottom, statDrives,
          statPutts, statFairways, statGreens, spacer, statScore, trendChart, statPar,
          footerDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

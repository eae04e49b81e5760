/*
 * Binds the stats_charts layout into a caller's container. inflateInto, and inflate, which
 * forwards to it, add the layout's views directly to parent and then bind against parent, so
 * getRoot returns the parent passed in rather than a newly inflated view. bind requires twelve ids
 * (separators, a column chart, five BriefStatsValueViews, a legend and a pie chart) in a fixed
 * order and throws naming the first missing one. Eleven more views, for the distribution, par,
 * scoring and total-stroke displays, are looked up in the constructor and are not required by
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.round.stats.view.BriefStatsValueView;
import com.raldalin.i8birdies.round.stats.view.LegendView;

import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.PieChartView;

import com.raldalin.i8birdies.R;
import android.widget.TextView;

public final class StatsChartsBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is whatever container inflateInto received or bind was
   * handed.
   */
  @NonNull
  private final View root;

  @NonNull
  public final View topSeparator;

  @NonNull
  public final ColumnChartView columnChart;

  @NonNull
  public final BriefStatsValueView firstStat;

  @NonNull
  public final View separatorOne;

  @NonNull
  public final BriefStatsValueView secondStat;

  @NonNull
  public final LegendView legendView;

  @NonNull
  public final BriefStatsValueView thirdStat;

  @NonNull
  public final BriefStatsValueView fourthStat;

  @NonNull
  public final BriefStatsValueView fifthStat;

  @NonNull
  public final View separatorTwo;

  @NonNull
  public final PieChartView pieChart;

  @NonNull
  public final View separatorThree;

  /**
   * First of the eleven fields filled in the constructor. bind never checks any of them, so each
   * holds its lookup's result.
   */
  @NonNull
  public final View distributionAction;

  @NonNull
  public final ColumnChartView distributionColumnChart;

  /**
   * Distinct from legendView. This one comes from R.id.legend and is not required, while
   * legendView comes from R.id.legend_view and must be present.
   */
  @NonNull
  public final LegendView legend;

  @NonNull
  public final BriefStatsValueView par3Value;

  @NonNull
  public final BriefStatsValueView par4Value;

  @NonNull
  public final BriefStatsValueView par5Value;

  @NonNull
  public final View parAction;

  @NonNull
  public final BriefStatsValueView parOrBetterValue;

  @NonNull
  public final View scoringAction;

  @NonNull
  public final PieChartView scoringPieChart;

  @NonNull
  public final BriefStatsValueView totalStrokeValue;

  private StatsChartsBinding(@NonNull View root, @NonNull View topSeparator,
      @NonNull ColumnChartView columnChart, @NonNull BriefStatsValueView firstStat,
      @NonNull View separatorOne, @NonNull BriefStatsValueView secondStat,
      @NonNull LegendView legendView, @NonNull BriefStatsValueView thirdStat,
      @NonNull BriefStatsValueView fourthStat, @NonNull BriefStatsValueView fifthStat,
      @NonNull View separatorTwo, @NonNull PieChartView pieChart, @NonNull View separatorThree) {
    this.root = root;
    // Each lookup searches under the root, which is the container the layout was inflated into. A
    // missing id here does not stop binding.
    this.distributionAction = ViewBindings.findChildViewById(root, R.id.distributionAction);
    this.distributionColumnChart = ViewBindings.findChildViewById(root, R.id.distributionColumnChart);
    this.legend = ViewBindings.findChildViewById(root, R.id.legend);
    this.par3Value = ViewBindings.findChildViewById(root, R.id.par3Value);
    this.par4Value = ViewBindings.findChildViewById(root, R.id.par4Value);
    this.par5Value = ViewBindings.findChildViewById(root, R.id.par5Value);
    this.parAction = ViewBindings.findChildViewById(root, R.id.parAction);
    this.parOrBetterValue = ViewBindings.findChildViewById(root, R.id.parOrBetterValue);
    this.scoringAction = ViewBindings.findChildViewById(root, R.id.scoringAction);
    this.scoringPieChart = ViewBindings.findChildViewById(root, R.id.scoringPieChart);
    this.totalStrokeValue = ViewBindings.findChildViewById(root, R.id.totalStrokeValue);
    this.topSeparator = topSeparator;
    this.columnChart = columnChart;
    this.firstStat = firstStat;
    this.separatorOne = separatorOne;
    this.secondStat = secondStat;
    this.legendView = legendView;
    this.thirdStat = thirdStat;
    this.fourthStat = fourthStat;
    this.fifthStat = fifthStat;
    this.separatorTwo = separatorTwo;
    this.pieChart = pieChart;
    this.separatorThree = separatorThree;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static StatsChartsBinding inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Throws a NullPointerException with the message "parent" before the inflater is used. This
    // check runs even though the parameter is annotated non-null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so the views are found by
    // binding against parent rather than against a separate inflated root.
    inflater.inflate(R.layout.stats_charts, parent);
    // bind searches everything under parent, so the required ids are resolved among all of
    // parent's descendants, including those just added.
    return bind(parent);
  }

  @NonNull
  public static StatsChartsBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.top_separator;
      View topSeparator = ViewBindings.findChildViewById(rootView, id);
      if (topSeparator == null) {
        break missingId;
      }

      id = R.id.column_chart;
      ColumnChartView columnChart = ViewBindings.findChildViewById(rootView, id);
      if (columnChart == null) {
        break missingId;
      }

      id = R.id.first_stat;
      BriefStatsValueView firstStat = ViewBindings.findChildViewById(rootView, id);
      if (firstStat == null) {
        break missingId;
      }

      id = R.id.separator_one;
      View separatorOne = ViewBindings.findChildViewById(rootView, id);
      if (separatorOne == null) {
        break missingId;
      }

      id = R.id.second_stat;
      BriefStatsValueView secondStat = ViewBindings.findChildViewById(rootView, id);
      if (secondStat == null) {
        break missingId;
      }

      id = R.id.legend_view;
      LegendView legendView = ViewBindings.findChildViewById(rootView, id);
      if (legendView == null) {
        break missingId;
      }

      id = R.id.third_stat;
      BriefStatsValueView thirdStat = ViewBindings.findChildViewById(rootView, id);
      if (thirdStat == null) {
        break missingId;
      }

      id = R.id.fourth_stat;
      BriefStatsValueView fourthStat = ViewBindings.findChildViewById(rootView, id);
      if (fourthStat == null) {
        break missingId;
      }

      id = R.id.fifth_stat;
      BriefStatsValueView fifthStat = ViewBindings.findChildViewById(rootView, id);
      if (fifthStat == null) {
        break missingId;
      }

      id = R.id.separator_two;
      View separatorTwo = ViewBindings.findChildViewById(rootView, id);
      if (separatorTwo == null) {
        break missingId;
      }

      id = R.id.pie_chart;
      PieChartView pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      id = R.id.separator_three;
      View separatorThree = ViewBindings.findChildViewById(rootView, id);
      if (separatorThree == null) {
        break missingId;
      }

      // All twelve lookups succeeded. rootView is stored as root unchanged, with no cast, since
      // root is typed as View.
      return new StatsChartsBinding(rootView, topSeparator, columnChart, firstStat, separatorOne,
          secondStat, legendView, thirdStat, fourthStat, fifthStat, separatorTwo, pieChart,
          separatorThree);
    }
    // Example: if every view up to fifth_stat is found but separator_two is not, id still holds
    // separator_two and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static StatsChartsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Same attach-and-bind behaviour as inflateInto, offered under the inflate name that the other
    // bindings use.
    return inflateInto(inflater, parent);
  }
}

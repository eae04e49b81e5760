/*
 * Binds a layout whose views have no single root of their own and must be inflated directly into a
 * parent container. That container becomes the binding's root. The two-argument inflate inflates
 * into the given parent and binds the parent. The other overloads first create a FrameLayout to
 * serve as that parent. bind resolves eight required views in a fixed order, and the constructor
 * adds nineteen optional lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.DrawableCenterTextView;
import com.raldalin.i8birdies.round.stats.view.BriefStatsValueView;

import lecho.lib.hellocharts.view.ColumnChartView;
import com.raldalin.i8birdies.R;
import android.widget.LinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import android.widget.FrameLayout;
import androidx.annotation.Nullable;
import com.raldalin.i8birdies.round.stats.view.StatsChartView;

public final class StatsChartBinding implements ViewBinding {
  /**
   * rootView is typed as a plain View because it is whatever container received the inflated
   * views, not a view created by the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final ColumnChartView chartView;

  @NonNull
  public final BriefStatsValueView leftStatsView;

  @NonNull
  public final DrawableCenterTextView centerTextView;

  @NonNull
  public final BriefStatsValueView rightStatsView;

  @NonNull
  public final RoundedTextView actionButton;

  @NonNull
  public final View buyPremiumBtn;

  @NonNull
  public final StatsChartView chart;

  @NonNull
  public final LinearLayout chartLayout;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView endLabel;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView introTv;

  @NonNull
  public final View missGroup;

  @NonNull
  public final TextView noDataTv;

  @NonNull
  public final TextView sampleData;

  @NonNull
  public final RoundedTextView secondaryButton;

  @NonNull
  public final TextView startLabel;

  @NonNull
  public final TextView strokeGainHandicapTv;

  @NonNull
  public final TextView strokeGainLearnTv;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView yes;

  private StatsChartBinding(@NonNull View rootView, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull TextView fourthText,
      @NonNull ColumnChartView chartView, @NonNull BriefStatsValueView leftStatsView,
      @NonNull DrawableCenterTextView centerTextView,
      @NonNull BriefStatsValueView rightStatsView) {
    this.rootView = rootView;
    // These nineteen lookups are unchecked. Each field is null when the id is absent and is cast
    // to its declared type, so none of them can trigger the missing-view exception.
    this.actionButton = ViewBindings.findChildViewById(rootView, R.id.actionButton);
    this.buyPremiumBtn = ViewBindings.findChildViewById(rootView, R.id.buyPremiumBtn);
    this.chart = ViewBindings.findChildViewById(rootView, R.id.chart);
    this.chartLayout = ViewBindings.findChildViewById(rootView, R.id.chartLayout);
    this.detailText = ViewBindings.findChildViewById(rootView, R.id.detailText);
    this.endLabel = ViewBindings.findChildViewById(rootView, R.id.endLabel);
    this.footerText = ViewBindings.findChildViewById(rootView, R.id.footerText);
    this.introTv = ViewBindings.findChildViewById(rootView, R.id.introTv);
    this.missGroup = ViewBindings.findChildViewById(rootView, R.id.missGroup);
    this.noDataTv = ViewBindings.findChildViewById(rootView, R.id.noDataTv);
    this.sampleData = ViewBindings.findChildViewById(rootView, R.id.sampleData);
    this.secondaryButton = ViewBindings.findChildViewById(rootView, R.id.secondaryButton);
    this.startLabel = ViewBindings.findChildViewById(rootView, R.id.startLabel);
    this.strokeGainHandicapTv = ViewBindings.findChildViewById(rootView, R.id.strokeGainHandicapTv);
    this.strokeGainLearnTv = ViewBindings.findChildViewById(rootView, R.id.strokeGainLearnTv);
    this.subtitleText = ViewBindings.findChildViewById(rootView, R.id.subtitleText);
    this.titleText = ViewBindings.findChildViewById(rootView, R.id.titleText);
    this.valueText = ViewBindings.findChildViewById(rootView, R.id.valueText);
    this.yes = ViewBindings.findChildViewById(rootView, R.id.yes);
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.chartView = chartView;
    this.leftStatsView = leftStatsView;
    this.centerTextView = centerTextView;
    this.rightStatsView = rightStatsView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StatsChartBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is mandatory because the layout's views are added straight into it. A null parent
    // throws before any inflation takes place.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument inflate attaches the inflated views to parent. bind
    // then searches parent, and parent is what getRoot returns.
    inflater.inflate(R.layout.Ad, parent);
    return bind(parent);
  }

  @NonNull
  public static StatsChartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order is the four texts, the column chart, the left stats view, the center text, then
      // the right stats view. id holds the current lookup, so a missing chart makes the message
      // name R.id.IS and skips the last three lookups.
      id = R.id.Sp;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.lL;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.FS;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.GS;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.IS;
      ColumnChartView chartView = ViewBindings.findChildViewById(rootView, id);
      if (chartView == null) {
        break missingId;
      }

      id = R.id.RU;
      BriefStatsValueView leftStatsView = ViewBindings.findChildViewById(rootView, id);
      if (leftStatsView == null) {
        break missingId;
      }

      id = R.id.cW;
      DrawableCenterTextView centerTextView = ViewBindings.findChildViewById(rootView, id);
      if (centerTextView == null) {
        break missingId;
      }

      id = R.id.BX;
      BriefStatsValueView rightStatsView = ViewBindings.findChildViewById(rootView, id);
      if (rightStatsView == null) {
        break missingId;
      }

      // The root goes in uncast, so any container type works as the root here, unlike the other
      // bindings.
      return new StatsChartBinding(rootView, firstText, secondText, thirdText, fourthText,
          chartView, leftStatsView, centerTextView, rightStatsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The layout's views attach to a parent, so the detached form gives them a new FrameLayout,
   * which becomes the root.
   */
  @NonNull
  public static StatsChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, new FrameLayout(inflater.getContext()));
  }

  @NonNull
  public static StatsChartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation always goes into a new FrameLayout created by the one-argument overload. The given
    // parent is used only to add that FrameLayout when attachToParent is true, so a non-null
    // parent is needed only in that case.
    StatsChartBinding binding = inflate(inflater);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}

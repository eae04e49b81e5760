package com.raldalin.i8birdies.view.statistics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.selvoza.golf.common.bean.domain.round.Round;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.util.ScoringUtil;

/**
 * Bar chart of coins won or lost per round, on an axis symmetric around zero.
 */
public class WinLosesChartLayout extends BaseRoundLayout {
    public WinLosesChartLayout(Context context) {
        super(context);
    }

    public WinLosesChartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WinLosesChartLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private int maxAbs;
    private int count;
    private int total;

    @Override
    protected int getMaxValue() {
        return maxAbs;
    }

    @Override
    protected float getAverageValue() {
        // The chart's average value is fixed at 0; the real average appears in formatAverage.
        return 0.0f;
    }

    @Override
    protected int getMinValue() {
        return -maxAbs;
    }

    protected Integer recordResult(Round round) {
        int value = ChartUtil.getWinLoss(round);
        // The axis spans -maxAbs..maxAbs. If every result is 0, both ends are 0.
        maxAbs = Math.max(Math.abs(value), maxAbs);
        total += value;
        count++;
        return value;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        setSummaryValues(R.string.win_loses_details, R.string.attribute_amount_won);
    }

    @Override
    protected boolean shouldInclude(Round round) {
        // Coin tracking must be on. The owner's rounds count once finished, other players' rounds
        // once they confirmed.
        return round.isEnableTrackingWithCoins()
                && ((round.getOwnerId().equals(this.playerId) && round.isFinished()) || (!round
                        .getOwnerId().equals(this.playerId) && round.isPlayerConfirmed(this.playerId)));
    }

    @Override
    protected ChartView<Integer> createChartView() {
        return new WinLosesChartLayout$MyChartView(this, getContext());
    }

    @Override
    protected Integer toChartValue(Round round) {
        return recordResult(round);
    }

    @Override
    protected void buildCharts() {
        super.buildCharts();
        findTypedView(R.id.unit_label).setVisibility(View.INVISIBLE);
    }

    @Override
    protected String formatAverage(float value) {
        // Integer average, so -250 over 4 rounds gives -62. At least one round must have been
        // recorded.
        return ScoringUtil.formatAbbreviated(total / count) + " "
                + getResources().getString(R.string.statistics_win_loses);
    }

    @Override
    protected String formatValue(float value, boolean precise) {
        return ScoringUtil.formatAbbreviated((int)value);
    }
}

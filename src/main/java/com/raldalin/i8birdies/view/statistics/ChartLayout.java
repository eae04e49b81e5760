package com.raldalin.i8birdies.view.statistics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.selvoza.golf.common.bean.domain.round.Round;
import com.raldalin.i8birdies.activity.statistics.StatisticsActivity.StatisticsType;
import com.raldalin.i8birdies.data.PlayerRoundData;

import java.util.List;

/**
 * A card of the statistics screen built from the player's rounds. A progress bar shows until
 * the rounds arrive and the content is ready.
 */
public abstract class ChartLayout extends FrameLayout {
    private StatisticsType statisticsType;
    private ProgressBar progressBar;

    public ChartLayout(Context context) {
        super(context);
        init(context);
    }

    public ChartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChartLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /** Builds the content; run from the constructors. */
    protected void init(Context context) {
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V findTypedView(int id) {
        return (V) findViewById(id);
    }

    /** Puts a progress bar over the content until showContent. */
    protected void initProgressBar() {
        progressBar = new ProgressBar(getContext());
        addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    protected void showContent() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    public void setRounds(StatisticsType type, List<Round> rounds, List<PlayerRoundData> playerRounds) {
        this.statisticsType = type;
    }

    protected StatisticsType getStatisticsType() {
        return statisticsType;
    }

    /** True for the lifetime tab, false for the latest rounds. */
    protected boolean isLifetime() {
        return statisticsType == StatisticsType.LIFETIME;
    }
}

package com.raldalin.i8birdies.round.stats.statistics;

import android.os.Bundle;

import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.round.stats.StatsUtil;
import com.selvoza.golf.common.bean.domain.user.RoundStatistics;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter;

/**
 * Base of the statistics pages that show one user's round statistics under a filter. The user
 * ("USER_ID") and the filter ("EXTRA_FILTER") come from the intent; the page builds itself in
 * {@link #init}, then the statistics are fetched once and handed to
 * {@link #updateRoundStatistics}.
 */
public abstract class StatisticsBaseActivity extends BaseActivity {

    protected UserId userId;
    protected RoundStatistics2Filter statisticsFilter;
    /** The statistics last shown; null until the first fetch answers. */
    protected RoundStatistics roundStatistics;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        userId = getSerializableExtra("USER_ID");
        // No user given: the signed-in user's own statistics.
        if (userId == null) {
            userId = UserManager.INSTANCE.getUserId();
        }
        statisticsFilter = getSerializableExtra("EXTRA_FILTER");
        // No filter given: every round (a round count of 0 sets no limit).
        if (statisticsFilter == null) {
            statisticsFilter = new RoundStatistics2Filter(0);
        }
        init(savedInstanceState);
        fetchRoundStatistics();
    }

    /** Builds the page; the user and the filter are already read. */
    protected abstract void init(Bundle savedInstanceState);

    /** Shows the statistics fetched for the current filter. */
    protected abstract void updateRoundStatistics(RoundStatistics roundStatistics);

    /** Fetches the statistics for the current filter; a failed fetch keeps what is shown. */
    protected void fetchRoundStatistics() {
        StatsUtil.fetchRoundStatistics(this, userId, statisticsFilter, new StatsUtil.DataListener() {
            @Override
            public void onDataFetched(RoundStatistics roundStatistics) {
                updateRoundStatistics(roundStatistics);
            }

            @Override
            public void onFailed() {
            }
        });
    }

    protected void updateTitle(CharSequence title) {
        setTitlebarHint(title);
    }

    public void dismissLoadingDialog() {
        hideLoading();
    }
}

/*
 * A header row whose single title text shows a label chosen from the leaderboard type. The
 * constructor inflates the layout and finds the title view unless it is in edit mode, and
 * setLeaderboardType then sets the label.
 */
package com.raldalin.i8birdies.clubprofile.leaderboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldalin.i8birdies.leaderboard.LeaderboardType;
import com.raldalin.i8birdies.util.AppUtil;
import com.selvoza.framework.ViewIds;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.StringIds;

import app.util.ViewFinder;

public class HeaderView extends RelativeLayout {

    private TextView titleText;

    public HeaderView(
            Context context,
            AttributeSet attributeSet
    ) {
        super(context, attributeSet);
        initView(context);
    }

    /**
     * Several types share one label; for example, both course best-score types use the score
     * header. Any type not listed returns null, which leaves the title empty.
     */
    private String titleFor(LeaderboardType leaderboardType) {
        switch (leaderboardType) {
            case BEST_SCORE_18:
            case BEST_SCORE_9:
            case COURSE_BEST_SCORE_ALL:
            case COURSE_BEST_SCORE_MONTH:
                return AppUtil.getString(StringIds.leaderboard_header_score);
            case BIRDIE_PERCENTAGE:
                return AppUtil.getString(StringIds.leaderboard_header_birdie_percentage);
            case TOTAL_WINLOSS:
                return AppUtil.getString(StringIds.leaderboard_header_win_loss);
            case BOGEY_FREE_STREAK:
                return AppUtil.getString(StringIds.leaderboard_header_bogey_free_streak);
            case HANDICAP:
                return AppUtil.getString(StringIds.leaderboard_header_handicap);
            case I8B_ALL:
            case I8B_MONTH:
                return AppUtil.getString(StringIds.leaderboard_header_i8b);
            default:
                return null;
        }
    }

    private void initView(Context context) {
        // In the layout editor preview nothing is inflated, so titleText stays null.
        if (!isInEditMode()) {
            View.inflate(context, LayoutIds.view_leaderboard_header, this);

            titleText = (TextView) ViewFinder.findChild(this, ViewIds.header_title);
        }
    }

    /**
     * Works only after initView has inflated the layout outside edit mode; otherwise titleText is
     * null.
     */
    public void setLeaderboardType(LeaderboardType leaderboardType) {
        titleText.setText(
                titleFor(leaderboardType)
        );
    }
}

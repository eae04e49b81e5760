/*
 * Shows the match breakdown of a Nassau bet. The static launcher puts a BettingGameInfo into the
 * intent. onInit2 reads it back, checks again that it is a Nassau game, sets a white titlebar with
 * a close button and inflates the layout. It then fills both the header and a horizontal scorecard
 * list from that one object.
 */
package com.raldalin.i8birdies.round.scorecard.bets;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.nassau.scorecard.NassauScorecardAdapter;
import app.resources.DimenRes;
import app.resources.IdRes;
import app.resources.LayoutRes;
import app.resources.StringRes;
import app.util.ViewUtils;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.WithTitlebar;
import com.raldalin.i8birdies.round.BettingGameInfo;
import com.raldalin.i8birdies.round.OverlayTrackingActivity;

import titlebar.TitlebarItem;

public class NassauMatchDetailActivity extends OverlayTrackingActivity {

    public static void start(BaseActivity activity, BettingGameInfo bettingGameInfo) {
        Preconditions.checkNotNull(bettingGameInfo);
        // checkState throws IllegalStateException for any other game, so a wrong caller fails
        // before the activity is launched.
        Preconditions.checkState(bettingGameInfo.game == Game.NASSAU);
        Intent intent = new Intent(activity, NassauMatchDetailActivity.class);
        // This key has to match the one read back in onInit2.
        intent.putExtra("EXTRA_NAME_BETTING_INFO", bettingGameInfo);
        activity.startActivityWithAnimation(intent, 1);
    }

    private void setUpList(BettingGameInfo bettingGameInfo) {
        findViewById(IdRes.topThreeToggle).setVisibility(View.VISIBLE);
        ((NassauMatchDetailHeaderView) ViewUtils.findActivityView(this, IdRes.bsv_header)).bindMatches(bettingGameInfo);

        RecyclerView scorecardList = (RecyclerView) ViewUtils.findActivityView(this, IdRes.rv_scorecard);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        scorecardList.setLayoutManager(layoutManager);
        scorecardList.setHasFixedSize(true);
        NassauScorecardAdapter adapter = new NassauScorecardAdapter(bettingGameInfo);
        scorecardList.setAdapter(adapter);
        // The list is kept at least as tall as the screen minus the status bar and the scorecard
        // dimension; for example, 1920 - 60 - 400 gives a minimum of 1460 px.
        scorecardList.setMinimumHeight(ViewUtils.getDisplayMetrics2(this).heightPixels - ViewUtils.getStatusBarHeight(this) - getResources().getDimensionPixelOffset(DimenRes.SCORECARD_HEIGHT));
    }

    @Override
    protected void onInit2(Bundle savedInstanceBundle) {
        super.onInit2(savedInstanceBundle);
        // The extra is read before the checks so that a missing or wrong object fails here, before
        // any layout work.
        BettingGameInfo bettingGameInfo = (BettingGameInfo) getSerializableExtra2("EXTRA_NAME_BETTING_INFO");

        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE);
        Preconditions.checkNotNull(bettingGameInfo);
        Preconditions.checkState(bettingGameInfo.game == Game.NASSAU);
        setTitlebarWithButtons(getString(StringRes.NASSAU_MATCH_DETAIL_TITLE), TitlebarItem.CLOSE);
        // The layout must be set before setUpList, because setUpList looks up the toggle, the
        // header and the list by id inside this content.
        setContentView(LayoutRes.nassauMatchDetailActivity);

        setUpList(bettingGameInfo);
    }

    @Override
    protected boolean hasAnimationType() {
        return true;
    }
}

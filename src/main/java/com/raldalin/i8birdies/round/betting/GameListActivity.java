/*
 * Shows a screen of two three-column game grids, primary and secondary, marking games the current
 * round already has, plus a feedback button. start() passes the caller's intent along to this
 * screen.
 */
package com.raldalin.i8birdies.round.betting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import betting.BaseBettingActivity;

import com.selvoza.golf.common.bean.domain.play.Game;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle;
import com.raldalin.i8birdies.activity.setting.FeedbackActivity;
import com.raldalin.i8birdies.round.GameResources;
import com.raldalin.i8birdies.util.AppUtil;

import java.util.List;

import com.raldalin.i8birdies.R;


import titlebar.TitlebarItem;

public class GameListActivity extends BaseBettingActivity {
    /**
     * Retargets the calling activity's own intent instead of building a new one, so its extras
     * carry over; that intent object itself is changed.
     */
    public static void start(BaseActivity activity) {
        Intent intent = activity.getIntent();
        intent.setClass(activity, GameListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setTitlebarWithButtons(getString(R.string.game_list_title), TitlebarItem.DEFAULT);
        setTitlebarStyle(TitlebarStyle.WHITE);
        setContentView(R.layout.activity_game_list);
        findViewById(R.id.feedback_button).setOnClickListener((v) -> FeedbackActivity.launch(this));
        this.setupGridView(R.id.primary_game_grid, GameResources.PRIMARY_GAMES);
        this.setupGridView(R.id.secondary_game_grid, GameResources.SECONDARY_GAMES);
    }

    private void setupGridView(int resId, List<Game> games) {
        GridView gridView = findViewById(resId);
        gridView.setBackgroundResource(R.color.colorBackground);
        int padding = AppUtil.dpToPx(20.0F);
        gridView.setPadding(padding, 0, padding, AppUtil.dpToPx(20.0F));
        gridView.setNumColumns(3);
        BettingTutorialsActivity.GameAdapter gameAdapter = new BettingTutorialsActivity.GameAdapter(this);
        // Games already in the round, taken from the base class's scoringContext, are passed as
        // the selected set.
        gameAdapter.setSelectedGames(BettingGameHelper.getGamesInRound(scoringContext));
        gameAdapter.setList(games);
        gridView.setAdapter(gameAdapter);
        // Splits the width left after three item widths and both side paddings into the two column
        // gaps; for example, 1080 px wide, 300 px items and 60 px padding give (1080 - 900 - 120)
        // / 2 = 30 px.
        gridView.setHorizontalSpacing((AppUtil.displayMetrics.widthPixels -
                AppUtil.dimenToPx(R.dimen.game_item_width) * 3 - padding * 2) / 2);
    }
}

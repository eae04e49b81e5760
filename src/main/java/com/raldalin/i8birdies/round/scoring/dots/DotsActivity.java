/*
 * Dots betting screen for one hole. start sends the scoring context, the hole index and only the
 * game's local id. readSavedState builds the titlebar, the layout and the summary column. The
 * per-player rows are built only when onContextReady first delivers a scoring context. Each later
 * context refreshes the rows, the summary and the header. It also builds a snapshot of the local
 * dots record plus the server-computed dots, and shows a toast when a round-update push changed
 * that snapshot. If the game is gone, or is not played on this hole, a dialog closes the screen.
 */
package com.raldalin.i8birdies.round.scoring.dots;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.dialog2.ItemClickListener;
import app.resources.DimenRes;
import app.resources.IdRes;
import app.resources.LayoutRes;
import app.resources.StringRes;
import app.scoring.ui.ScoringUtil;
import app.util.JsonSerializer;
import app.util.ViewUtils;
import app.util2.StringUtils;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.game.BettingGame;
import com.selvoza.golf.common.bean.domain.game.LocalBettingGameId;
import com.selvoza.golf.common.bean.domain.game.result.DotsResult;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.round.DotsRecord;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.WithTitlebar;
import com.raldalin.i8birdies.round.BaseRoundActivity;
import com.raldalin.i8birdies.round.RoundUtil;
import com.raldalin.i8birdies.round.ScoringContext;
import com.raldalin.i8birdies.round.betting.BettingGameHelper;
import com.raldalin.i8birdies.round.scoring.dots.DotsBaseView.DotsHeaderView;
import com.raldalin.i8birdies.round.scoring.dots.DotsBaseView.PlayerDotsView;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.util.ToastUtil;

import com.raldalin.i8birdies.R;

import titlebar.TitlebarItem;

import java.util.List;

public class DotsActivity extends BaseRoundActivity {
    /**
     * Becomes true on the first usable onContextReady, so that views are built only once.
     */
    private boolean initialized;
    private LocalBettingGameId bettingGameId;
    private BettingGame bettingGame;
    private DotsHeaderView headerView;
    /**
     * Kept so that repeated context callbacks reuse a single dialog; the dismiss handler clears
     * it.
     */
    private Dialog noGameDialog;
    /**
     * Position i shows the i-th entry of the game's player index list.
     */
    private List<PlayerDotsView> playerViews;
    private DotCountColumnView summaryView;
    // compared with the next snapshot when a round update is pushed
    private DotsSnapshot lastSnapshot;

    /**
     * checkArgument throws IllegalArgumentException for a non-Dots game. Only the local id is
     * sent, and the game is looked up again from the round on every context update.
     */
    public static void start(BaseActivity activity, int holeIndex, ScoringContext scoringContext, BettingGame bettingGame) {
        Preconditions.checkNotNull(activity);
        Preconditions.checkNotNull(scoringContext);
        Preconditions.checkNotNull(bettingGame);
        Preconditions.checkArgument(bettingGame.getGame() == Game.DOTS);

        Intent intent = new Intent(activity, DotsActivity.class);
        intent.putExtra("EXTRA_NAME_SCORING_CONTEXT", scoringContext);
        intent.putExtra("EXTRA_NAME_HOLE_INDEX", holeIndex);
        intent.putExtra("EXTRA_NAME_BETTING_GAME_ID", bettingGame.getLocalId());
        activity.startActivityWithAnimation(intent, 1);
    }

    /**
     * The result is inverted: it returns false when the game exists and is played on this hole,
     * and true when the screen cannot show it.
     */
    private boolean checkGameAvailable() {
        boolean hasGame = bettingGame != null;
        if (hasGame && RoundUtil.isBettingGameOnHole(bettingGame, holeIndex)) {
            return false;
        }
        summaryView.setVisibility(View.GONE);
        // The message tells apart a game not played on this hole from a game that is already
        // deleted; pressing the button dismisses the dialog and finishes the activity.
        if (noGameDialog == null) {
            noGameDialog = DialogUtil.showAlertWithListenerText(this, AppUtil.getString(
                    hasGame ? StringRes.ERROR_FILL_IN_NO_GAME : StringRes.ERROR_FILL_IN_NO_GAME_ALREADY_DELETED),
                    new ItemClickListener() {
                        @Override
                        public void onItemClick(Dialog dialog, int which) {
                            dialog.dismiss();
                            noGameDialog = null;
                            finish();
                        }
                    });
        }
        // An existing dialog that was hidden is shown again on the next check.
        if (noGameDialog != null && !noGameDialog.isShowing()) {
            noGameDialog.show();
        }
        return true;
    }

    private View createDivider() {
        View divider = new View(this);
        divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtil.getDimenPixels(DimenRes.DIVIDER_HEIGHT)));
        divider.setBackgroundResource(R.color.divider);
        return divider;
    }

    /**
     * recordKey is the JSON of the local dots record, so any locally entered change alters it. The
     * grid holds one row for each field not taken from the dots record, with one boolean per
     * player in player-list order. For example, two players with a birdie for the first give a
     * BIRDIE row of [true, false]. If roundResult is null, the grid is empty.
     */
    private DotsSnapshot buildSnapshot() {
        DotsSnapshot snapshot = new DotsSnapshot();
        DotsRecord localRecord = bettingGame.getBettingGameRecord().getDotsRecord(holeIndex);
        snapshot.recordKey = JsonSerializer.INSTANCE.toJson(localRecord);
        List<List<Boolean>> gridList = Lists.newArrayList();
        for (DotsFiled dotsFiled : DotsFiled.values()) {
            // only the remotely computed dots are compared
            if (!dotsFiled.formDotsRecord && scoringContext.roundResult != null) {
                List<Boolean> hasDotList = Lists.newArrayList();
                List<Integer> playerIndexes = BettingGameHelper.getPlayerIndexList(bettingGame);
                DotsResult result = (DotsResult) scoringContext.roundResult.getGameResult(bettingGameId);
                for (Integer playerIndex : playerIndexes) {
                    boolean hasDot = dotsFiled.hasDot(bettingGame, result, holeIndex, playerIndex);
                    hasDotList.add(hasDot);
                }
                gridList.add(hasDotList);
            }
        }
        snapshot.dotGrid = gridList;
        return snapshot;
    }

    /**
     * playerViews is filled by position. When the player index list is longer than the views built
     * so far, further views are appended to the content layout.
     */
    private void updateDotViews(ScoringContext scoringContext) {
        int index = 0;
        for (Integer playerIndex : BettingGameHelper.getPlayerIndexList(bettingGame)) {
            if (index >= playerViews.size()) {
                LinearLayout contentLayout = (LinearLayout) ViewUtils.findActivityView(this, IdRes.contentLayout);
                // The divider goes before each appended view except the first, so it only ever
                // separates rows.
                if (!playerViews.isEmpty()) {
                    contentLayout.addView(createDivider());
                }
                PlayerDotsView playerDotsView = new PlayerDotsView(this);
                contentLayout.addView(playerDotsView);
                playerViews.add(playerDotsView);
            }
            // The post-increment keeps the view at each position matched to the player index at
            // that position.
            playerViews.get(index++).bind(scoringContext, bettingGame, holeIndex, playerIndex);
        }
        summaryView.bind(scoringContext, bettingGame, holeIndex);
        headerView.update(bettingGame);
    }

    private void initViews(ScoringContext scoringContext) {
        String title = getString(StringRes.ACTION_BAR_DOTS_TITLE, RoundUtil.getHoleNumber(this.scoringContext.round, holeIndex));
        int gameIndex = RoundUtil.getBettingGameIndex(bettingGame, scoringContext.round);
        // A negative index leaves the title unnumbered; index 1 appends " 2".
        if (gameIndex >= 0) {
            title += " " + (gameIndex + 1);
        }
        setTitlebarSubtitle(title);

        LinearLayout contentLayout = (LinearLayout) ViewUtils.findActivityView(this, IdRes.contentLayout);
        headerView = new DotsHeaderView(this);
        contentLayout.addView(headerView);
        playerViews = Lists.newArrayList();
        // The first rows are sized from the game setting's player indexes; updateDotViews appends
        // more if the helper's list is longer.
        int size = bettingGame.getBettingGameSetting().getPlayerIndexes().size();
        for (int i = 0; i < size; i++) {
            PlayerDotsView playerDotsView = new PlayerDotsView(this);
            contentLayout.addView(playerDotsView);
            playerViews.add(playerDotsView);
            // The divider is skipped after the last row.
            if (i < size - 1) {
                contentLayout.addView(createDivider());
            }
        }
        ScoringUtil.linkActivityScrolling(this);
        updateDotViews(scoringContext);
    }

    @Override
    public void onContextReady(ScoringContext scoringContext) {
        // The game is looked up again on every callback, so a deletion or a hole change is caught
        // by checkGameAvailable.
        this.bettingGame = scoringContext.round.getBettingGame(bettingGameId);
        if (checkGameAvailable()) {
            return;
        }
        // The first pass builds the views, which also binds them, and returns without taking a
        // snapshot. lastSnapshot therefore stays null until the second callback, and that callback
        // cannot show the toast.
        if (!initialized) {
            initialized = true;
            initViews(this.scoringContext);
            return;
        }
        updateDotViews(scoringContext);
        DotsSnapshot snapshot = buildSnapshot();
        // Only pushed round updates raise the toast. lastSnapshot is replaced on every pass, so
        // local edits become the new baseline.
        if (scoringContext.fromRoundUpdatedPush) {
            if (lastSnapshot != null && !snapshot.equals(lastSnapshot)) {
                ToastUtil.showToastText(getResources().getString(StringRes.FILL_IN_ROUND_ROUND_JUST_UPDATED));
            }
        }
        lastSnapshot = snapshot;

    }

    /**
     * The game id is read here so that onContextReady can find the game in the round.
     */
    @Override
    protected void readSavedState(Bundle savedInstanceState) {
        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE);
        setTitlebarWithButtons(getString(StringRes.ACTION_BAR_DOTS_SUMMARY), TitlebarItem.DONE);
        setContentView(LayoutRes.dotsActivity);

        RelativeLayout summaryLayout = (RelativeLayout) findViewById(IdRes.summaryLayout);
        summaryView = new DotCountColumnView(this);
        summaryLayout.addView(summaryView);

        // do not call initViews here,we have to wait for scoringContext;
        bettingGameId = (LocalBettingGameId) getSerializableExtra2("EXTRA_NAME_BETTING_GAME_ID");
    }

    @Override
    public void onItemClick2(TitlebarItem item) {
        super.onItemClick2(item);
        // The tapped item is matched by its text resource, and only the Done item closes the
        // screen.
        if (StringRes.TITLEBAR_DONE == item.textResId) {
            this.finish();
        }
    };

    /**
     * Two snapshots are equal when their record JSON strings match (two nulls count as a match)
     * and their nested grid lists match element by element.
     */
    private class DotsSnapshot {
        private String recordKey;
        private Object dotGrid;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof DotsSnapshot)) {
                return false;
            }
            DotsSnapshot other = (DotsSnapshot) o;
            return StringUtils.equalsNullSafe(other.recordKey, this.recordKey) && this.dotGrid.equals(other.dotGrid);
        }
    }

}

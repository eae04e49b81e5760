/*
 * Shows one hole's report for a single betting game, or a combined money total, in a scoring
 * round. readSavedState sets up the title bar and content view, reads the chosen game id from the
 * intent and creates the row factory and container. onContextReady wires navigation once and then
 * refreshes, as do hole changes. A refresh rebuilds the game selector and then the rows through
 * showBettingGame. bettingGameId is the selection shared by these steps, so it carries over from
 * hole to hole.
 */
package com.raldalin.i8birdies.round.scoring.report;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.selvoza.framework.DrawableIds;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.StringIds;
import com.selvoza.framework.ViewIds;

import app.util.ViewUtils;
import app.util2.CollectionUtils;

import com.raldalin.i8birdies.feed.DrawableUtil;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.game.LocalBettingGameId;
import com.selvoza.golf.common.bean.domain.game.TargetsSetting;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.WithTitlebar;
import com.raldalin.i8birdies.round.BaseRoundActivity;
import com.raldalin.i8birdies.round.BettingGameInfo;
import com.raldalin.i8birdies.round.RoundUtil;
import com.raldalin.i8birdies.round.ScoringContext;
import com.raldalin.i8birdies.round.betting.BettingActivity;
import com.raldalin.i8birdies.round.betting.BettingGameHelper;
import com.raldalin.i8birdies.round.scoring.selftarget.TargetMeta;
import com.raldalin.i8birdies.scoring.HoleChangeListener;
import com.raldalin.i8birdies.scoring.scorecard.GameScorecardActivity;
import com.raldalin.i8birdies.scoring.widget.ScoringNavigationView;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.view.BubblePopup;

import com.annimon.stream.Stream;

import titlebar.TitlebarItem;

import java.util.ArrayList;
import java.util.List;

public class ReportActivity extends BaseRoundActivity implements HoleChangeListener {

    /**
     * Guards the one-time wiring in onContextReady, so the click listener and the event
     * registration are set only once even if the context is delivered again.
     */
    private boolean navigationInitialized = false;
    private BettingGameViewFactory rowFactory;
    private LinearLayout gameContainer;
    /**
     * Id of the game being shown. It starts from the intent extra and is then overwritten by every
     * showBettingGame call, so a hole change picks the same game again if that game is played on
     * the new hole.
     */
    private LocalBettingGameId bettingGameId = null;

    /**
     * Opens the report on top of the caller, leaving the calling activity open.
     */
    public static void start(BaseActivity activity, ScoringContext scoringContext, int holeIndex,
                          LocalBettingGameId bettingGameId) {
        launch(activity, scoringContext, holeIndex, bettingGameId, false);
    }

    /**
     * holeIndex below zero throws IllegalStateException before any intent is built. The betting
     * game id extra key must match the one readSavedState reads back. With finishAfter true,
     * startAndFinish is used and the caller goes away.
     */
    private static void launch(BaseActivity activity, ScoringContext scoringContext, int holeIndex,
                            LocalBettingGameId bettingGameId, boolean finishAfter) {
        Preconditions.checkNotNull(activity, scoringContext);
        Preconditions.checkState(holeIndex >= 0);

        Intent intent = new Intent(activity, ReportActivity.class);
        intent.putExtra("EXTRA_NAME_SCORING_CONTEXT", scoringContext);
        intent.putExtra("EXTRA_NAME_HOLE_INDEX", holeIndex);
        intent.putExtra("EXTRA_NAME_BETTING_GAME_ID", bettingGameId);

        if (finishAfter) {
            activity.startAndFinish(intent);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * holeIndex is set before the overlays are told, so any listener that reads the activity state
     * sees the new hole. The title and rows are refreshed last.
     */
    @Override
    public void onHoleChanged(int newHoleIndex) {
        this.holeIndex = newHoleIndex;
        List<HoleChangeListener> listeners = getOverlaysOfType(HoleChangeListener.class);
        for (HoleChangeListener listener : listeners) {
            listener.onHoleChanged(newHoleIndex);
        }

        updateTitle();
    }

    /**
     * Runs each time a context arrives. Only the first call wires the scorecard button, the exit
     * event and the navigation view; every call refreshes the title and rows.
     */
    @Override
    protected void onContextReady(final ScoringContext scoringContext) {
        if (!navigationInitialized) {
            navigationInitialized = true;

            findViewById(ViewIds.scorecard_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameScorecardActivity.start(ReportActivity.this, ReportActivity.this.scoringContext);
                }
            });

            // Subscribes to the exit event, which onEvent answers by finishing this screen.
            registerActivityEvent("EVENT_EXIT_SCORING");
            ScoringNavigationView scoringNavigationView =
                    (ScoringNavigationView) findViewById(ViewIds.scoring_navigation);
            scoringNavigationView.onHoleChanged(holeIndex);
            scoringNavigationView.hideMidIcon();
            // In shared mode the top-right text is cleared, and onTitlebarItemClick likewise
            // ignores clicks, so the settings menu is not offered.
            if (scoringContext.isSharedMode()) {
                findTextView(ViewIds.top_right).setText("");
            }
        }
        updateTitle();
    }

    /**
     * Builds the views before any scoring context exists. rowFactory and gameContainer must be set
     * here because showBettingGame uses them on the first refresh.
     */
    @Override
    protected void readSavedState(Bundle savedState) {
        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE);
        setTitlebarWithButtons(getString(StringIds.summary), TitlebarItem.LEFT,
                TitlebarItem.MORE);
        setContentView(LayoutIds.activity_report);
        bettingGameId = (LocalBettingGameId) getSerializableExtra("EXTRA_NAME_BETTING_GAME_ID");

        rowFactory = new BettingGameViewFactory(this);
        gameContainer = (LinearLayout) findViewById(ViewIds.game_container);
    }

    /**
     * Shows the hole label from RoundUtil.getPlayingHole for the current index, then rebuilds the
     * selector, which also redraws the game rows.
     */
    private void updateTitle() {
        findTextView(ViewIds.hole_text).setText(getString(StringIds.ordinal_hole,
                RoundUtil.getPlayingHole(scoringContext.round, holeIndex)));
        updateGameSelector();
    }

    /**
     * Does nothing beyond the base handling until a context exists, and also when the round is in
     * shared mode.
     */
    @Override
    public void onTitlebarItemClick(TitlebarItem item) {
        super.onTitlebarItemClick(item);
        if (null == scoringContext || scoringContext.isSharedMode()) {
            return;
        }
        // The MORE menu offers two items: settings for all games, opened on the ALL_GAMES tab, and
        // settings for the game currently shown.
        if (TitlebarItem.MORE.equals(item)) {
            BubblePopup.MenuItem gotoAll = new BubblePopup.MenuItem(getResources().getString(StringIds.settings_for_all_games), v -> {
                BubblePopup.dismiss();
                BettingActivity.startOnTab(ReportActivity.this, scoringContext, holeIndex, BettingActivity.Tab.ALL_GAMES);
            });
            BubblePopup.MenuItem gotoGame = new BubblePopup.MenuItem(getResources().getString(StringIds.current_game_settings), v -> {
                BubblePopup.dismiss();
                BettingActivity.startForGame(ReportActivity.this, scoringContext, bettingGameId);
            });
            List<BubblePopup.MenuItem> menuItems = new ArrayList<>();
            menuItems.add(gotoAll);
            menuItems.add(gotoGame);
            View anchor = findViewById(ViewIds.top_right);
            BubblePopup.showMenu(anchor, menuItems);
        }
    }

    /**
     * Finishing on the exit event closes this screen together with the rest of the scoring flow
     * that registered the same event.
     */
    @Override
    protected void onEvent(String eventName, Bundle eventData) {
        super.onEvent(eventName, eventData);

        if ("EVENT_EXIT_SCORING".equals(eventName)) {
            finish();
        }
    }

    /**
     * The hole's games are copied into a list so that TOTAL can be put in front. Example: games A
     * and B give [TOTAL, A, B]. If bettingGameId matches B, B is shown; if nothing matches, the
     * first entry (TOTAL) is shown. A single game A gives [A] with no arrow and no click handler,
     * and an empty list shows BLANK.
     */
    private void updateGameSelector() {
        final List<BettingGameInfo> games =
                Stream.of(RoundUtil.getHoleGames(scoringContext, holeIndex)).toList();
        TextView filterButton = (TextView) findViewById(ViewIds.subtitle_text);
        if (games.size() > 1) {
            games.add(0, BettingGameInfo.TOTAL);
        }
        BettingGameInfo selectedGame = null;
        for (BettingGameInfo info : games) {
            // Entries without a betting game, such as the added total, cannot match a stored id
            // and are skipped.
            if (null == info.bettingGame) {
                continue;
            }
            if (info.bettingGame.getLocalId().equals(bettingGameId)) {
                selectedGame = info;
                break;
            }
        }
        if (selectedGame == null) {
            selectedGame = CollectionUtils.getOrDefault(games, 0, BettingGameInfo.BLANK);
        }
        showBettingGame(selectedGame);

        // The down arrow appears only when there is more than one entry to choose from; otherwise
        // it is removed.
        filterButton.setCompoundDrawables(null, null, games.size() > 1 ? DrawableUtil.getDrawable(DrawableIds.ic_gray_down) : null, null);

        // A null listener leaves the subtitle inert when there is nothing to switch to.
        filterButton.setOnClickListener(games.size() > 1 ?
                v -> {
                    List<BubblePopup.MenuItem> menuItems = Lists.newArrayList();
                    Paint paint = new Paint();
                    paint.setTextSize(ViewUtils.spToPx(ReportActivity.this, 14f));
                    int width = 0;
                    for (final BettingGameInfo info : games) {
                        // SIXES games are left out of the menu, although they stay in the list
                        // used to pick the initial game.
                        if (Game.SIXES == info.game) {
                            continue;
                        }
                        String name = info.getName();
                        // A Targets game gets its target type appended, for example "Name (type)",
                        // so that several Targets games can be told apart.
                        if (Game.TARGETS == info.game) {
                            TargetsSetting setting =
                                    (TargetsSetting) info.bettingGame.getBettingGameSetting().getGameSetting();
                            name += " (" + TargetMeta.of(setting.getTargetType()).nameText + ")";
                        }
                        menuItems.add(new BubblePopup.MenuItem(name, v1 -> {
                            // Picking the game already shown only closes the popup, without
                            // rebuilding the rows.
                            if (!AppUtil.equal(info.geLocalBettingGameId(), bettingGameId)) {
                                showBettingGame(info);
                            }
                            BubblePopup.dismiss();
                        }));
                        width = Math.max((int) paint.measureText(name), width);
                    }
                    BubblePopup.showMenu(filterButton, menuItems);
                } : null
        );
    }

    /**
     * Records the choice, then clears and refills the container in order: the summary view, a cell
     * and a divider for each player, the result view, and then filler spaces. A real game lists
     * only its own players from BettingGameHelper. TOTAL and BLANK list every player, from 0 to
     * count-1.
     */
    private void showBettingGame(BettingGameInfo info) {
        bettingGameId = info.geLocalBettingGameId();
        findTextView(ViewIds.subtitle_text).setText(info.getName());
        gameContainer.removeAllViews();

        gameContainer.addView(rowFactory.getSummaryView(info));
        int count = scoringContext.round.getPlayerCount();
        int dataCount = 0;
        List<Integer> playerIndexes = Lists.newArrayList();
        if (BettingGameInfo.TOTAL != info && BettingGameInfo.BLANK != info) {
            playerIndexes.addAll(BettingGameHelper.getPlayerIndexList(info.bettingGame));
        } else {
            for (int i = 0; i < count; i++) {
                playerIndexes.add(i);
            }
        }
        dataCount = playerIndexes.size();
        final ReportActivity activity = this;
        Stream.of(playerIndexes).forEach(playerIndex -> {
            activity.gameContainer.addView(
                    activity.rowFactory.getPlayerCellView(activity.scoringContext,
                            info, activity.holeIndex, playerIndex));
            activity.gameContainer.addView(activity.rowFactory.createDivider());
        });

        View resultView = rowFactory.getResultView(scoringContext, info, holeIndex);
        gameContainer.addView(resultView);
        // A Space result view gets no divider after it.
        if (!(resultView instanceof Space)) {
            gameContainer.addView(rowFactory.createDivider());
        }

        // Pads with one Space per player not in the game. Example: 4 players in the round and a
        // game of 2 gives 2 Spaces, each columnWidth tall, so the container keeps as many player
        // slots as the round has.
        for (int i = dataCount; i < count; i++) {
            Space space = new Space(this);
            space.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    BettingGameViewFactory.columnWidth));
            gameContainer.addView(space);
        }
    }
}

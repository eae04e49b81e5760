/*
 * Hosts the betting screen for a round, with a "playing" tab showing the round's betting games and
 * an "all games" tab showing the game catalogue, both swapped into one container. The static
 * launch methods all end in launch(), which packs the scoring context, hole, game id, tab and game
 * into the intent and opens the betting tutorial once on top of it. onInit builds both fragments,
 * wires the tab listener, then runs onScoringContextChanged to set gameCount before picking the
 * first tab. gameCount, together with the round's finished and confirmed state, decides which tab
 * is shown and whether the empty view replaces the tab bar. A new-game event switches tabs and
 * offers a congratulations dialog.
 */
package com.raldalin.i8birdies.round.betting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.annotation.NonNull;

import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.R;


import app.util.ThreadUtils;
import app.util2.CollectionUtils;
import app.betting.ui.BettingGamesFragment;
import roundui.AllGamesFragment;
import com.raldalin.i8birdies.round.BaseRoundActivity;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.game.BettingGame;
import com.selvoza.golf.common.bean.domain.game.LocalBettingGameId;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.request.play.GetGivingStrokesRequestData;
import com.selvoza.golf.common.bean.request.play.GetGivingStrokesResponseData;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.api.ApiManager;
import com.raldalin.i8birdies.dialog.base.IconTitleDialog;
import com.raldalin.i8birdies.manager.GivingStrokeManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.round.GameResources;
import com.raldalin.i8birdies.round.RoundUtil;
import com.raldalin.i8birdies.round.ScoringContext;
import com.raldalin.i8birdies.round.scoring.report.ReportActivity;
import com.raldalin.i8birdies.scoring.ScoringActivity;
import com.raldalin.i8birdies.scoring.widget.ScoreDetailsView;
import com.raldalin.i8birdies.util.AppUtil;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class BettingActivity extends betting.BaseBettingActivity {

    /**
     * PLAYING selects the BettingGamesFragment and ALL_GAMES the AllGamesFragment, through the
     * shared tab click listener.
     */
    public enum Tab {

        PLAYING,
        ALL_GAMES
    }

    private TextView playingTab;
    private TextView allGamesTab;
    private TextView emptyView;
    /**
     * Number of betting games in the current scoring context, refreshed in
     * onScoringContextChanged; zero forces the all-games tab and the empty view.
     */
    private int gameCount;

    /**
     * Brings an already tracked BettingActivity back to the front with a new scoring context by
     * reusing its intent; FLAG_ACTIVITY_CLEAR_TOP finishes whatever sits above it, and setFlags
     * replaces any flags the old intent had. Does nothing if no instance is tracked or the caller
     * is null.
     */
    public static void resumeBetting(BaseActivity activity, ScoringContext scoringContext) {
        BettingActivity bettingActivity = (BettingActivity) ActivityTracker.findActivity(BettingActivity.class);
        if (activity != null && bettingActivity != null && bettingActivity.getIntent() != null) {
            Intent intent = bettingActivity.getIntent();
            intent.putExtra("EXTRA_NAME_SCORING_CONTEXT", scoringContext);
            intent.setClass(activity, BettingActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
    }

    public static void startFromGame(BaseActivity activity, ScoringContext scoringContext, int holeId, LocalBettingGameId localBettingGameId, Tab tabSelected, Game gameSelected) {
        launch(activity, scoringContext, holeId, localBettingGameId, tabSelected, gameSelected, null);
    }

    public static void launch(BaseActivity activity, ScoringContext scoringContext, int holeId, LocalBettingGameId localBettingGameId, Tab tabSelected, Game gameSelected, ActivityResultCallback<ActivityResult> callback) {
        // These checks run before the null test on activity, so a null context or round throws
        // NullPointerException even when nothing would be started.
        Preconditions.checkNotNull(scoringContext);
        Preconditions.checkNotNull(scoringContext.round);
        if (activity != null) {
            Intent i = new Intent(activity, BettingActivity.class);
            i.putExtra("EXTRA_NAME_SCORING_CONTEXT", scoringContext);
            i.putExtra("EXTRA_CURRENT_HOLE_INDEX", holeId);
            i.putExtra("EXTRA_BETTING_GAME_ID", localBettingGameId);
            i.putExtra("EXTRA_TAB", tabSelected);
            i.putExtra("EXTRA_GAME", gameSelected);
            // With a callback the result is routed back through launchForResult; otherwise a plain
            // start is used.
            if (callback != null) {
                activity.launchForResult(i, callback);
            } else {
                activity.startActivity(i);
            }
            // The tutorial is started 50 ms later on top of the betting screen, reusing the same
            // intent with its class changed; the preference is written at that moment, so later
            // launches skip it.
            if (BettingTutorialsActivity.isIntroPending()) {
                ThreadUtils.postDelayed(() -> {
                    BettingTutorialsActivity.markShownAndStart(activity, i);
                }, 50L);
            }
        }
    }

    public static void startOnTab(BaseActivity activity, ScoringContext scoringContext, int holeId, Tab tabSelected) {
        launch(activity, scoringContext, holeId, null, tabSelected, null, null);
    }

    public static void startOnTabForResult(BaseActivity activity, ScoringContext scoringContext, int holeId, Tab tabSelected, ActivityResultCallback<ActivityResult> callback) {
        launch(activity, scoringContext, holeId, null, tabSelected, null, callback);
    }

    public static void start(BaseActivity activity, ScoringContext scoringContext, int holeId, Tab tabSelected, ActivityResultCallback<ActivityResult> callback) {
        startOnTabForResult(activity, scoringContext, holeId, tabSelected, callback);
    }

    /**
     * Opens on hole 0 with no tab or game; onInit then picks the playing tab if games exist, else
     * all games.
     */
    public static void startForGame(BaseActivity activity, ScoringContext scoringContext, LocalBettingGameId localBettingGameId) {
        startFromGame(activity, scoringContext, 0, localBettingGameId, null, null);
    }

    /**
     * Requests giving strokes only for betting rounds, and only when at least two non-null player
     * ids remain after filtering; for example [A, null, B] sends [A, B], while [A, null] sends
     * nothing. The result is merged into GivingStrokeManager on success.
     */
    private void fetchGivingStrokes() {
        if (scoringContext != null && RoundUtil.isBettingRound(scoringContext.round)) {
            GetGivingStrokesRequestData data = new GetGivingStrokesRequestData(true);
            List<PlayerId> ids = scoringContext.round.getPlayerIds();
            if (!CollectionUtils.isNullOrEmpty(ids)) {
                List<PlayerId> preparedIds = Lists.newArrayList();
                for (PlayerId playerId : ids) {
                    if (playerId != null) {
                        preparedIds.add(playerId);
                    }
                }
                if (preparedIds.size() >= 2) {
                    data.setPlayerIds(preparedIds);
                    ApiManager.sendRequest(data, new ActivityApiCallback() {

                        @Override
                        protected void onSuccess(ApiRequest request, ApiResponse response) {
                            GetGivingStrokesResponseData responseData = (GetGivingStrokesResponseData) response.getApiResponseData();
                            GivingStrokeManager.instance.mergeStrokes(responseData.getGivingStrokes(), true);
                        }
                    });
                }
            }
        }
    }

    /**
     * The screen counts as empty when there are no games, the round is finished, or the current
     * user is confirmed; with games present the "empty playing" text is used, otherwise the games
     * label. Needs scoringContext and its round to be non-null.
     */
    private void updateEmptyState() {
        boolean isEmpty = gameCount == 0 || scoringContext.round.isFinished() || scoringContext.round.isPlayerConfirmed(UserManager.instance.getUserId());
        if (isEmpty) {
            emptyView.setText(gameCount > 0 ? R.string.round_betting_empty_playing_text : R.string.round_betting_games);
        }
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        // The tab bar is hidden whenever the empty view is shown, so the two never appear
        // together.
        findViewById(R.id.ll_tabs).setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        // Runs before the layout is set; it needs only the scoring context read by super.onInit.
        fetchGivingStrokes();
        setContentView(R.layout.activity_betting);
        registerForegroundEvent("EVENT_NEW_GAME");
        LocalBettingGameId bettingGameId = (LocalBettingGameId) getExtra("EXTRA_BETTING_GAME_ID");
        AllGamesFragment allGamesFragment = AllGamesFragment.newInstance(scoringContext, (Game) getExtra("EXTRA_GAME"));
        // Without a scoring context the playing fragment is null, so selecting PLAYING would
        // replace the container with null.
        BettingGamesFragment bettingGamesFragment = scoringContext == null ? null : BettingGamesFragment.newInstance(scoringContext, bettingGameId);
        // All games is attached first so the container has content before any tab is selected.
        addFragment(R.id.fl_container, allGamesFragment);
        findViewById(R.id.ibtn_titlebar_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        playingTab = (TextView) findViewById(R.id.txt_playing);
        allGamesTab = (TextView) findViewById(R.id.txt_all_games);
        emptyView = findTextView(R.id.txt_empty_view);
        playingTab.setText(R.string.round_betting_playing_tab);
        allGamesTab.setText(R.string.round_betting_games);
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // One listener serves both tabs: it swaps the fragment, bolds the chosen tab, and
                // gives it the gray background while the other gets white.
                boolean isPlaying = v.getId() == R.id.txt_playing;
                if (isPlaying) {
                    replaceFragment(R.id.fl_container, bettingGamesFragment);
                } else {
                    replaceFragment(R.id.fl_container, allGamesFragment);
                }
                AppUtil.setBold(isPlaying ? playingTab : allGamesTab, true);
                AppUtil.setBold(isPlaying ? allGamesTab : playingTab, false);
                playingTab.setBackgroundResource(isPlaying ? R.color.betting_selected_tab_gray : R.color.betting_selected_tab_white);
                allGamesTab.setBackgroundResource(isPlaying ? R.color.betting_selected_tab_white : R.color.betting_selected_tab_gray);
            }
        };
        playingTab.setOnClickListener(listener);
        allGamesTab.setOnClickListener(listener);
        // Must run after the tab views and listener exist, because it may call selectTab, and
        // before the tab choice below, because that reads gameCount.
        if (scoringContext != null) {
            onScoringContextChanged(scoringContext);
        }
        // With no games the requested tab is overridden to ALL_GAMES; otherwise a missing tab
        // extra defaults to PLAYING.
        Tab tab = (Tab) getExtra("EXTRA_TAB");
        if (gameCount == 0) {
            tab = Tab.ALL_GAMES;
        } else {
            if (tab == null) {
                tab = Tab.PLAYING;
            }
        }
        selectTab(tab);
        updateEmptyState();
    }

    @Override
    public void onScoringContextChanged(@NonNull ScoringContext scoringContext) {
        super.onScoringContextChanged(scoringContext);
        // Kept so the first game to appear (count going from 0 to 1) switches to the playing tab.
        int prevGameCount = gameCount;
        gameCount = RoundUtil.getBettingGames(scoringContext).size();
        if (gameCount == 0) {
            selectTab(Tab.ALL_GAMES);
        } else {
            // Because && binds tighter than ||, prevGameCount == 0 alone is enough; otherwise
            // PLAYING is forced only for a betting round that is finished or confirmed by the
            // current user.
            if ((prevGameCount == 0) || RoundUtil.isBettingRound(scoringContext.round) && (scoringContext.round.isFinished() || scoringContext.round.isPlayerConfirmed(UserManager.instance.getUserId()))) {
                selectTab(Tab.PLAYING);
            }
        }
        updateEmptyState();
    }

    /**
     * Goes through callOnClick so a programmatic selection takes the same path, fragment swap and
     * styling, as a user tap.
     */
    public void selectTab(Tab tab) {
        (tab == Tab.PLAYING ? playingTab : allGamesTab).callOnClick();
    }

    @Override
    protected boolean hasTitlebar() {
        return true;
    }

    @Override
    protected void onEvent(String eventType, Bundle eventBundle) {
        super.onEvent(eventType, eventBundle);
        switch(eventType) {
            case "EVENT_NEW_GAME":
                selectTab(Tab.PLAYING);
                // The game id comes from the event bundle; if the round has no such game, no
                // dialog is shown.
                LocalBettingGameId gameId = (LocalBettingGameId) eventBundle.getSerializable("EVENT_BUNDLE_BASE_ID");
                BettingGame game = scoringContext.round.getBettingGame(gameId);
                if (game != null) {
                    IconTitleDialog dialog = IconTitleDialog.Companion.newInstance(GameResources.getResource(game.getGame()).iconResId, R.string.common_congratulations, R.string.game_warning_congratulations_new_game);
                    // OK moves the user to the all-games tab.
                    dialog.setConfirmButton(R.string.common_ok, new Function1<IconTitleDialog, Unit>() {

                        @Override
                        public Unit invoke(IconTitleDialog dialog) {
                            dialog.dismiss();
                            selectTab(Tab.ALL_GAMES);
                            return null;
                        }
                    });
                    // Cancel leaves the round screens: it finishes a tracked ReportActivity,
                    // dismisses the first ScoreDetailsView overlay on ScoringActivity, then
                    // finishes every tracked BaseRoundActivity.
                    dialog.setCancelButton(R.string.common_cancel, new Function1<IconTitleDialog, Unit>() {

                        @Override
                        public Unit invoke(IconTitleDialog dialog) {
                            dialog.dismiss();
                            if (ActivityTracker.findActivity(ReportActivity.class) != null) {
                                ActivityTracker.findActivity(ReportActivity.class).finish();
                            }
                            ScoringActivity activity = (ScoringActivity) ActivityTracker.findActivity(ScoringActivity.class);
                            if (activity != null && !activity.getOverlaysOfType(ScoreDetailsView.class).isEmpty()) {
                                ((ScoreDetailsView) activity.getOverlaysOfType(ScoreDetailsView.class).get(0)).dismiss();
                            }
                            for (Activity activityToClose : ActivityTracker.findActivities(BaseRoundActivity.class)) {
                                activityToClose.finish();
                            }
                            return null;
                        }
                    });
                    showDialogFragment(dialog);
                    break;
                }
        }
    }
}

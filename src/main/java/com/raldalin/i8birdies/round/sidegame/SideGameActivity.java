/*
 * Screen for a round's side games: the game list, the hole the games start on, and the
 * giving-strokes row. The static start methods first decide whether to open GivingStrokeActivity
 * instead. onCreateContent loads the round, hands it to SideGameController, builds the views and
 * asks the server for stroke data when at least two players have ids. Later changes come back as
 * activity results, round-update and tournament events, and server responses. The screen either
 * refreshes from the latest round or closes when the games it showed are no longer valid.
 */
package com.raldalin.i8birdies.round.sidegame;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.framework.util.UiHandler;
import com.selvoza.framework.view.ViewHelper;
import com.selvoza.golf.common.bean.domain.game.GameSetting;
import com.selvoza.golf.common.bean.domain.game.GameSettings;
import com.selvoza.golf.common.bean.domain.game.GivingStrokeSetting;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.request.play.GetGivingStrokesRequestData;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.round.GameSettingManager;
import com.raldalin.i8birdies.manager.GivingStrokeManager.PlayerGivingStrokeSetting;
import com.raldalin.i8birdies.manager.RoundManager;
import com.raldalin.i8birdies.manager.TournamentManager.TournamentEvent;
import com.raldalin.i8birdies.manager.TournamentManager.TournamentEvent.TournamentEventType;
import com.raldalin.i8birdies.round.HoleDisplayHelper;
import com.raldalin.i8birdies.util.IntroductionUtil;
import com.raldalin.i8birdies.util.ScoringUtil;
import com.raldalin.i8birdies.view.AdapterLinearLayout;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;
import com.raldalin.i8birdies.activity.game.GivingStrokeSettingActivity;
import com.raldalin.i8birdies.manager.GivingStrokeManager;
import com.raldalin.i8birdies.util.DialogUtil;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiRequestListener;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.request.play.GetGivingStrokesResponseData;

import java.util.Collection;
import java.util.List;

public class SideGameActivity extends BaseActivity {
    /**
     * Package-private so the nested listeners can reach the controller and the round it holds.
     */
    SideGameController presenter;
    Round round;
    Dialog progressDialog;
    boolean isOnlineRound;
    private LocalRoundId localRoundId;
    /**
     * Snapshot of the round's game settings, kept so a round update can be checked for changed
     * games.
     */
    private GameSettings gameSettings;
    private boolean readOnly;
    private SideGameAdapter adapter;

    static void launch(BaseActivity activity, Intent intent) {
        intent.setClass(activity, SideGameActivity.class);
        activity.startForResult(intent, 1);
    }

    static void launchForResult(BaseActivity activity, Intent intent) {
        intent.setClass(activity, SideGameActivity.class);
        activity.openForResult(intent, 1);
    }

    /**
     * The giving-strokes screen comes first only for an editable round with more than one player
     * and an available controller. For example, a one-player round goes straight to side games.
     */
    public static void start(BaseActivity activity, Round round, int holeIndex) {
        Intent intent = new Intent();
        intent.putExtra("EXTRA_NAME_ROUND", round);
        intent.putExtra("EXTRA_CURRENT_HOLE_INDEX", holeIndex);

        if (GivingStrokeActivity.isReadOnlyRound(round) || round.getPlayerCount() <= 1 || !GivingStrokeController.isAvailable(round)) {
            launch(activity, intent);
        } else {
            GivingStrokeActivity.launch(activity, intent);
        }
    }

    public static void start(BaseActivity activity, LocalRoundId localRoundId, int holeIndex) {
        Intent intent = new Intent();
        intent.putExtra("EXTRA_NAME_LOCAL_ROUND_ID", localRoundId);
        intent.putExtra("EXTRA_CURRENT_HOLE_INDEX", holeIndex);
        // The introduction round always opens side games directly, without being looked up in
        // RoundManager.
        if (HoleDisplayHelper.isIntroductionRound(localRoundId)) {
            launch(activity, intent);
        } else {
            Round round = RoundManager.instance.getRound(localRoundId);
            if (GivingStrokeActivity.isReadOnlyRound(round) || round.getPlayerCount() <= 1 || !GivingStrokeController.isAvailable(round)) {
                launch(activity, intent);
            } else {
                GivingStrokeActivity.launch(activity, intent);
            }
        }
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);

        // Loads the round the same way as GivingStrokeActivity: a local id first, falling back to
        // the serialized round extra.
        LocalRoundId localRoundId = (LocalRoundId) getIntent().getSerializableExtra("EXTRA_NAME_LOCAL_ROUND_ID");
        if (localRoundId != null) {
            if (HoleDisplayHelper.isIntroductionRound(localRoundId)) {
                round = IntroductionUtil.getIntroductionRound();
            } else {
                round = RoundManager.instance.getRound(localRoundId);
            }
        } else {
            round = (Round) getIntent().getSerializableExtra("EXTRA_NAME_ROUND");
        }
        gameSettings = round.getGameSettings();
        this.localRoundId = round.getLocalId();
        // Any round that is not local counts as online; this affects the stroke label and what
        // happens if the stored round disappears.
        isOnlineRound = !HoleDisplayHelper.isLocalRound(round);
        Preconditions.checkNotNull(round);
        // Defaults to the first hole if the caller gave no hole index.
        int currentHoleIndex = getIntent().getIntExtra("EXTRA_CURRENT_HOLE_INDEX", 0);
        presenter = new SideGameController(this, round);
        // Round updates can close or refresh this screen, and joining a tournament closes it; both
        // are handled in onEvent.
        listenEvent("EVENT_ROUND_UPDATED");
        listenEvent("EVENT_TORNAMENT");

        readOnly = GivingStrokeActivity.isReadOnlyRound(round);
        if (readOnly) {
            setupTitleBar(getString(R.string.side_game), new TitleBarButton[]{TitleBarButton.CLOSE});
        } else {
            setupTitleBar(getString(R.string.side_game), new TitleBarButton[]{TitleBarButton.BACK, TitleBarButton.fromResId(R.string.confirm)});
        }
        setContentView(R.layout.side_game_activity);
        findViewById(R.id.hole_detail_settings).setOnClickListener(new HoleDetailSettingsListener(this));

        adapter = new SideGameAdapter(this, presenter, readOnly);
        // The list items come from GameSettingManager, not from the round; the controller is then
        // bound to the same layout.
        adapter.setItems(GameSettingManager.instance.get());
        AdapterLinearLayout menuLayout = (AdapterLinearLayout) ViewHelper.findView(this, R.id.layout);
        menuLayout.setAdapter(adapter);
        presenter.bindLayout(menuLayout);

        setupHoleSelector(round, currentHoleIndex);

        updateGivingStrokeLabel(round);
        // Check if should load giving stroke data
        GetGivingStrokesRequestData getGivingStrokesRequestData = new GetGivingStrokesRequestData(true);
        // Null entries are dropped, and the request is sent only if at least two ids remain. For
        // example, three players with one null id gives two ids, so the request is sent.
        List<PlayerId> playerIds = round.getPlayerIds();
        if (!CollectionUtil.isEmpty(playerIds)) {
            List<PlayerId> originPlayerIds = Lists.newArrayList();
            for (PlayerId playerId : playerIds) {
                if (playerId != null) {
                    originPlayerIds.add(playerId);
                }
            }

            if (originPlayerIds.size() >= 2) {
                getGivingStrokesRequestData.setPlayerIds(originPlayerIds);
                ApiClient.getGivingStrokes(getGivingStrokesRequestData, new GivingStrokesCallback(this));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds the list each time the screen comes back, for example after a settings screen
        // opened from it closes.
        adapter.notifyDataSetChanged();
    }

    private void setupHoleSelector(Round round, int currentHoleIndex) {
        View sideGameHoleRange = findViewById(R.id.hole_range_section);
        final TextView holeIndexRange = (TextView) ViewHelper.findView(sideGameHoleRange, R.id.summary_text);

        // One label per hole, indexed like the round's holes, so currentHoleIndex must be in the
        // range 0 to holeCount - 1.
        final String[] holeRangeArrays = new String[round.getHoleCount()];
        for (int i = 0; i < round.getHoleCount(); i++) {
            holeRangeArrays[i] = getString(R.string.hole_number_formatter, ScoringUtil.getRoundHoleNumber(round, i));
        }
        holeIndexRange.setText(holeRangeArrays[currentHoleIndex]);
        if (readOnly) {
            // In read-only mode the selector arrow is hidden, the summary text is shifted into its
            // place with a -10dp right margin, and the row stops taking clicks.
            sideGameHoleRange.findViewById(R.id.down_triangle).setVisibility(View.INVISIBLE);
            View ivRightArrow = sideGameHoleRange.findViewById(R.id.summary_text);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivRightArrow.getLayoutParams();
            layoutParams.rightMargin = ViewHelper.dpToPx(this, -10.0F);
            ivRightArrow.setLayoutParams(layoutParams);
            sideGameHoleRange.setClickable(false);
        } else {
            sideGameHoleRange.setOnClickListener(new HoleSelectListener(this, holeRangeArrays, currentHoleIndex, holeIndexRange));
            // All four must hold: a hole other than the first, more than one player, setup not
            // done, and no game settings on the round.
            if (currentHoleIndex != 0 && presenter.round.getPlayerCount() > 1 && !presenter.isSetupDone() && presenter.round.getGameSettings() == null) {
                // Open the hole selector right away when no games have been set yet
                sideGameHoleRange.performClick();
            }
        }
    }

    @Override
    public void onTitleBarItemClick(TitleBarButton titleBarButton) {
        super.onTitleBarItemClick(titleBarButton);
        if (titleBarButton.resId == R.string.confirm) {
            presenter.editSettings();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1003 with result 1000 brings back a player giving-stroke setting; a missing
        // setting is ignored.
        if (requestCode == 1003 && resultCode == 1000) {
            PlayerGivingStrokeSetting setting = (PlayerGivingStrokeSetting) data.getSerializableExtra("GIVING_STROKE_EXTRA");
            if (setting != null) {
                presenter.updateGivingStroke(setting);
            }

        } else if (requestCode == 1004 && resultCode == RESULT_OK) {
            ScoringUtil.GroupAndOrders groupAndOrders = (ScoringUtil.GroupAndOrders) data.getSerializableExtra("OBJ_GROUP_AND_ORDERS");
            presenter.updateGroupAndOrders(groupAndOrders);
            setResult(1);
            finish();
        }
    }

    @Override
    protected void onEvent(String eventType, Bundle bundle) {
        super.onEvent(eventType, bundle);
        if ("EVENT_TORNAMENT".equals(eventType)) {
            TournamentEvent eventData = (TournamentEvent) bundle.get("EVENT_BUNDLE_TOURNAMENT");
            if (eventData.getType() == TournamentEventType.JOINED_A_TOURNAMENT) {
                // Closes after a 500 ms delay through TournamentJoinRunnable, which checks again
                // that the screen is not already finishing.
                UiHandler.postDelayed(new TournamentJoinRunnable(this), 500L);
            }

        } else if ("EVENT_ROUND_UPDATED".equals(eventType)) {
            // Check if it is a local round, and if it has been deleted or settings has been changed
            Round updatedRound = RoundManager.instance.getRound(localRoundId);
            // Four cases: a stored local round that is gone closes the screen; an online round
            // that is gone keeps using the controller's round; unchanged games refresh the label
            // and controller; changed games close the screen.
            if (updatedRound == null || CollectionUtil.isEqual((Collection) getGames(gameSettings), (Collection) getGames(updatedRound.getGameSettings()))) { // Games unchanged, or the round is no longer stored
                if (updatedRound == null && !isOnlineRound) {
                    finish();
                } else {
                    Round refreshedRound = updatedRound != null ? updatedRound : presenter.round;
                    updateGivingStrokeLabel(refreshedRound);
                    presenter.updateRound(refreshedRound);
                    // The snapshot moves to the latest settings, so the next update is compared
                    // against these.
                    gameSettings = refreshedRound.getGameSettings();
                }
            } else { // Game settings have been changed
                finish();
            }
        }
    }

    /**
     * Returns null when there are no settings or the list is empty; otherwise the games in the
     * order asList gives.
     */
    private List<Game> getGames(GameSettings gameSettings) {
        if (gameSettings != null) {
            List<GameSetting> settingList = gameSettings.asList();
            if (!CollectionUtil.isEmpty(settingList)) {
                List<Game> gameList = Lists.newArrayList();
                for (GameSetting setting : settingList) {
                    gameList.add(setting.getGame());
                }
                return gameList;
            }
        }
        return null;
    }

    /**
     * One player asks for more players. A local round with normal giving strokes enabled gets the
     * games label. All other cases, including every online round, keep the default info text.
     */
    private void updateGivingStrokeLabel(Round round) {
        int resId = R.string.giving_strokes_info;
        if (round.getPlayerCount() <= 1) {
            resId = R.string.add_players_to_giving_strokes;
        } else {
            GivingStrokeSetting setting = round.getGivingStrokeSetting();
            if (setting != null && !isOnlineRound) {
                if (setting.isEnableNormalGivingStroke()) {
                    resId = R.string.games_giving_strokes;
                }
            }
        }

        View holeDetailSettings = findViewById(R.id.hole_detail_settings);
        TextView settingsSummary = ((TextView) holeDetailSettings.findViewById(R.id.summary_text));
        settingsSummary.setText(resId);
    }

    /** The giving-strokes row: opens the stroke settings (answered with request 1003). */
    static final class HoleDetailSettingsListener implements View.OnClickListener {
        private final SideGameActivity activity;

        HoleDetailSettingsListener(SideGameActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // With one player the row only asks for more players.
            if (activity.readOnly || activity.presenter.round.getPlayerCount() <= 1) {
                return;
            }
            // Opens the stroke settings with the controller's current setting; the answer arrives
            // in onActivityResult.
            GivingStrokeSettingActivity.start(activity, activity.presenter.getStrokeSetting());
        }
    }

    /** The strokes the players give each other, from the server, join the local ones. */
    static final class GivingStrokesCallback implements ApiRequestListener {
        private final SideGameActivity activity;

        GivingStrokesCallback(SideGameActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(ApiRequest request, ApiResponse response) {
            // An error or null response ends here and leaves the local strokes unchanged.
            GetGivingStrokesResponseData data = response == null || response.hasError() ? null
                    : (GetGivingStrokesResponseData) response.getApiResponseData();
            if (data == null || data.getGivingStrokes() == null) {
                return;
            }
            GivingStrokeManager.instance.mergeStrokes(data.getGivingStrokes(), true);
            // The merge happens even if the screen closed while the request was in flight; only
            // the list refresh is skipped then.
            if (!activity.isFinishing()) {
                activity.adapter.notifyDataSetChanged();
            }
        }
    }

    /** The hole the games start on: a choice of the round's holes. */
    static final class HoleSelectListener implements View.OnClickListener {
        private final SideGameActivity activity;
        private final String[] holeLabels;
        private final TextView holeText;
        private int selectedIndex;

        HoleSelectListener(SideGameActivity activity, String[] holeLabels, int selectedIndex, TextView holeText) {
            this.activity = activity;
            this.holeLabels = holeLabels;
            this.selectedIndex = selectedIndex;
            this.holeText = holeText;
        }

        @Override
        public void onClick(View v) {
            // The chosen index is both the label position and the hole index, so the text and the
            // controller's starting hole change together.
            DialogUtil.showChoiceDialog(activity, holeLabels, (dialog, which) -> {
                selectedIndex = which;
                holeText.setText(holeLabels[which]);
                activity.presenter.setGameStartingHoleIndex(which);
            });
        }
    }

    /** After joining a tournament the round's games are the tournament's: this screen closes. */
    static final class TournamentJoinRunnable implements Runnable {
        private final SideGameActivity activity;

        TournamentJoinRunnable(SideGameActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // The check matters because the screen may already be closing during the 500 ms delay.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}

/*
 * The selection is a LinkedHashSet of Game, seeded from the round's GameSettings. Games already in
 * the round therefore come first, and later picks follow in the order they were made. The starting
 * hole and a PlayerGivingStrokeSetting built for it travel together: changing the hole rebuilds
 * the stroke setting and replaces one set through updateGivingStroke. Nothing reaches the round
 * until commit runs, from editSettings or updateGroupAndOrders. Each commit builds a new
 * GameMutator with a fresh timestamp and queues it on RoundManager under the round's local id.
 */
package com.raldalin.i8birdies.round.sidegame;

import android.app.Activity;

import com.selvoza.golf.common.bean.domain.game.GameSetting;
import com.selvoza.golf.common.bean.domain.game.GameSettings;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData;
import com.raldalin.i8birdies.activity.game.GameSettingActivity;
import com.raldalin.i8birdies.game.GameMeta;
import com.raldalin.i8birdies.manager.GivingStrokeManager.PlayerGivingStrokeSetting;
import com.raldalin.i8birdies.manager.RoundManager;
import com.raldalin.i8birdies.round.GameSettingManager;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.ScoringUtil;
import com.raldalin.i8birdies.view.AdapterLinearLayout;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The side-game screen's state: which games the round plays, from which hole, with which giving
 * strokes; confirming stores them on the round as a game mutator.
 */
public class SideGameController {
    private final SideGameActivity activity;
    /**
     * updateRound replaces this, and commit and openSetting use whichever round is current at the
     * time.
     */
    Round round;
    private final Set<Game> selectedGames = new LinkedHashSet<>();
    private PlayerGivingStrokeSetting strokeSetting;
    private int gameStartingHoleIndex;
    /**
     * Only toggle and setGameStartingHoleIndex set this, and nothing here clears it.
     */
    private boolean setupDone;
    private AdapterLinearLayout layout;

    SideGameController(SideGameActivity activity, Round round) {
        this.activity = activity;
        this.round = round;
        this.gameStartingHoleIndex = round.getGameStartingHoleIndex();
        GameSettings settings = round.getGameSettings();
        if (settings != null) {
            for (GameSetting setting : settings.asList()) {
                selectedGames.add(setting.getGame());
            }
        }
        // Used when opening a game's settings for editing, and read by commit for rolling strokes
        // and the skins flag.
        this.strokeSetting = new PlayerGivingStrokeSetting(round, gameStartingHoleIndex);
    }

    void bindLayout(AdapterLinearLayout layout) {
        this.layout = layout;
    }

    /** Whether a game or the starting hole was picked on this screen. */
    boolean isSetupDone() {
        return setupDone;
    }

    PlayerGivingStrokeSetting getStrokeSetting() {
        return strokeSetting;
    }

    boolean isSelected(GameSetting setting) {
        return selectedGames.contains(setting.getGame());
    }

    void toggle(GameSetting setting) {
        Game game = setting.getGame();
        // When remove returns false the game was not selected, so it is added; each call flips one
        // game. With {A} selected, toggling A gives {} and toggling B gives {A, B}.
        if (!selectedGames.remove(game)) {
            selectedGames.add(game);
        }
        setupDone = true;
        refresh();
    }

    void setGameStartingHoleIndex(int holeIndex) {
        gameStartingHoleIndex = holeIndex;
        // The stroke setting is rebuilt for the new hole. The list is not redrawn here.
        strokeSetting = new PlayerGivingStrokeSetting(round, holeIndex);
        setupDone = true;
    }

    /** Opens the game's own settings; a read-only round only shows them. */
    void openSetting(GameSetting setting, boolean readOnly) {
        GameMeta gameMeta = GameMeta.fromSetting(setting);
        if (gameMeta == null) {
            return;
        }
        if (readOnly) {
            GameSettingActivity.startReadOnly(activity, gameMeta, round);
        } else {
            // The editable path passes the current stroke setting, so the game screen starts from
            // it.
            GameSettingActivity.startWithGivingStroke(activity, gameMeta, strokeSetting);
        }
    }

    void updateGivingStroke(PlayerGivingStrokeSetting setting) {
        strokeSetting = setting;
        refresh();
    }

    void updateGroupAndOrders(ScoringUtil.GroupAndOrders groupAndOrders) {
        // This queues a mutator without closing the screen. Group and order fields are sent only
        // while at least one game is selected.
        commit(groupAndOrders);
    }

    void updateRound(Round round) {
        this.round = round;
        refresh();
    }

    /** The confirm button: the picked games are stored and the screen closes. */
    void editSettings() {
        // Passing null leaves the group and order fields unset.
        commit(null);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    private void commit(ScoringUtil.GroupAndOrders groupAndOrders) {
        UpdateRounds2RequestData.GameMutator mutator = new UpdateRounds2RequestData.GameMutator(AppUtil.getTimestamp());
        // No game picked clears the round's games, which carries no other field.
        if (!selectedGames.isEmpty()) {
            GameSettings settings = new GameSettings();
            for (Game game : selectedGames) {
                // Each game's setting comes from GameSettingManager, not from the round, and
                // settings are added in the set's order.
                settings.addGameSetting(GameSettingManager.instance.<GameSetting>getSetting(game));
            }
            mutator.setGameSettings(settings);
            mutator.setGameStartingHoleIndex(gameStartingHoleIndex);
            // Rolling strokes and the skins flag are read from the stroke setting current at
            // commit time.
            mutator.setRollingStrokeStrokes(strokeSetting.getGivingStrokeSetting().getRollingStrokeStrokes());
            mutator.setDisableSkinsGivingStroke(strokeSetting.getGivingStrokeSetting().isDisableSkinsGivingStroke());
            if (groupAndOrders != null) {
                mutator.setGroup1(groupAndOrders.group1);
                mutator.setOrders(groupAndOrders.orders);
            }
        }
        // The mutator is queued even when no game is selected.
        RoundManager.instance.addMutator(round.getLocalId(), mutator);
    }

    private void refresh() {
        // Until bindLayout runs, or while the layout has no adapter, nothing is redrawn.
        if (layout != null && layout.getAdapter() != null) {
            layout.getAdapter().notifyDataSetChanged();
        }
    }
}

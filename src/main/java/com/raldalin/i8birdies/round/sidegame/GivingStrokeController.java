package com.raldalin.i8birdies.round.sidegame;

import android.app.Activity;
import android.content.Intent;

import com.selvoza.golf.common.bean.domain.game.GivingStrokeSetting;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData;
import com.raldalin.i8birdies.manager.RoundManager;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.ScoringUtil;
import com.raldalin.i8birdies.view.AdapterLinearLayout;

import app.addplayers.PlayerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The giving-strokes screen's state: the round's players and a working copy of its giving-stroke
 * setting, which the screen switches between no strokes and strokes by handicap; confirming stores
 * it on the round and goes on to the side games.
 */
public class GivingStrokeController {
    private final GivingStrokeActivity activity;
    private final Round round;
    final List<Player> players;
    private final GivingStrokeSetting setting;
    private AdapterLinearLayout layout;

    GivingStrokeController(GivingStrokeActivity activity, Round round) {
        this.activity = activity;
        this.round = round;
        this.players = ScoringUtil.getPlayers(round.getPlayerIds());
        GivingStrokeSetting current = round.getGivingStrokeSetting();
        // The screen edits this setting; confirming sends it to the round as a mutator.
        this.setting = current != null ? current : GivingStrokeSetting.createByDefault();
    }

    /** Only the round's owner may change its giving strokes (the setting mutator checks so). */
    static boolean isAvailable(Round round) {
        return round != null && RoundManager.instance.isOwnedByMe(round);
    }

    void bindLayout(AdapterLinearLayout layout) {
        this.layout = layout;
    }

    StrokeMode getStrokeMode() {
        if (!setting.isEnableNormalGivingStroke() || setting.getNormalStrokes() == null) {
            return StrokeMode.NO_STROKES;
        }
        if (setting.getNormalGivingStrokeRule() == GivingStrokeSetting.GivingStrokeRule.HANDICAP) {
            return StrokeMode.BY_HANDICAP;
        }
        return StrokeMode.CUSTOM;
    }

    /** The strokes each player gets, in player order; null when no strokes are given. */
    Integer getStrokes(int playerIndex) {
        List<Integer> strokes = setting.getNormalStrokes();
        if (!setting.isEnableNormalGivingStroke() || strokes == null || playerIndex >= strokes.size()) {
            return null;
        }
        return strokes.get(playerIndex);
    }

    /** Strokes from the handicaps: each player gets the difference to the lowest handicap. */
    void useHandicap() {
        float[] handicaps = PlayerUtils.getHandicaps(players);
        int min = Integer.MAX_VALUE;
        int[] rounded = new int[handicaps.length];
        for (int i = 0; i < handicaps.length; i++) {
            rounded[i] = Math.round(handicaps[i]);
            min = Math.min(min, rounded[i]);
        }
        List<Integer> strokes = new ArrayList<>(rounded.length);
        for (int value : rounded) {
            strokes.add(value - min);
        }
        setting.setEnableNormalGivingStroke(true);
        setting.setNormalStrokes(GivingStrokeSetting.GivingStrokeRule.HANDICAP, strokes);
        notifyChanged();
    }

    void disableStrokes() {
        setting.clearNormalGivingStrokes();
        notifyChanged();
    }

    private void notifyChanged() {
        if (layout != null && layout.getAdapter() != null) {
            layout.getAdapter().notifyDataSetChanged();
        }
        activity.onStrokesChanged();
    }

    /** Stores the setting on the round, then opens the side games in this screen's place. */
    void editStrokes() {
        UpdateRounds2RequestData.GivingStrokeSettingMutator mutator =
                new UpdateRounds2RequestData.GivingStrokeSettingMutator(AppUtil.getTimestamp());
        mutator.setGivingStrokeSetting(setting);
        RoundManager.instance.addMutator(round.getLocalId(), mutator);

        Intent intent = new Intent(activity.getIntent());
        intent.setClass(activity, SideGameActivity.class);
        // The side games answer this screen's caller.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        activity.startActivity(intent);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}

package com.raldalin.i8birdies.round.scoring;

import android.widget.TextView;

import app.round.ScoringCardHelper;

import com.google.common.base.Strings;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.raldalin.i8birdies.round.RoundUtil;
import com.raldalin.i8birdies.round.ScoringContext;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.CollectionUtil;

import kotlin.Unit;

/**
 * The handicap of one player of a round, as the handicap screen shows and saves it: the handicap
 * index stored in the round, and the course (or tournament) handicap worked out from it.
 */
final class HandicapHelper {

    private final Round round;
    private final int playerIndex;
    private EditHandicapActivity activity;
    private TextView handicapField;

    HandicapHelper(Round round, int playerIndex) {
        this.round = round;
        this.playerIndex = playerIndex;
    }

    /** The screen and its input field; the tournament is read from the screen once loaded. */
    void attach(EditHandicapActivity activity, TextView handicapField) {
        this.activity = activity;
        this.handicapField = handicapField;
    }

    Player getPlayer() {
        return AppUtil.getPlayer(round.getPlayerId(playerIndex));
    }

    /** The handicap index stored in the round; null when none was given. */
    String getHandicap() {
        return CollectionUtil.getOrDefault(round.getHandicaps(), playerIndex, null);
    }

    String getHandicapIndex() {
        return getHandicap();
    }

    /** The handicap the tournament's rules give (the course handicap without a tournament). */
    String getTournamentHandicap() {
        return RoundUtil.getHandicapValue(round, activity == null ? null : activity.tournament, playerIndex);
    }

    /** The handicap that counts: the tournament's in a tournament, else the index. */
    String getEffectiveHandicap() {
        return activity != null && activity.tournament != null ? getTournamentHandicap() : getHandicap();
    }

    /** The course handicap line under the index. */
    String getHandicapNote() {
        String courseHandicap = RoundUtil.getCourseHandicap(round, null, playerIndex);
        return Strings.isNullOrEmpty(courseHandicap) ? "N/A" : formatHandicap(courseHandicap);
    }

    /** The course handicap as a number; 0 when the player has none. */
    double getCourseHandicap() {
        String courseHandicap = RoundUtil.getCourseHandicap(round, null, playerIndex);
        if (Strings.isNullOrEmpty(courseHandicap)) {
            return 0;
        }
        try {
            return Double.parseDouble(courseHandicap.replace("+", "-"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Outside a tournament a player may play without a handicap ("N/A"). */
    boolean allowsNoHandicap() {
        return activity == null || activity.tournament == null;
    }

    String formatHandicap(String handicap) {
        return Strings.isNullOrEmpty(handicap) ? "N/A" : AppUtil.normalizeNumberText(handicap);
    }

    /**
     * Sends the handicap (null: none) of the round's player; a handicap change is a blocking mutator,
     * so it is uploaded (as the scorecard's handicap editor does) and the screen closes with RESULT_OK
     * once the server took it.
     */
    void saveHandicap(String handicap) {
        Player player = getPlayer();
        if (player != null && activity != null) {
            ScoringContext context = new ScoringContext();
            context.round = round;
            ScoringCardHelper.INSTANCE.updateHandicap(context, activity, handicap, playerIndex, () -> {
                activity.setResult(EditHandicapActivity.RESULT_OK);
                activity.finish();
                return Unit.INSTANCE;
            });
        }
    }
}

package com.raldalin.i8birdies.round.scoring;

import com.selvoza.golf.common.bean.domain.round.HoleRecord;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.round.BaseScoringActivity;

/**
 * What the old scoring screen does with its round: the user's stroke on each hole for the hole
 * titles, and closing the screen once the round is gone.
 */
public class ScoringController {

    private final BaseScoringActivity activity;
    private int[] holeScores;

    public ScoringController(BaseScoringActivity activity) {
        this.activity = activity;
    }

    /** Drops the strokes read so far; the next refresh reads them again. */
    public void reset() {
        holeScores = null;
    }

    /** Reads the strokes of the user (the round's first player when not in it) on each hole. */
    public void refresh() {
        if (holeScores != null || activity.scoringState == null || activity.scoringState.round == null) {
            return;
        }
        Round round = activity.scoringState.round;
        int playerIndex = Math.max(round.getPlayerIndex(UserManager.instance.getUserId()), 0);
        int[] scores = new int[round.getHoleCount()];
        for (int holeIndex = 0; holeIndex < scores.length; holeIndex++) {
            HoleRecord record = round.getHoleRecord(holeIndex);
            if (record != null && playerIndex < round.getPlayerCount()) {
                scores[holeIndex] = record.getStroke(playerIndex);
            }
        }
        holeScores = scores;
    }

    /** The user's stroke on the hole, 0 when none is recorded. */
    public int getHoleScore(int holeIndex) {
        refresh();
        return holeScores != null && holeIndex >= 0 && holeIndex < holeScores.length ? holeScores[holeIndex] : 0;
    }

    /** The round was deleted: the screen closes. */
    public void onRoundDeleted() {
        activity.finish();
    }

    /** Another device took the round over: the screen closes. */
    public void onRoundTakenOver() {
        activity.finish();
    }
}

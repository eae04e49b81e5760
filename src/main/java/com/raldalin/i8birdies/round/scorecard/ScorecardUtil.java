package com.raldalin.i8birdies.round.scorecard;

import android.content.Context;

import com.raldalin.i8birdies.round.BettingGameInfo;
import com.raldalin.i8birdies.round.ScoringContext;
import com.selvoza.golf.common.bean.domain.round.HoleInfo;
import com.selvoza.golf.common.bean.domain.round.HoleRecord;
import com.selvoza.golf.common.bean.domain.round.Round;

import java.util.List;

import app.scoring.ui.HoleRow;
import app.scoring.ui.ScoringUtil;

/** Layout and hole helpers of the scorecard pages, over the scorecard rows of ScoringUtil. */
public final class ScorecardUtil {

    private ScorecardUtil() {
    }

    /** The screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The round's played holes in playing order. */
    public static List<HoleInfo> getPlayedHoles(Round round) {
        return ScoringUtil.getPlayedHoles(round);
    }

    /** Index in the round of the hole that ends the first side (the out subtotal follows it). */
    public static int getFirstHoleIndex(Round round) {
        return ScoringUtil.getOutEndIndex(round);
    }

    /** Index in the round of the last played hole (the in subtotal follows it); -1 when there is none. */
    public static int getLastHoleIndex(Round round, List<HoleInfo> playedHoles, List<HoleInfo> allHoles) {
        return ScoringUtil.getLastHoleIndex(round, playedHoles, allHoles);
    }

    /** The record of the hole at this index in the round; null for a negative or missing index. */
    public static HoleRecord getHoleRecord(List<HoleRecord> holeRecords, int holeIndex) {
        return ScoringUtil.getHoleRecordAt(holeRecords, holeIndex);
    }

    /**
     * The player's row of scorecard cells: one per played hole plus the side subtotals; without a
     * game (null) the cells hold the strokes and net strokes.
     */
    public static List<HoleRow> getScores(ScoringContext scoringContext, BettingGameInfo gameInfo, int playerIndex) {
        return ScoringUtil.buildScorecardRows(scoringContext, gameInfo, playerIndex);
    }

    /** Each player's total strokes, in player order; empty without a round result. */
    public static List<Integer> getScoreTotals(ScoringContext scoringContext) {
        return ScoringUtil.getFixedTotalStrokes(scoringContext);
    }
}

/*
 * Holds a stake multiplier for each Vegas hole, worked out once when VegasDetail is built from the
 * round's hole records. For each hole it takes the most strokes under par that any player made,
 * and the setting's score multiplier turns that into the hole's multiplier. Changes to the round
 * after construction are not reflected until a new detail is built.
 */
package com.raldalin.i8birdies.game.result;

import com.selvoza.golf.common.bean.domain.game.VegasSetting;
import com.selvoza.golf.common.bean.domain.game.VegasSetting.ScoreMultiplier;
import com.selvoza.golf.common.bean.domain.round.HoleRecord;
import com.selvoza.golf.common.bean.domain.round.Round;

import java.util.List;

/**
 * Vegas: the stake of a hole is multiplied when its best score is under par, by the setting's
 * score multiplier (MULTIPLY_234: 2, 3, 4 for one, two, three under; MULTIPLY_248: 2, 4, 8).
 */
public class VegasProcessor {

    public static class VegasDetail extends GameDetail {

        private static final long serialVersionUID = 1L;

        private int[] multipliers;

        public VegasDetail(Round round) {
            super(round.getPlayerCount(), round.getHoleCount(),
                    round.getGameSettings().getVegasSetting().isEnableTrackingWithCoins());
            VegasSetting vegasSetting = round.getGameSettings().getVegasSetting();
            List<HoleRecord> records = round.getHoleRecords();
            multipliers = new int[round.getHoleCount()];
            for (int holeIndex = 0; holeIndex < multipliers.length; holeIndex++) {
                // underPar starts at 0, so a hole with no record, no positive strokes, or only par
                // or worse gets multiplier 1.
                int underPar = 0;
                if (records != null && holeIndex < records.size() && records.get(holeIndex) != null) {
                    for (int playerIndex = 0; playerIndex < round.getPlayerCount(); playerIndex++) {
                        int stroke = records.get(holeIndex).getStroke(playerIndex);
                        // Only positive strokes count; the best wins, e.g. par 4 with strokes 5
                        // and 2 gives underPar 2.
                        if (stroke > 0) {
                            underPar = Math.max(underPar, round.getPar(holeIndex, playerIndex) - stroke);
                        }
                    }
                }
                multipliers[holeIndex] = getMultiplier(vegasSetting.getScoreMultiplier(), underPar);
            }
        }

        private static int getMultiplier(ScoreMultiplier scoreMultiplier, int underPar) {
            if (underPar <= 0) {
                return 1;
            }
            // Capped at three under: underPar 2 gives 4 with MULTIPLY_248 (1 << 2) and 3
            // otherwise; underPar 5 is capped to 3, giving 8 or 4. Any setting other than
            // MULTIPLY_248 uses steps + 1.
            int steps = Math.min(underPar, 3);
            return scoreMultiplier == ScoreMultiplier.MULTIPLY_248 ? 1 << steps : steps + 1;
        }

        /** Out-of-range holes read as the neutral multiplier 1. */
        public int getMultiplierAtHole(int holeIndex) {
            if (holeIndex < 0 || holeIndex >= multipliers.length) {
                return 1;
            }
            return multipliers[holeIndex];
        }
    }
}

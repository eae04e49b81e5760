package app.galvatia;

import com.selvoza.golf.common.bean.domain.play.PlayUtil;
import com.selvoza.golf.common.bean.domain.play.RoundHandicap2;
import com.selvoza.golf.common.bean.domain.round.TeeSpec;

/**
 * Rules that decide whether a player's round counts toward the handicap, and what it weighs.
 */
public final class PlayerRoundRules {

    private PlayerRoundRules() {
    }

    /**
     * Null when the round counts. Otherwise the first failed rule, checked in the order the
     * reasons are declared: round type, completion, hole count, tee ratings, par.
     */
    public static RoundHandicap2.NotEligibleReason checkEligibility(RoundPlayerStats stats) {
        if (!stats.isNormalRound()) {
            return RoundHandicap2.NotEligibleReason.NOT_NORMAL_ROUND;
        }
        // Every hole scored, or a manual total entered, as RoundPlayerStats counts fully scored.
        if (!stats.isAllHolesPlayed() && stats.getManualTotalStrokes() <= 0) {
            return RoundHandicap2.NotEligibleReason.NOT_COMPLETED;
        }
        // Same rule as PlayUtil's normal hole count: 9 holes for a 9-hole play, 18 otherwise.
        if (stats.getHoleCount() != (stats.isPlay9Holes() ? 9 : 18)) {
            return RoundHandicap2.NotEligibleReason.INVALID_HOLE_COUNT;
        }
        Double courseRating = getCourseRating(stats);
        Double slopeRating = getSlopeRating(stats);
        if (courseRating == null || !PlayUtil.isValidCourseRating(courseRating)
                || slopeRating == null || !PlayUtil.isValidSlopeRating(slopeRating)) {
            return RoundHandicap2.NotEligibleReason.NO_TSLS_OR_TCRS;
        }
        if (!PlayUtil.isValidCoursePar(stats.getTotalPar())) {
            return RoundHandicap2.NotEligibleReason.INVALID_PAR;
        }
        return null;
    }

    /**
     * The round's handicap differential: strokes over the course rating, scaled from the tee's
     * slope to the standard slope, the inverse of PlayUtil#getCourseHandicapValue. Strokes are the
     * manual total, else the hole-capped strokes, else gross. Only for rounds checkEligibility
     * accepts.
     */
    public static float computeHandicapWeight(RoundPlayerStats stats) {
        double courseRating = getCourseRating(stats);
        double slopeRating = getSlopeRating(stats);
        return (float) ((stats.getEffectiveStrokes() - courseRating) * PlayUtil.DEFAULT_SLOPE_RATING / slopeRating);
    }

    /**
     * The reason kept on the row, else the rules applied again; UNKNOWN when they find none.
     */
    public static RoundHandicap2.NotEligibleReason notEligibleReason(RoundPlayerStats stats) {
        RoundHandicap2.NotEligibleReason reason = stats.getNotEligibleReason();
        if (reason == null) {
            reason = checkEligibility(stats);
        }
        return reason != null ? reason : RoundHandicap2.NotEligibleReason.UNKNOWN;
    }

    /**
     * How many of roundCount handicap rounds are sampled for the handicap. Nothing in the
     * contract narrows the sample, so every round counts.
     */
    public static int sampleCount(int roundCount) {
        return Math.max(roundCount, 0);
    }

    /**
     * How many of roundCount rounds count toward the handicap, the same number as sampleCount.
     */
    public static int countedRounds(int roundCount) {
        return sampleCount(roundCount);
    }

    /**
     * A 9-hole play takes the rating of the nine it played: the back nine when it starts at the
     * tenth hole or later.
     */
    private static Double getCourseRating(RoundPlayerStats stats) {
        TeeSpec teeSpec = stats.getTeeSpec();
        if (teeSpec == null) {
            return null;
        }
        if (stats.isPlay9Holes()) {
            return isBack9(stats) ? teeSpec.getFixedBack9CourseRating() : teeSpec.getFixedFront9CourseRating();
        }
        return teeSpec.courseRating;
    }

    private static Double getSlopeRating(RoundPlayerStats stats) {
        TeeSpec teeSpec = stats.getTeeSpec();
        if (teeSpec == null) {
            return null;
        }
        if (stats.isPlay9Holes()) {
            return isBack9(stats) ? teeSpec.getFixedBack9SlopeRating() : teeSpec.getFixedFront9SlopeRating();
        }
        return teeSpec.slopeRating;
    }

    private static boolean isBack9(RoundPlayerStats stats) {
        return stats.getStartingHoleIndex() >= 9;
    }
}

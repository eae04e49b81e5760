package com.raldalin.i8birdies.round;

import com.selvoza.golf.common.bean.domain.round.HoleInfo;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.raldalin.i8birdies.util.ScoringUtil;

import java.util.List;

/** Texts and indexes of a round's holes for the hole titles and scorecards. */
public class HoleInfoUtil {

    /** The hole's handicap for the round's tees (see RoundUtil.getHandicapText). */
    public static String getHandicap(HoleInfo hole, Round round) {
        return RoundUtil.getHandicapText(hole, round);
    }

    /** The hole's par for the round's tees (see RoundUtil.formatPar). */
    public static String getPar(HoleInfo hole, Round round) {
        return RoundUtil.formatPar(hole, round);
    }

    /** The round's holes in the order they are played, from the starting hole. */
    public static List<HoleInfo> getPlayedHoleInfos(Round round) {
        return ScoringUtil.getRotatedHoleInfos(round);
    }

    /** Index in the round's hole list of the last hole of the front nine (hole 9). */
    public static int getOutLastIndex(Round round) {
        return Math.min(8, round.getHoleCount() - 1);
    }

    /**
     * Index in the round's hole list of the last hole played; -1 without holes. Where it equals
     * the front nine's last hole, one subtotal closes the round.
     */
    public static int getInLastIndex(Round round, List<HoleInfo> playedHoleInfos, List<HoleInfo> roundHoleInfos) {
        if (playedHoleInfos == null || playedHoleInfos.isEmpty()) {
            return -1;
        }
        return roundHoleInfos.indexOf(playedHoleInfos.get(playedHoleInfos.size() - 1));
    }

    /**
     * As RoundUtil.formatPar: with both tees, equal pars show once ("4") and differing pars as
     * "men/ladies" ("4/5"); with men's tees only the men's par; else the ladies' par.
     */
    public static String formatPar(int menPar, int ladiesPar, boolean teeMen, boolean teeLadies) {
        if (teeMen && teeLadies) {
            return menPar == ladiesPar ? String.valueOf(menPar) : menPar + "/" + ladiesPar;
        }
        return String.valueOf(teeMen ? menPar : ladiesPar);
    }
}

package com.raldalin.i8birdies.round;

import android.content.Context;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.util.IntroductionUtil;
import com.selvoza.golf.common.bean.domain.game.BettingGame;
import com.selvoza.golf.common.bean.domain.game.GameSetting;
import com.selvoza.golf.common.bean.domain.game.PointersSetting;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.play.PlayUtil;
import com.selvoza.golf.common.bean.domain.round.HoleInfo;
import com.selvoza.golf.common.bean.domain.round.HoleRecord;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.domain.user.Gender;

/**
 * What the scoring and scorecard screens show for a round: its state (read-only, followed,
 * finished, local), its hole texts and its games. Most answers come from RoundUtil and Round.
 */
public final class HoleDisplayHelper {

    private HoleDisplayHelper() {
    }

    /** The built-in introduction round, which is not kept in RoundManager. */
    public static boolean isIntroductionRound(LocalRoundId localRoundId) {
        return IntroductionUtil.INTRODUCTION_ROUND_ID.equals(localRoundId);
    }

    public static String getTeeName(Round round) {
        return RoundUtil.getTeeName(round);
    }

    public static Gender getGender(Round round) {
        return RoundUtil.getTeeGender(round);
    }

    /** A round the server has not given an id yet. */
    public static boolean isLocalRound(Round round) {
        return RoundUtil.isLocalRound(round);
    }

    /** A round kept only on this device: it is never fetched from the server. */
    public static boolean isLocalOnly(Round round) {
        return RoundUtil.isLocalRound(round);
    }

    public static boolean isCompletedRound(Round round) {
        return round != null && round.isCompleted();
    }

    public static boolean isFinished(Round round) {
        return RoundUtil.isRoundOver(round);
    }

    /** The user may not change the round; the introduction round stays editable. */
    public static boolean isReadOnly(Round round) {
        if (round == null)
            return true;
        return !isIntroductionRound(round.getLocalId()) && !RoundUtil.isRoundEditable(round);
    }

    /** A round that was not cancelled. */
    public static boolean isPlayable(Round round) {
        return RoundUtil.isRoundValid(round);
    }

    /** Scores may still be entered: the round exists and was not cancelled. */
    public static boolean canScore(Round round) {
        return RoundUtil.isRoundValid(round);
    }

    public static boolean canEditScores(Round round) {
        return RoundUtil.isRoundEditable(round);
    }

    /** Only the owner deletes a round. */
    public static boolean canBeDeleted(Round round) {
        return round != null && RoundUtil.isOwnedByMe(round);
    }

    /** The user watches a round he does not play in. */
    public static boolean isFollowing(Round round) {
        return round != null && !RoundUtil.isUserInRound(round);
    }

    /** A tournament round whose scores are kept by the tournament owner. */
    public static boolean isScorekeeperRound(Round round) {
        return round != null && round.getTournamentId() != null && round.isOwnedByTournamentOwner();
    }

    /** The scorekeeper does not play: the round's owner is not on the course. */
    public static boolean isPublicScorekeeper(Round round) {
        return isScorekeeperRound(round) && !round.isOwnerInCourse();
    }

    public static boolean hasBets(Round round) {
        return round != null && round.getBettingGamesCount() > 0;
    }

    public static boolean hasBets(RoundData roundData) {
        return roundData != null && hasBets(roundData.round);
    }

    public static boolean hasGame(Round round, Game game) {
        return round != null && round.getBettingGamesCountByGame(game) > 0;
    }

    /** Some hole of the round has a record. */
    public static boolean hasRecords(Round round) {
        if (round == null || round.getHoleRecords() == null)
            return false;
        for (HoleRecord record : round.getHoleRecords()) {
            if (record != null && record.hasRecord())
                return true;
        }
        return false;
    }

    /** A Pointers game of the round lets the last hole be doubled. */
    public static boolean canDoublePointers(Round round) {
        if (round == null || round.getBettingGames() == null)
            return false;
        for (BettingGame bettingGame : round.getBettingGames()) {
            if (bettingGame.getGame() != Game.POINTERS)
                continue;
            GameSetting setting = RoundUtil.getGameSetting(bettingGame);
            if (setting instanceof PointersSetting && ((PointersSetting) setting).isEnableDoubleLastHole())
                return true;
        }
        return false;
    }

    /** Some hole was played double or nothing. */
    public static boolean isPointersDoubled(Round round) {
        if (round == null || round.getHoleRecords() == null)
            return false;
        for (HoleRecord record : round.getHoleRecords()) {
            if (record != null && record.isPointersDoubleOrNothing())
                return true;
        }
        return false;
    }

    /** The hole after the last finished one, within the round. */
    public static int getCurrentHoleIndex(Round round) {
        int next = round.getLatestFinishedHoleIndex() + 1;
        return Math.max(0, Math.min(next, round.getHoleCount() - 1));
    }

    public static int getHoleNumber(int startingHoleIndex, int holeCount, boolean play9Holes, int holeIndex) {
        return PlayUtil.getHoleNumber(startingHoleIndex, holeCount, play9Holes, holeIndex);
    }

    public static String getParText(HoleInfo info, Round round) {
        return RoundUtil.formatPar(info, round);
    }

    public static String getStrokeIndexText(HoleInfo info, Round round) {
        return RoundUtil.getHandicapText(info, round);
    }

    /** A round made from a scheduled round has a tee time. */
    public static boolean hasTeeTime(RoundData data) {
        return data != null && data.round != null && data.round.getScheduledRoundId() != null;
    }

    /** The footer is for players of a round still going on. */
    public static boolean isFooterVisible(Round round) {
        return round != null && !round.isFinished() && RoundUtil.isUserInRound(round);
    }

    /** The bottom tabs serve the players of the round, not its followers. */
    public static boolean showsBottomTab(Round round) {
        return round != null && !isFollowing(round);
    }

    public static boolean isSameTournament(TournamentId a, TournamentId b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Height of one player row on the hole page. */
    public static int getRowHeight(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.hole_item_width);
    }
}

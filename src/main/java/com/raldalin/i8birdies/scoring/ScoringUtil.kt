package com.raldalin.i8birdies.scoring

import android.widget.TextView
import com.selvoza.framework.view.applyTypefaceStyle
import com.raldalin.i8birdies.manager.ClubManager
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.selvoza.golf.common.bean.domain.play.SelfAssessment
import com.selvoza.golf.common.bean.domain.course.ClubBrief2
import com.selvoza.golf.common.bean.domain.course.ClubId
import com.selvoza.golf.common.bean.domain.round.Round
import com.selvoza.golf.common.bean.domain.user.PlayerId
import com.selvoza.golf.common.bean.domain.round.RoundBrief
import com.selvoza.golf.common.bean.domain.play.PlayUtil
import com.selvoza.golf.common.bean.domain.user.Player
import com.raldalin.i8birdies.manager.RoundManager
import com.raldalin.i8birdies.view.RemoteAvatarImageView

/** Reads of rounds for the scoring and stats screens. */
object ScoringUtil {

    /** The player plays in the round; no round or no player gives false. */
    @JvmStatic
    fun isPlayerInRound(round: Round?, playerId: PlayerId?): Boolean =
        round != null && playerId != null && round.containsPlayer(playerId)

    /** The round has a player at this index; no round gives false. */
    @JvmStatic
    fun isPlayerInRound(round: Round?, playerIndex: Int): Boolean =
        round != null && playerIndex >= 0 && playerIndex < round.playerCount

    /** The index of the player the context shows (see getSharerPlayerIndex). */
    @JvmStatic
    fun getFixedPlayerIndex(context: ScoringContext): Int = context.getSharerPlayerIndex()

    /** The cached brief of the club, or null. */
    @JvmStatic
    fun findClubBrief(clubId: ClubId?): ClubBrief2? = ClubManager.getClubBrief(clubId)

    /** The par shown for a group: ladies' par when only ladies' tees are played (see util.ScoringUtil). */
    @JvmStatic
    fun getPar(menPar: Int, ladiesPar: Int, hasMen: Boolean, hasLadies: Boolean): Int =
        com.raldalin.i8birdies.util.ScoringUtil.getPar(menPar, ladiesPar, hasMen, hasLadies)

    /** A key naming one hole of one round. */
    @JvmStatic
    fun getHoleKey(scoringContext: ScoringContext, holeIndex: Int): String =
        com.raldalin.i8birdies.util.ScoringUtil.getHoleKey(scoringContext, holeIndex)

    /** A round still being played. */
    @JvmStatic
    fun isLiveRound(roundBrief: com.selvoza.golf.common.bean.domain.round.RoundBrief?): Boolean =
        com.raldalin.i8birdies.util.ScoringUtil.isLiveRound(roundBrief)

    /** The signed-in user's handicap as a whole number; 0 when unknown. */
    @JvmStatic
    fun myHandicap(): Int = com.raldalin.i8birdies.util.ScoringUtil.myHandicap()

    /** Numbers (scores, to-par) are drawn in the condensed medium face. */
    @JvmStatic
    fun applyNumberFont(textView: TextView) = textView.applyTypefaceStyle()

    /** Greens in regulation of the player as "hit/recorded"; "-" when none is recorded. */
    @JvmStatic
    fun getPrimaryStat(context: ScoringContext, playerIndex: Int): String =
        countStat(context, playerIndex, { it.isGirRecorded }, { it.isGirYes })

    /** Fairways hit of the player as "hit/recorded"; "-" when none is recorded. */
    @JvmStatic
    fun getSecondaryStat(context: ScoringContext, playerIndex: Int): String =
        countStat(context, playerIndex, { it.isFairwayHitRecorded }, { it.isFairwayHitYes })

    /** Total putts of the player; "-" when none is recorded. */
    @JvmStatic
    fun getTertiaryStat(context: ScoringContext, playerIndex: Int): String {
        val recorded = selfAssessments(context, playerIndex).filter { it.isPuttsRecorded }
        return if (recorded.isEmpty()) "-" else recorded.sumOf { it.putts }.toString()
    }

    /** Empty stats cards are hidden when looking at a round shared by someone else. */
    @JvmStatic
    fun shouldHideZeroStats(context: ScoringContext): Boolean = context.isSharedMode()

    /** Self targets are kept for rounds that record stats. */
    @JvmStatic
    fun isSelfTargetEnabled(context: ScoringContext): Boolean =
        context.round != null && !RoundUtil.hasNoStats(context.round)

    /** Score texts are drawn in the number face, as other numbers. */
    @JvmStatic
    fun applyScoreStyle(textView: TextView) = applyNumberFont(textView)

    /** The shown player's score on the hole: a stroke text drawn against the par, else the stroke count. */
    @Suppress("UNUSED_PARAMETER")
    fun showScore(view: android.view.View, context: ScoringContext, holeIndex: Int, par: Int) {
        val playerIndex = context.getSharerPlayerIndex()
        when (view) {
            is com.raldalin.i8birdies.round.StrokeTextView ->
                com.raldalin.i8birdies.scoring.scorecard.bindStrokeText(view, context, playerIndex, holeIndex)
            is TextView -> view.text = context.round.getStroke(holeIndex, playerIndex).toString()
        }
    }

    /** Strokes may be added where the user may edit the shown player's score. */
    @JvmStatic
    fun canAddStroke(context: ScoringContext): Boolean =
        context.round != null && context.canEditScore(context.getCurrentPlayerIndex())

    /**
     * The hole number of [holeIndex] in the round of the brief: from the round's layout when the
     * round is stored, else counted from the first hole.
     */
    @JvmStatic
    fun getHoleNumberText(roundBrief: RoundBrief, holeIndex: Int): String {
        val round = RoundManager.INSTANCE.getRound(roundBrief.localRoundId)
        val number = if (round != null && holeIndex < round.holeCount) PlayUtil.getHoleNumber(round, holeIndex) else holeIndex + 1
        return number.toString()
    }

    /** The player's avatar; no player shows the anonymous one. */
    @JvmStatic
    fun setPlayerAvatar(avatarView: RemoteAvatarImageView, player: Player?) = avatarView.setPlayer(player, true)

    /** The avatar of the player with this id (see [setAvatar]). */
    fun setPlayerAvatar(avatarView: RemoteAvatarImageView, playerId: PlayerId?) = avatarView.setAvatar(playerId)

    /** The player's strokes on the hole; empty while the hole is unscored. */
    @JvmStatic
    fun bindStrokeText(textView: TextView, context: ScoringContext, holeIndex: Int, playerIndex: Int) =
        textView.bindSmallStrokeText(context, holeIndex, playerIndex)

    private fun selfAssessments(context: ScoringContext, playerIndex: Int): List<SelfAssessment> {
        val round = context.round ?: return emptyList()
        if (playerIndex < 0) return emptyList()
        return (0 until round.holeCount).mapNotNull { round.getSelfAssessment(playerIndex, it) }
    }

    private fun countStat(
        context: ScoringContext, playerIndex: Int,
        recorded: (SelfAssessment) -> Boolean, hit: (SelfAssessment) -> Boolean
    ): String {
        val entries = selfAssessments(context, playerIndex).filter(recorded)
        return if (entries.isEmpty()) "-" else "${entries.count(hit)}/${entries.size}"
    }
}

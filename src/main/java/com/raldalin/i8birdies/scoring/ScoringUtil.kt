package com.raldalin.i8birdies.scoring

import android.widget.TextView
import com.selvoza.framework.view.applyTypefaceStyle
import com.raldalin.i8birdies.manager.ClubManager
import com.raldalin.i8birdies.round.ScoringContext
import com.selvoza.golf.common.bean.domain.course.ClubBrief2
import com.selvoza.golf.common.bean.domain.course.ClubId
import com.selvoza.golf.common.bean.domain.round.Round
import com.selvoza.golf.common.bean.domain.user.PlayerId

/** Reads of rounds for the scoring and stats screens. */
object ScoringUtil {

    /** The player plays in the round; no round or no player gives false. */
    @JvmStatic
    fun isPlayerInRound(round: Round?, playerId: PlayerId?): Boolean =
        round != null && playerId != null && round.containsPlayer(playerId)

    /** The index of the player the context shows (see getSharerPlayerIndex). */
    @JvmStatic
    fun getFixedPlayerIndex(context: ScoringContext): Int = context.getSharerPlayerIndex()

    /** The cached brief of the club, or null. */
    @JvmStatic
    fun findClubBrief(clubId: ClubId?): ClubBrief2? = ClubManager.getClubBrief(clubId)

    /** Numbers (scores, to-par) are drawn in the condensed medium face. */
    @JvmStatic
    fun applyNumberFont(textView: TextView) = textView.applyTypefaceStyle()
}

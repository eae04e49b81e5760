package com.raldalin.i8birdies.scoring

import com.raldalin.i8birdies.manager.RoundManager
import com.raldalin.i8birdies.round.BettingGameInfo
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.util.AppUtil
import com.selvoza.golf.common.bean.domain.game.BettingGame
import com.selvoza.golf.common.bean.domain.user.UserId

/** The round is owned by a player, not by an enterprise account. */
val ScoringContext.isNonEnterpriseOwned: Boolean
    @JvmName("isNonEnterpriseOwnedRound")
    get() = !UserId.isEnterpriseUserId(round.ownerId)

@JvmName("isNonEnterpriseOwnedOf")
fun ScoringContext.isNonEnterpriseOwned(): Boolean = isNonEnterpriseOwned

fun isNonEnterpriseOwned(context: ScoringContext): Boolean = context.isNonEnterpriseOwned

/** The round is kept on this device (not only shown from the server). */
val ScoringContext.isRoundInStore: Boolean
    get() = round?.localId?.let { RoundManager.instance.getRound(it) } != null

/** Whether the user may change the betting game of the context's round (see RoundUtil.canEditBettingGame). */
fun canEditBetting(context: ScoringContext, bettingGame: BettingGame?): Boolean =
    bettingGame != null && RoundUtil.canEditBettingGame(BettingGameInfo.of(context, bettingGame))

/** The number the course gives the hole at this index of the round. */
fun ScoringContext.courseHoleIndex(holeIndex: Int): Int = getRawHoleIndex(holeIndex)

/** The club and course name of the round. */
val ScoringContext.courseName: String?
    get() = AppUtil.formatClubCourseNameById(round.clubId, round.courseId)

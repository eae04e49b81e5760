/*
 * Reads a player's round goal (self target) and its computed result from a ScoringContext, decides
 * which goals were reached, and saves goal changes. Most readers pick the player with
 * getScoringRules and take that player's first self target in the round. Achievement checks
 * compare that target with the matching entry in roundResult. uploadUserTarget is the write path:
 * with no round it sends the target to the server and stores it only after a successful response,
 * and with a round it stores it and updates the round's self target locally.
 */
package com.raldalin.i8birdies.round.scoring.goal

import activityresult.isScrambleWithSetting
import app.round.selftarget.SelfTargetHelper
import com.raldalin.i8birdies.api.ApiClient
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiCallback as ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.game.result.RoundResult
import com.selvoza.golf.common.bean.domain.play.SelfTarget
import com.selvoza.golf.common.bean.domain.play.TargetType
import com.selvoza.golf.common.bean.domain.round.Round
import com.selvoza.golf.common.bean.domain.user.UserTarget
import com.selvoza.golf.common.bean.request.user.AddOrUpdateUserTargetRequestData
import com.selvoza.golf.common.bean.request.user.AddOrUpdateUserTargetResponseData
import com.raldalin.i8birdies.api.ApiErrorHandler
import com.raldalin.i8birdies.api.ApiRequestFactory
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.manager.UserTargetManager
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.getSharerPlayerIndex as getScoringRules
import com.raldalin.i8birdies.scoring.isScorecardComplete
import com.raldalin.i8birdies.scoring.isShotTrackingRound

fun Round?.countPar3Holes(): Int {
    if (this == null) return 0
    // Par depends on the tee gender of the current UserManager player, so the same round can count
    // differently for different players.
    val gender = RoundUtil.getPlayerGender(this, UserManager.player)
    // A null round or null holeInfos both give 0 rather than failing.
    return holeInfos?.count { RoundUtil.getHolePar(it, gender) == 3 } ?: 0
}

// Self targets
fun ScoringContext.getSelfTarget(playerIndex: Int = this.getScoringRules()): SelfTarget? =
    when {
        // A negative index returns null without reading the round.
        playerIndex < 0 -> null
        else -> round?.getSelfTargets(playerIndex)?.firstOrNull()
    }

/** [getSelfTarget] of the context's scoring player, for callers that pass the context. */
fun getSelfTarget(context: ScoringContext): SelfTarget? = context.getSelfTarget()

fun ScoringContext.getSelfTargetResult(playerIndex: Int = this.getScoringRules()): RoundResult.SelfTargetResult? =
    roundResult?.getSelfTargetResult(playerIndex)

/** Short forms of [getSelfTarget] and [getSelfTargetResult] used by the goal and summary cards. */
fun ScoringContext.selfTarget(playerIndex: Int = this.getScoringRules()): SelfTarget? = getSelfTarget(playerIndex)

fun ScoringContext.selfTargetResult(playerIndex: Int = this.getScoringRules()): RoundResult.SelfTargetResult? =
    getSelfTargetResult(playerIndex)

/** The player's goal for the round, if one was set. */
fun goalTarget(scoringContext: ScoringContext, playerIndex: Int): SelfTarget? = scoringContext.getSelfTarget(playerIndex)

/**
 * Unlike getSelfTarget, this has no negative-index guard and passes the index straight to the
 * round.
 */
fun ScoringContext.getUserTarget(): UserTarget? {
    val playerIndex = this.getScoringRules()
    val target = round?.getSelfTargets(playerIndex)?.firstOrNull() ?: return null
    return UserTarget.fromSelfTarget(UserManager.userId, target)
}

fun ScoringContext.getTargetGoal(targetType: TargetType): Int {
    val playerIndex = this.getScoringRules()
    val target = this.round?.let { round ->
        round.getSelfTargets(playerIndex)?.firstOrNull()
    } ?: return 0
    // Only these four types have a stored goal, and any other type reads as 0.
    return when (targetType) {
        TargetType.BIRDIE -> target.birdie
        TargetType.PAR -> target.par
        TargetType.GIR -> target.gir
        TargetType.FAIRWAY_HIT -> target.fairwayHit
        else -> 0
    }
}

fun ScoringContext.getTargetValue(targetType: TargetType): Int {
    val playerIndex = this.getScoringRules()
    // Gives 0 when no result exists for the player.
    return roundResult.getSelfTargetResult(playerIndex)?.run { getValueByTargetType(targetType) } ?: 0
}

fun ScoringContext.isTargetAchieved(targetType: TargetType): Boolean {
    val playerIndex = this.getScoringRules()
    // Needs both a computed result and a set goal, and false is returned if either is missing.
    val result = this.getSelfTargetResult(playerIndex) ?: return false
    val target = round?.getSelfTargets(playerIndex)?.firstOrNull() ?: return false
    val value = result.getValueByTargetType(targetType)
    // A zero result never counts as reached, even against a goal of 0. For example, a birdie goal
    // of 0 with 0 birdies gives false, while a goal of 3 with 3 birdies gives true.
    if (value <= 0) return false
    return when (targetType) {
        TargetType.BIRDIE -> value >= target.birdie
        TargetType.PAR -> value >= target.par
        TargetType.GIR -> value >= target.gir
        TargetType.FAIRWAY_HIT -> value >= target.fairwayHit
        else -> false
    }
}

fun ScoringContext.isStrokeGoalAchieved(): Boolean {
    // Stroke goals are judged only on shot-tracking rounds whose scorecard is complete, so a
    // partial round never reports success.
    if (!this.isShotTrackingRound() || !this.isScorecardComplete()) return false
    val playerIndex = this.getScoringRules()
    val strokeResult = this.getSelfTargetResult(playerIndex)?.stroke ?: return false
    val target = round?.getSelfTargets(playerIndex)?.firstOrNull() ?: return false
    // Lower is better here. With a goal of 90, a result of 88 passes, while 0 fails because 0 is
    // outside 1..90.
    return strokeResult in 1..target.stroke
}

fun ScoringContext.getFirstAchievedTargetType(): TargetType {
    // Types are tried in enum declaration order, so the earliest achieved type wins.
    val targetType = TargetType.values().firstOrNull {
        it != TargetType.UNKNOWN && this.isTargetAchieved(it)
    }
    // BIRDIE is also returned when nothing was achieved, so callers cannot use this value alone to
    // know whether any goal was met.
    return targetType ?: TargetType.BIRDIE
}

fun ScoringContext.countAchievedTargets(): Int {
    // Types outside the four checked in isTargetAchieved always count as not achieved.
    return TargetType.values()
        .filter { it != TargetType.UNKNOWN }
        .fold(0) { acc, targetType ->
            if (isTargetAchieved(targetType)) acc + 1 else acc
        }
}

fun ScoringContext.hasExceededTargetLimit(): Boolean {
    if (!this.isShotTrackingRound()) return false
    val round = this.round ?: return false
    // Rounds that are unsaved (null id) or scramble rounds with that setting are never reported as
    // over the limit.
    if (round.id == null) return false
    if (round.isScrambleWithSetting) return false
    val targetCount = UserTargetManager.getRoundCurrentTarget(round)
    val achievedTargets = this.countAchievedTargets()

    // The check is strict, so achieving exactly the limit returns false.
    return achievedTargets > targetCount
}

fun ScoringContext.refreshTargetResults() {
    this.roundResult.updateSelfTargetResults(this.round)
}

fun UserTarget?.uploadUserTarget(round: Round? = null, successCallback: (() -> Unit)? = null) {
    // A null target skips all saving but still invokes the callback, so callers continue as if the
    // upload succeeded.
    val target = this ?: run {
        successCallback?.invoke()
        return
    }

    if (round == null) {
        val request = ApiRequestFactory.create(AddOrUpdateUserTargetRequestData(target))
        request.setApiRequestExecutor(null)
        ApiClient.instance.execute(request, object : ApiRequestListener {
            override fun onRequestStarted(request: ApiRequest?) {
                // No loading hint is shown for this request
            }

            // The callback runs only after a successful response. On an error or null data, the
            // error goes to ApiErrorHandler and the callback is not invoked.
            override fun onRequestFinished(request: ApiRequest?, response: ApiResponse) {
                val apiResponseData = response.apiResponseData
                val exception = response.exception
                if (response.exception == null) {
                    if (apiResponseData == null) {
                        ApiErrorHandler.handle(request, ServerException("response data is null"))
                        return
                    }
                    apiResponseData as AddOrUpdateUserTargetResponseData
                    // The global target is stored only after the server accepts it.
                    UserTargetManager.saveGlobalUserTarget(target)
                    successCallback?.invoke()
                    return
                }
                ApiErrorHandler.handle(request, exception)
            }
        })
    } else {
        // With a round, nothing is sent here. The target is stored globally and written to the
        // round's self target by local id before the callback runs.
        UserTargetManager.saveGlobalUserTarget(target)
        SelfTargetHelper.updateSelfTarget(round.localId, target.toSelfTarget(18))
        successCallback?.invoke()
    }
}

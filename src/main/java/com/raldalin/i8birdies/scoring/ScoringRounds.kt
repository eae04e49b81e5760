/*
 * Creates locally stored rounds for a chosen club, course and hole range, derives labels and hole
 * counts from a HoleRange, and sends scores. createLocalRoundForType turns a HoleRange into a
 * start hole and hole count via getHoleRange, then createLocalRound builds an imported round
 * through RoundManager. uploadRound sends such a round, with the current user's local players,
 * through RequestMerger. RoundUploadCallback then refreshes the name card handicap, saves the
 * server's round and posts analytics before calling back. Hole counts come from CourseHandicapUtil
 * and are 0 when club or course is missing.
 */
package com.raldalin.i8birdies.scoring

import android.os.Bundle
import app.resources.ResourceIds4
import app.resources.saveNameCard
import app.util2.IdFactory
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.framework.util.JkLog
import com.selvoza.golf.common.bean.domain.course.Club2
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.exception.AbsException
import com.selvoza.golf.common.bean.domain.play.RoundHandicap2
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.round.Round
import com.selvoza.golf.common.bean.domain.user.LocalPlayerId
import com.selvoza.golf.common.bean.domain.user.PlayerHandicap
import com.selvoza.golf.common.bean.request.play.ImportRoundRequestData
import com.selvoza.golf.common.bean.request.play.ImportRoundResponseData
import com.selvoza.golf.common.bean.request.play.UpdateRounds2ResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ActivityApiCallback
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.manager.PlayerManager
import com.raldalin.i8birdies.manager.RoundManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.roundsettings.HoleRange
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import course.CourseHandicapUtil
import app.event.EventBus2 as Analytics
import kotlin.math.max
import kotlin.math.min

object ScoringRounds {
    fun createLocalRound(
        club: Club2,
        courseId: CourseId,
        teeName: String?,
        startingHole: Int,
        holeCount: Int,
        startingTimeStamp: Long,
        manualScore: Int
    ): Round {
        // This is the course's own hole count, passed separately from the number of holes actually
        // played.
        val numOfCourseHole = club.getCourse(courseId).holeCount
        val roundLocalId = IdFactory.newId(LocalRoundId::class.java, UserManager.instance.userId)
        // RoundManager.createRound takes, in order: the id, club, course, tee, starting hole, the
        // 9-hole flag, the hole count limit, the course's hole count, the start time, the entered
        // total and the scramble setting (none here).
        return RoundManager.instance.createRound(
            roundLocalId,
            club,
            courseId,
            teeName,
            startingHole,
            holeCount <= 9,
            holeCount,
            numOfCourseHole,
            startingTimeStamp,
            manualScore,
            null
        ).apply {
            // Every round built here is flagged as imported, including those from
            // createLocalRoundForType.
            isImported = true
        }
    }

    fun createLocalRoundForType(
        club: Club2,
        courseId: CourseId,
        teeName: String?,
        selectedRoundType: HoleRange,
        startingTimeStamp: Long,
        manualScore: Int
    ): Round =
            getHoleRange(club, courseId, selectedRoundType).let { (startHole, numOfHoles) ->
                createLocalRound(
                    club,
                    courseId,
                    teeName,
                    startHole,
                    numOfHoles,
                    startingTimeStamp,
                    manualScore
                )
            }

    fun getClubCourseName2(club: Club2, courseId: CourseId): String = AppUtil.getClubCourseName(club, courseId)

    fun getRoundTypeLabel(
        club: Club2?,
        courseId: CourseId?,
        roundType: HoleRange,
        isResult: Boolean = false
    ): String {
        val courseHoleCount = getHoleCount2(club, courseId)
        return when {
            // With a known club and course, a partial range with a set start hole is labelled
            // front or back nine. Anything else is labelled fullRoundHoles when the course has
            // more than nineHoles holes, and nineHoles otherwise, so a full-round request on a
            // short course reads as nine holes. isResult changes only the front and back nine
            // wording.
            club != null && courseId != null -> when {
                roundType.numOfHoles != HoleRange.fullRoundHoles && roundType.startHole != HoleRange.unsetStartHole -> when {
                    roundType.startHole < HoleRange.nineHoles -> AppUtil.getFormattedString(if (isResult) ResourceIds4.frontNineResultFormat else ResourceIds4.frontNineFormat, HoleRange.nineHoles)
                    else -> AppUtil.getFormattedString(if (isResult) ResourceIds4.backNineResultFormat else ResourceIds4.backNineFormat, HoleRange.nineHoles)
                }
                else -> AppUtil.getFormattedString(ResourceIds4.holeCountFormat, if (courseHoleCount > HoleRange.nineHoles) HoleRange.fullRoundHoles else HoleRange.nineHoles)
            }
            // Without club or course, the label comes from the HoleRange alone. The checks run in
            // order: full round, then unset start hole as nine holes, then front or back nine by
            // start hole.
            roundType.numOfHoles == HoleRange.fullRoundHoles -> AppUtil.getFormattedString(ResourceIds4.holeCountFormat, HoleRange.fullRoundHoles)
            roundType.startHole == HoleRange.unsetStartHole -> AppUtil.getFormattedString(ResourceIds4.holeCountFormat, HoleRange.nineHoles)
            roundType.startHole < HoleRange.nineHoles -> AppUtil.getFormattedString(ResourceIds4.frontNineFormat, HoleRange.nineHoles)
            else -> AppUtil.getFormattedString(ResourceIds4.backNineFormat, HoleRange.nineHoles)
        }
    }

    fun getHoleRange(
        club: Club2?,
        courseId: CourseId?,
        roundType: HoleRange
    ): Pair<Int, Int> {
        val courseHoleCount = getHoleCount2(club, courseId)
        // On an 18-hole course, a range of at most nineHoles holes starting below nineHoles gives
        // min(18, 9) = 9, and a later start gives max(0, 18 - 9) = 9. On a 9-hole course that
        // later start gives 0. With no club or course every branch yields 0.
        val numberHoles = when {
            roundType.numOfHoles <= HoleRange.nineHoles -> when {
                roundType.startHole < HoleRange.nineHoles -> min(courseHoleCount, 9)
                else -> max(0, (courseHoleCount - 9))
            }
            else -> courseHoleCount
        }
        // The start hole is passed through unchanged, even when it is unset.
        return Pair(
                first = roundType.startHole,
                second = numberHoles
        )
    }

    /**
     * Returns 0 when either argument is null; getHoleCount only delegates here.
     */
    fun getHoleCount2(club: Club2?, courseId: CourseId?) = if (club != null && courseId != null) CourseHandicapUtil.countHoles(club, CourseHandicapUtil.resolveCourse(club, courseId)) else 0
    fun getHoleCount(club: Club2?, courseId: CourseId?): Int = getHoleCount2(club, courseId)

    fun submitPlayerStrokes(
        context: BaseActivity,
        scoringContext: ScoringContext,
        playerIndex: Int,
        onSuccess: (UpdateRounds2ResponseData.ResultEntry2?) -> Unit
    ) {
        context.startMainPresenter()

        // The stored total is taken from the round's current strokes for that player.
        RoundManager.instance.updateTotalStrokes(
            scoringContext.round.localId,
            playerIndex,
            scoringContext.round.getTotalStrokes(playerIndex)
        )
        StatisticsUtil.trackConfirmRound(scoringContext.round)
        // No server call happens here; onSuccess is always called at once, with null instead of a
        // result entry.
        onSuccess(null)
    }

    fun uploadRound(
        localRound: Round,
        loadingHint: ProgressIndicator? = null,
        onRoundUploadSuccess: ((Round, RoundHandicap2?, PlayerHandicap?) -> Unit)? = null,
        onRoundUploadFailure: (() -> Unit)? = null
    ) {
        // takeIf leaves localPlayers null rather than an empty list when no player qualifies; ids
        // of other player types are dropped by filterIsInstance.
        val requestData = ImportRoundRequestData(localRound)
        // Only local players created by the current user are sent along
        requestData.localPlayers = localRound.playerIds
            .filterIsInstance(LocalPlayerId::class.java)
            .filter { it.creatorId == UserManager.instance.userId }
            .map { PlayerManager.instance.getLocalPlayer(it) }
            .toList()
            .takeIf { it.isNotEmpty() }
        val apiRequest = CommonApiRequestUtil.createRequest(requestData)
        RequestMerger.instance.submit(apiRequest,
                RoundUploadCallback(
                        loadingHint,
                        onRoundUploadSuccess,
                        onRoundUploadFailure
                )
        )
    }

    /**
     * Turns the import response into local state, then calls one of the two optional callbacks; a
     * null callback leaves that outcome silent.
     */
    private class RoundUploadCallback(
        loadingHint: ProgressIndicator?,
        private val onRoundUploadSuccess: ((Round, RoundHandicap2?, PlayerHandicap?) -> Unit)?,
        private val onRoundUploadFailure: (() -> Unit)?
    ) : ActivityApiCallback(loadingHint) {
        override fun onSuccess(request: ApiRequest, response: ApiResponse) {
            // The cast throws if the response carries another data type.
            val responseData = response.apiResponseData as ImportRoundResponseData

            // The handicap is copied and saved only when both a name card and a refreshed handicap
            // exist, even if the response has no round.
            UserManager.instance.nameCard?.let { nameCard ->
                responseData.refreshedI8BirdiesHandicap?.let { i8BirdiesHandicap ->
                    nameCard.i8BirdiesHandicap = i8BirdiesHandicap.handicap
                    saveNameCard(nameCard)
                }
            }

            val round = responseData.round
            // A response without a round is reported to the caller as failure.
            if (round != null) {
                Analytics.instance.post("EVENT_ROUND_CONFIRMED")
                Bundle().apply {
                    putInt("EVENT_BUNDLE_TAB_INDEX", 4)
                }.let {
                    Analytics.instance.postWithBundle("EVENT_SELECT_HOME_TAB", it)
                }

                // The server's round is saved before the success callback runs.
                RoundManager.instance.saveRounds(listOf(round))
                JkLog.logInfoMessage("Imported localRound saved. Round ID: ${round.id} LocalId: ${round.localId} ")

                onRoundUploadSuccess?.invoke(
                        round,
                        responseData.roundHandicap,
                        responseData.refreshedI8BirdiesHandicap
                )
            } else {
                onRoundUploadFailure?.invoke()
            }
        }

        override fun onError(request: ApiRequest, exception: AbsException) {
            // super.onError handles the error first, then the failure callback runs.
            super.onError(request, exception)
            onRoundUploadFailure?.invoke()
        }
    }
}

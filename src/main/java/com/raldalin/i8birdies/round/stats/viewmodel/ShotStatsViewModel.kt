/*
 * Loads a user's golf bag entries and shot statistics into live data, and supplies fixed sample
 * values. Callers set localRoundId, userId and courseId before loading, because both loaders read
 * them at call time. loadStickEntries takes the bag from the server for another user and from
 * BagStickManager otherwise. loadShotStatistics sends the filter, scoped to a round when one is
 * set, and posts the result to shotStatistics or the error to errors.
 */
package com.raldalin.i8birdies.round.stats.viewmodel

import androidx.lifecycle.MutableLiveData

import com.selvoza.golf.common.bean.domain.bag.StickEntry
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotDirection
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotShape
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotStatistics
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotStatisticsFilter
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotTrajectory
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.bag.GetGolfBagRequestData
import com.selvoza.golf.common.bean.request.user.GetShotStatisticsRequestData
import com.raldalin.i8birdies.activity.LoadingHint
import com.raldalin.i8birdies.api.ApiRetryListener
import com.raldalin.i8birdies.base.BaseViewModel
import com.raldalin.i8birdies.leaderboard.sendApiRequestData
import com.selvoza.golf.common.bean.request.bag.GetGolfBagResponseData
import com.selvoza.golf.common.bean.request.user.GetShotStatisticsResponseData
import com.raldalin.i8birdies.manager.BagStickManager
import com.raldalin.i8birdies.manager.UserManager

class ShotStatsViewModel : BaseViewModel() {
    var localRoundId: LocalRoundId? = null
    var userId: UserId? = null
    var courseId: CourseId? = null
    val shotStatistics = MutableLiveData<ShotStatistics>()
    val stickEntries = MutableLiveData<List<StickEntry>>()

    /**
     * Null until loadStickEntries has posted a list.
     */
    val currentStickEntries: List<StickEntry>?
        get() = stickEntries.value

    companion object {
        /**
         * The four weights sum to 100 (15 + 35 + 15 + 35).
         */
        fun getDefaultShotTrajectories() = listOf(
            ShotStatistics.ShotTrajectoryEntry(
                ShotTrajectory(
                    ShotDirection.LEFT, ShotShape.STRAIGHT
                ), 15f
            ),
            ShotStatistics.ShotTrajectoryEntry(
                ShotTrajectory(
                    ShotDirection.MIDDLE, ShotShape.STRAIGHT
                ), 35f
            ),
            ShotStatistics.ShotTrajectoryEntry(
                ShotTrajectory(
                    ShotDirection.RIGHT, ShotShape.STRAIGHT
                ), 15f
            ),
            ShotStatistics.ShotTrajectoryEntry(
                ShotTrajectory(
                    ShotDirection.RIGHT, ShotShape.RIGHT_HANDED
                ), 35f
            )
        )

        fun getDefaultShotHeightSummary() = ShotStatistics.ShotHeightSummary(12f, 22f, 25f)
    }

    /** The sample stats shown in place of real ones: the defaults above and ClubContactView's sample contact shares. */
    object SAMPLE_DATA {
        fun shotHeightSummary() = getDefaultShotHeightSummary()
        fun shotTrajectoryEntries() = getDefaultShotTrajectories()
        fun stickContactSummary() = ShotStatistics.StickContactSummary(36f, 10f, 8f, 12f, 5f)
    }

    fun loadStickEntries() {
        // The server fetch runs only for a non-null userId that isMe2 rejects; a null userId or
        // the user's own id uses the local entries. The remote request has no error callback, so a
        // failure leaves stickEntries unchanged.
        userId.let {
            if (it != null && !UserManager.instance.isMe2(it)) {
                GetGolfBagRequestData(userId).sendApiRequestData<GetGolfBagResponseData>(
                        onResponseSuccess = { stickEntries.setValue(it.stickEntries) }
                )
            } else {
                stickEntries.setValue(BagStickManager.getEntries())
            }
        }
    }

    /**
     * Both trailing parameters default to null, so callers may pass just the filter.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun loadShotStatistics(
        filter: ShotStatisticsFilter?,
        loadingHint: LoadingHint? = null,
        withRetry: ApiRetryListener? = null
    ) {
        // This mutates the caller's filter, overwriting its course id with this model's courseId,
        // even when that is null. A null filter is passed on unchanged.
        filter?.setCourseId(courseId)
        // The request is round-scoped when localRoundId is set; otherwise it is built from the
        // filter alone.
        var requestData = localRoundId?.let {
            GetShotStatisticsRequestData(it, filter)
        } ?: GetShotStatisticsRequestData(filter)

        // The user id is applied after either constructor, so both request shapes carry the same
        // user id, which may be null.
        requestData.setUserId(userId)

        requestData.sendApiRequestData<GetShotStatisticsResponseData>(
                loadingHint = loadingHint,
                withRetry = withRetry,
                onResponseError = { errors.setValue(it) },
                onResponseSuccess = {
                    shotStatistics.setValue(it.shotStatistics)
                }
        )
    }
}

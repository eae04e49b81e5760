/*
 * Loads a user's round list in one of four modes chosen by sortType, and publishes each result
 * through LiveData. The modes are paged round histories, played courses, or mutual statistics, and
 * the screens observe the results. A first load (refresh) and later pages go to separate LiveData
 * pairs. Round briefs are held back until clubs unknown to ClubBriefs are fetched, and mutual
 * statistics until unknown players are fetched. The nextPage cursor is shared state: loadRounds
 * clears it on refresh, and each round-history response replaces it. In this file an exception
 * reaches errors only when refresh is true, while every successful response first posts null to
 * errors.
 */
package com.raldalin.i8birdies.profile.viewmodel

import androidx.lifecycle.MutableLiveData

import com.raldalin.i8birdies.manager.ClubManager as ClubBriefs
import app.base.TrackingLiveData

import com.selvoza.golf.common.bean.domain.course.ClubId
import com.selvoza.golf.common.bean.domain.play.MutualRoundStatistics
import com.selvoza.golf.common.bean.domain.play.PlayedCourse
import com.selvoza.golf.common.bean.domain.round.RoundBrief
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.course.GetClubBrief2sRequestData
import com.selvoza.golf.common.bean.request.course.GetClubBrief2sResponseData
import com.selvoza.golf.common.bean.request.play.GetMutualRoundStatisticsRequestData
import com.selvoza.golf.common.bean.request.play.GetMutualRoundStatisticsResponseData
import com.selvoza.golf.common.bean.request.play.GetPlayedCoursesRequestData
import com.selvoza.golf.common.bean.request.play.GetPlayedCoursesResponseData
import com.selvoza.golf.common.bean.request.play.GetPlayersRequestData
import com.selvoza.golf.common.bean.request.play.GetPlayersResponseData
import com.selvoza.golf.common.bean.request.play.GetRoundHistoriesRequestData
import com.selvoza.golf.common.bean.request.play.GetRoundHistoriesResponseData
import com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.base.BaseViewModel
import com.raldalin.i8birdies.manager.ClubManager
import com.raldalin.i8birdies.manager.FeedManager.instance as FeedManager
import com.raldalin.i8birdies.manager.PlayerManager.instance as PlayerManager
import com.raldalin.i8birdies.manager.UserManager.instance as UserManager

class RoundHistoryViewModel : BaseViewModel() {

    /**
     * Receives the rounds of a refresh load, while roundBriefs receives each following page.
     */
    val refreshRoundBriefs = MutableLiveData<List<RoundBrief>>()
    val roundBriefs = MutableLiveData<List<RoundBrief>>()

    val playedCourses = MutableLiveData<List<PlayedCourse>>()
    val playedCourseSummaries = MutableLiveData<List<PlayedCourse>>()
    /**
     * This is a plain property, not observable. onPlayedCoursesLoaded sets it right after posting
     * playedCourses.
     */
    var hiddenCourseCount: Int = 0
        private set

    /**
     * This pair is split like the round-brief pair: refresh results go to refreshMutualStatistics
     * and later loads go to mutualStatistics.
     */
    val refreshMutualStatistics = MutableLiveData<List<MutualRoundStatistics>>()
    val mutualStatistics = MutableLiveData<List<MutualRoundStatistics>>()

    /**
     * Its current value is read into each request. A null value is passed through unchanged.
     */
    val playHoleType = TrackingLiveData<RoundStatistics2Filter.PlayHoleType>()

    /**
     * Besides the kinds named below, 3 selects mutual statistics. Any other value, including null,
     * takes the round-history path, which maps everything except 0 to BY_LOW_ROUNDS. For example,
     * null gives BY_LOW_ROUNDS.
     */
    val sortType = TrackingLiveData<Int>()

    val unconfirmedRoundCount = MutableLiveData<Int>()

    /**
     * Starts as true. The history path posts the cursor check, played courses post false, and
     * mutual statistics post whether the list is null or empty.
     */
    val emptyState = MutableLiveData(true)

    /**
     * Null means the next round-history request asks for the first page. Only loadRoundHistories
     * reads it.
     */
    private var nextPage: String? = null

    // The same state under the names the played-courses screen reads.
    val holeType get() = playHoleType
    val sortOrder get() = sortType
    val morePlayedCourses get() = playedCourseSummaries
    val headerCount get() = hiddenCourseCount

    // ... and under the names the round-history screen reads: the first page and the following
    // pages of rounds, the errors, whether another page exists (the round histories post
    // nextPage != null), the list kind (0 by time, 1 by low rounds, 2 played courses) and the
    // courses left out of the played-course list.
    val rounds get() = refreshRoundBriefs
    val moreRounds get() = roundBriefs
    val error get() = errors
    val hasMore get() = emptyState
    val holesFilter get() = sortType
    val pendingRoundCount get() = hiddenCourseCount


    /**
     * The cursor must be cleared before dispatch, so that a refresh of the history path starts
     * again from the first page.
     */
    fun loadRounds(userId: UserId?, loading: ProgressIndicator? = null, refresh: Boolean = false) {
        if (refresh) {
            nextPage = null
        }
        when (sortType.value) {
            2 -> loadPlayedCourses(userId, loading, refresh)
            3 -> loadMutualStatistics(loading, refresh)
            else -> loadRoundHistories(userId, loading, refresh)
        }
    }


    /**
     * A follow-up call sends the cursor left by the previous response, so pages must be requested
     * one after another.
     */
    private fun loadRoundHistories(userId: UserId?, loading: ProgressIndicator?, refresh: Boolean) {
        val requestData = GetRoundHistoriesRequestData(userId, nextPage)
        val roundSortType: GetRoundHistoriesRequestData.SortType = if (sortType.value == 0) {
            GetRoundHistoriesRequestData.SortType.BY_TIME
        } else {
            GetRoundHistoriesRequestData.SortType.BY_LOW_ROUNDS
        }
        requestData.sortType = roundSortType
        requestData.playHoleType = playHoleType.value
        requestData.sendApiRequest<GetRoundHistoriesResponseData>(
                progress = loading,
                onError = { onRoundHistoriesError(refresh, it) },
                onDataLoaded = { onRoundHistoriesLoaded(userId, refresh, it) })
    }

    /**
     * This request carries no cursor and always sorts by number of rounds. Refresh only decides
     * whether a failure is posted to errors.
     */
    private fun loadPlayedCourses(userId: UserId?, loading: ProgressIndicator?, refresh: Boolean) {
        GetPlayedCoursesRequestData(userId, GetPlayedCoursesRequestData.SortType.NUMBERS_OF_ROUNDS,
                playHoleType.value).sendApiRequest<GetPlayedCoursesResponseData>(
                progress = loading,
                onError = { onPlayedCoursesError(refresh, it) },
                onDataLoaded = { onPlayedCoursesLoaded(it) })
    }

    /**
     * The indicator is shown here instead of being passed as progress. It is dismissed in
     * onMutualStatisticsError or postMutualStatistics, so it stays up through the player lookup.
     * The userId is not sent on this path.
     */
    private fun loadMutualStatistics(loading: ProgressIndicator?, refresh: Boolean) {
        if (loading != null) {
            loading.show()
        }
        GetMutualRoundStatisticsRequestData(playHoleType.value).sendApiRequest<GetMutualRoundStatisticsResponseData>(
                onError = { onMutualStatisticsError(loading, refresh, it) },
                onDataLoaded = { onMutualStatisticsLoaded(loading, refresh, it) })
    }

    /**
     * A failed follow-up page is dropped without any error being posted.
     */
    private fun onRoundHistoriesError(refresh: Boolean, error: Exception) {
        if (refresh) {
            errors.postValue(error)
        }
    }

    /**
     * The count, cursor and emptyState are posted at once, but the rounds may arrive later, after
     * the club fetch. For example, nextPage "p2" posts true, and a null nextPage posts false.
     */
    private fun onRoundHistoriesLoaded(userId: UserId?, refresh: Boolean, data: GetRoundHistoriesResponseData) {
        errors.postValue(null)
        // Round briefs are posted only after any clubs missing from ClubBriefs have been fetched,
        // or, for a follow-up page, after that fetch has failed.
        loadClubsForRounds(userId, data.roundBriefs, refresh)
        unconfirmedRoundCount.postValue(data.unconfirmedRounds)
        nextPage = data.nextPage
        emptyState.postValue(nextPage != null)
    }

    private fun loadClubsForRounds(userId: UserId?, rounds: List<RoundBrief>?, refresh: Boolean) {
        // Null rounds give null ids, so null is posted as the rounds. Rounds that share an unknown
        // club repeat its id in the request.
        val unknownClubIds = rounds?.filter { ClubBriefs.getClubBrief(it.clubId) == null }?.map { it.clubId }
        loadClubBriefs(userId, unknownClubIds, rounds, refresh)
    }

    private fun loadClubBriefs(userId: UserId?, unknownClubIds: List<ClubId>?, rounds: List<RoundBrief>?, refresh: Boolean) {
        // When every club is already known, the rounds are posted with no network call.
        if (unknownClubIds == null || unknownClubIds.isEmpty()) {
            postRoundBriefs(refresh, rounds)
            return
        }
        GetClubBrief2sRequestData(unknownClubIds).sendApiRequest<GetClubBrief2sResponseData>(
                onError = {
                    onClubBriefsError(refresh, it)
                    if (!refresh) {
                        postRoundBriefs(refresh, rounds)
                    }
                },
                onDataLoaded = { onClubBriefsLoaded(userId, refresh, rounds, it) })
    }

    private fun onClubBriefsLoaded(userId: UserId?, refresh: Boolean, rounds: List<RoundBrief>?, data: GetClubBrief2sResponseData) {
        val clubBriefs = data.clubBriefs
        // An empty or null reply caches nothing, but the rounds are still posted.
        if (clubBriefs != null && !clubBriefs.isEmpty()) {
            // Clubs for the current user go into ClubManager's history; clubs for anyone else are
            // cached through FeedManager.
            if (UserManager.isMe2(userId)) {
                ClubManager.addHistoryClubs(data.clubBriefs)
            } else {
                FeedManager.cacheClubBriefs(data.clubBriefs)
            }
        }
        postRoundBriefs(refresh, rounds)
    }

    /**
     * If the club fetch fails on a refresh, this page's rounds are not posted. A follow-up page is
     * still posted, even when some club briefs are unknown.
     */
    private fun onClubBriefsError(refresh: Boolean, error: Exception) {
        if (refresh) {
            errors.postValue(error)
        }
    }

    /**
     * Every round-history result, whether from the direct path, the club success path or the club
     * error path, goes through this method. So refresh alone picks the target LiveData.
     */
    private fun postRoundBriefs(refresh: Boolean, rounds: List<RoundBrief>?) {
        if (refresh) {
            refreshRoundBriefs.postValue(rounds)
        } else {
            roundBriefs.postValue(rounds)
        }
    }

    private fun onPlayedCoursesError(refresh: Boolean, error: Exception) {
        if (refresh) {
            errors.postValue(error)
        }
    }

    /**
     * The whole list is replaced each time, whatever the refresh flag is.
     */
    private fun onPlayedCoursesLoaded(data: GetPlayedCoursesResponseData) {
        errors.postValue(null)
        playedCourses.postValue(data.playedCourses)
        hiddenCourseCount = data.hiddenCourseCount
        // The played-course path always posts false, even for an empty list.
        emptyState.postValue(false)
    }

    private fun onMutualStatisticsLoaded(loading: ProgressIndicator?, refresh: Boolean, data: GetMutualRoundStatisticsResponseData) {
        errors.postValue(null)
        // This posts false after loadStatisticPlayers returns. When no player fetch is needed,
        // that false follows the value posted by postMutualStatistics.
        loadStatisticPlayers(loading, refresh, data.statistics)
        emptyState.postValue(false)
    }

    private fun onMutualStatisticsError(loading: ProgressIndicator?, refresh: Boolean, error: Exception) {
        // The indicator must be dismissed here because no statistics will be posted on this path.
        loading?.dismiss()
        if (refresh) {
            errors.postValue(error)
        }
    }

    private fun loadStatisticPlayers(loading: ProgressIndicator?, refresh: Boolean, statistics: List<MutualRoundStatistics>?) {
        // Collects the playerIds that PlayerManager does not know. A player appearing in several
        // statistics is listed once per entry.
        val unknownPlayerIds = statistics?.mapNotNull { if (PlayerManager.getPlayer(it.playerId) == null ) it.playerId else null }
        if (unknownPlayerIds != null && !unknownPlayerIds.isEmpty()) {
            // The statistics are posted whether this fetch succeeds or fails, so the return skips
            // only the direct post below.
            GetPlayersRequestData.ofPlayerIds(unknownPlayerIds).sendApiRequest<GetPlayersResponseData>(
                    onError = { onPlayersError(refresh, statistics, loading, it) },
                    onDataLoaded = { onPlayersLoaded(refresh,  statistics, loading, it) })
            return
        }
        postMutualStatistics(refresh, statistics, loading)
    }

    private fun onPlayersLoaded(refresh: Boolean, statistics: List<MutualRoundStatistics>?, loading: ProgressIndicator?, data: GetPlayersResponseData) {
        // The returned nameCards are passed to PlayerManager.followPlayers before posting.
        PlayerManager.followPlayers(data.nameCards)
        postMutualStatistics(refresh, statistics, loading)
    }

    /**
     * A player lookup failure is not reported; the statistics are posted as if it had succeeded.
     */
    private fun onPlayersError(refresh: Boolean, statistics: List<MutualRoundStatistics>?, loading: ProgressIndicator?, error: Exception) {
        postMutualStatistics(refresh, statistics, loading)
    }

    private fun postMutualStatistics(refresh: Boolean, statistics: List<MutualRoundStatistics>?, loading: ProgressIndicator?) {
        if (refresh) {
            refreshMutualStatistics.postValue(statistics)
        } else {
            mutualStatistics.postValue(statistics)
        }
        // Both null and an empty list post true, while one or more entries post false. The
        // indicator is dismissed last, after both posts.
        emptyState.postValue(statistics.isNullOrEmpty())
        loading?.dismiss()
    }

}

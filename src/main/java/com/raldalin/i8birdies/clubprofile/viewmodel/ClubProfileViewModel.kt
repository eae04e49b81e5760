/*
 * Keeps a club profile in LiveData and updates it from two server requests. loadProfile runs the
 * profile request through a shared executor; before the callback sees the response, the executor
 * caches the club brief, loads feed info for the last message and loads the players named in the
 * ranking and follower lists. LoadProfileCallback then stores the response on the existing
 * ClubProfileData and republishes it. refreshClub first applies the locally cached club, then asks
 * the server for a newer revision, which RefreshClubCallback hands to saveClub. Both load paths
 * need profile to be set first, and the GPS entry methods build on the loaded data.
 */
package com.raldalin.i8birdies.clubprofile.viewmodel

import androidx.lifecycle.MutableLiveData
import com.google.common.collect.Lists
import com.google.common.collect.Sets
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestClient
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.golf.common.bean.domain.course.Club2
import com.selvoza.golf.common.bean.domain.course.ClubId
import com.selvoza.golf.common.bean.domain.exception.AbsException
import com.selvoza.golf.common.bean.domain.feed.Message
import com.selvoza.golf.common.bean.domain.honor.entries.BaseEntry
import com.selvoza.golf.common.bean.domain.user.PlayerId
import com.selvoza.golf.common.bean.request.course.GetClub2RequestData
import com.selvoza.golf.common.bean.request.course.GetClub2ResponseData
import com.selvoza.golf.common.bean.request.course.GetClubProfileRequestData
import com.selvoza.golf.common.bean.request.course.GetClubProfileResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.activity.achievements.HonorUtil
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.ApiRetryListener
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.api.RetryableApiCallback
import com.raldalin.i8birdies.base.BaseViewModel
import com.raldalin.i8birdies.clubprofile.ClubProfileData
import com.raldalin.i8birdies.clubprofile.ClubProfileUtil
import com.raldalin.i8birdies.clubprofile.main.saveHomeClubs
import com.raldalin.i8birdies.clubprofile.main.showPreviewCourseDialog
import com.raldalin.i8birdies.manager.ClubManager
import com.raldalin.i8birdies.manager.FeedManager
import com.raldalin.i8birdies.util.AppUtil
import feed.util.FeedUtil
import app.util2.CollectionUtils

class ClubProfileViewModel : BaseViewModel() {

    /**
     * Callers must set this before loadProfile or refreshClub, which send no request while it is
     * null.
     */
    val profile = MutableLiveData<ClubProfileData>()
    val gpsPrompt = MutableLiveData<Boolean>()

    var tabIndex = -1

    /**
     * Writes the response onto the same ClubProfileData instance it was given, so the LiveData
     * value changes in place even when nothing is posted.
     */
    private class LoadProfileCallback(
            loadingHint: ProgressIndicator?,
            retryListener: ApiRetryListener?,
            private val data: ClubProfileData,
            private val model: ClubProfileViewModel,
            private val ignoreError: Boolean
    ) : RetryableApiCallback(loadingHint, retryListener) {

        override fun onError(request: ApiRequest?, error: AbsException) {
            super.onError(request, error)
            // super.onError still runs; only forwarding to the errors LiveData is skipped when
            // ignoreError is true.
            if (!ignoreError) {
                model.errors.postValue(error)
            }
        }

        override fun onSuccess(request: ApiRequest, response: ApiResponse) {
            val responseData = response.apiResponseData as GetClubProfileResponseData
            data.responseData = responseData
            if (data.clubBrief != null) {
                ClubManager.addHistoryClub(data.clubBrief)
            }
            // Observers are only notified when a full club is present, although responseData has
            // already been stored on data.
            if (data.club != null) {
                model.profile.postValue(data)
            }
        }
    }

    private class RefreshClubCallback(
            loadingHint: ProgressIndicator?,
            retryListener: ApiRetryListener?,
            private val model: ClubProfileViewModel,
            private val clubId: ClubId
    ) : RetryableApiCallback(loadingHint, retryListener) {

        override fun onSuccess(request: ApiRequest, response: ApiResponse) {
            val responseData = response.apiResponseData as GetClub2ResponseData
            // When the server reports no newer revision, the cached club that refreshClub already
            // applied is kept. Otherwise the returned club, possibly null, is saved with
            // needUpdate set.
            if (!responseData.isNoNewerRevision) {
                model.saveClub(clubId, responseData.club, true)
            }
        }
    }

    companion object {
        // loads the feed info of the last message and the players shown on the profile
        // together with the profile request
        private val apiExecutor = ApiRequest.ApiRequestExecutor { request ->
            val response = ApiRequestClient.send(request)
            // Extra loads run only after a successful profile response; an error response is
            // returned unchanged.
            if (response.exception == null) {
                val responseData = response.apiResponseData as GetClubProfileResponseData
                val manager = FeedManager.instance
                manager.cacheClubBrief(responseData.clubBrief)
                // If loading feed info fails, that error response replaces the profile response,
                // so the callback's onError fires instead of onSuccess. A null result counts as
                // success.
                responseData.lastMessage?.let { lastMessage ->
                    val messages: List<Message> = Lists.newArrayList(lastMessage)
                    val resp = FeedUtil.loadFeedInfo(messages)
                    if (resp != null && resp.exception != null) {
                        return@ApiRequestExecutor resp
                    } else {
                        manager.updateMessages(messages, true)
                    }
                }

                // A set, so a player who appears in both the ranking and the followers is
                // requested once.
                val userIds: MutableSet<PlayerId> = Sets.newHashSet()
                if (responseData.courseRanking != null
                        && !CollectionUtils.isEmpty(responseData.courseRanking.entries)) {
                    userIds.addAll(filterUserIds(responseData.courseRanking.entries))
                }
                if (!CollectionUtils.isEmpty(responseData.followerIds)) {
                    userIds.addAll(responseData.followerIds)
                }
                // The player request is skipped entirely when no ids were collected.
                if (!CollectionUtils.isEmpty(userIds)) {
                    val resp = HonorUtil.loadPlayers(userIds)
                    if (resp != null && resp.exception != null) {
                        return@ApiRequestExecutor resp;
                    }
                }
            }
            // Reached when every secondary load succeeded or was skipped; the callback then gets
            // the original profile response.
            response
        }

        /**
         * Keeps only entry user ids for which AppUtil.isNonFriendPlayer is true.
         */
        private fun filterUserIds(entries: List<BaseEntry>): MutableSet<PlayerId> {
            val ids = Sets.newHashSet<PlayerId>()
            for (entry in entries) {
                if (AppUtil.isNonFriendPlayer(entry.userId)) {
                    ids.add(entry.userId)
                }
            }
            return ids
        }
    }

    /**
     * Always sets club on the current profile data in place. Only with needUpdate does it go
     * further: a null club unfollows the club without posting, and a non-null club is stored and
     * the profile reposted.
     */
    private fun saveClub(clubId: ClubId, club: Club2?, needUpdate: Boolean = false) {
        val data = this.profile.value
        data?.club = club
        if (needUpdate && club == null) {
            ClubManager.unfollowClub(clubId)
        } else if (needUpdate) {
            ClubManager.saveClub(club)
            this.profile.postValue(data)
        }
    }

    fun refreshClub(
            loadingHint: ProgressIndicator?,
            retryListener: ApiRetryListener? = null) {
        val data = this.profile.value
        val id = data?.clubId
        if (id != null) {
            val clubManager = ClubManager
            val club = clubManager.getClub(id)
            // Shows the cached club immediately without posting; needUpdate defaults to false.
            saveClub(id, club)
            // A cached club with an unchanged fingerprint sends its revision and layout hash so
            // the server can answer with no newer revision. Otherwise the bare id request fetches
            // the full club.
            val request = if (club != null && !clubManager.isFingerprintChanged(id)) {
                GetClub2RequestData(id, club.revision, club.layoutRevisionHashCode)
            } else {
                GetClub2RequestData(id)
            }
            ApiManager.sendRequest(request, RefreshClubCallback(loadingHint, retryListener,
                    this, id))
        }
    }

    fun loadProfile(
            loadingHint: ProgressIndicator?,
            retryListener: ApiRetryListener? = null,
            ignoreError: Boolean = false
    ) {
        val data = this.profile.value ?: return
        val request = CommonApiRequestUtil.createRequest(GetClubProfileRequestData(data.clubId))
        // The custom executor makes the feed and player loads finish before LoadProfileCallback
        // runs.
        request.apiRequestExecutor = apiExecutor
        RequestMerger.instance.submit(request,
                LoadProfileCallback(loadingHint, retryListener, data, this,
                        ignoreError))
    }


    fun startGpsEntry(activity: BaseActivity) {
        // Clears the prompt before the preview dialog is shown.
        gpsPrompt.value = false
        val brief = profile.value?.clubBrief
        showPreviewCourseDialog(activity, brief) {
            // Reads profile when the dialog's action fires, not when the dialog opened, and does
            // nothing if it has since become null.
            profile.value?.let {
                ClubProfileUtil.handleAction(ClubProfileUtil.ActionType.ENTER_GPS, it)
            }
        }
    }

    fun checkLocationPermission(activity: BaseActivity) {
        val data = this.profile.value ?: return
        // Prefers the full club, falls back to the brief, and returns silently when both are null.
        val club = data.club ?: data.clubBrief ?: return
        saveHomeClubs(activity.lifecycle, arrayOf(club)) { result, _ ->
            if (result) {
                startGpsEntry(activity)
            }
        }
    }

}

/*
 * Loads a club's course ratings page by page, filtered by an integer code. loadReviews either
 * restarts from the first page or follows the nextPage cursor. On a refresh, LoadRatingsCallback
 * replaces ratings with ClubManager's merged list and posts the summary and count. Later pages go
 * to moreRatings and are also appended in place to the ratings list. Once the server returns no
 * cursor, a sentinel stops further paging. deleteRating removes a rating locally only after the
 * server confirms, and broadcasts the deletion.
 */
package com.raldalin.i8birdies.clubprofile.viewmodel

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.course.ClubId
import com.selvoza.golf.common.bean.domain.course.CourseRating
import com.selvoza.golf.common.bean.domain.course.CourseRatingSummary
import com.selvoza.golf.common.bean.domain.exception.AbsException
import com.selvoza.golf.common.bean.request.course.DeleteCourseRatingRequestData
import com.selvoza.golf.common.bean.request.course.GetCourseRatingsByClub2RequestData
import com.selvoza.golf.common.bean.request.course.GetCourseRatingsByClub2RequestData.Filter
import com.selvoza.golf.common.bean.request.course.GetCourseRatingsByClub2ResponseData
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ActivityApiCallback
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.ApiRetryListener
import com.raldalin.i8birdies.api.RetryableApiCallback
import com.raldalin.i8birdies.base.BaseViewModel
import com.raldalin.i8birdies.manager.ClubManager
import com.raldalin.i8birdies.manager.PlayerManager
import app.event.EventBus2

class ClubReviewViewModel : BaseViewModel() {

    val ratings = MutableLiveData<List<CourseRating>>()
    val moreRatings = MutableLiveData<List<CourseRating>>()
    val summary = MutableLiveData<CourseRatingSummary>()
    val ratingCount = MutableLiveData<Int>()
    /**
     * Integer code that buildFilter maps to a server filter; the initial 0 means all ratings.
     */
    val filter = MutableLiveData(0)

    /**
     * null requests the first page; noMoreData marks that the last page has been reached.
     */
    private var nextPage: String? = null
    private val noMoreData = "NO_MORE_DATA"

    private class LoadRatingsCallback(
            loadingHint: ProgressIndicator?,
            retryListener: ApiRetryListener?,
            private val refresh: Boolean,
            private val model: ClubReviewViewModel,
            private val clubId: ClubId,
            private val data: GetCourseRatingsByClub2RequestData
    ) : RetryableApiCallback(loadingHint, retryListener) {

        override fun onError(request: ApiRequest?, error: AbsException) {
            super.onError(request, error)
            model.errors.postValue(error)
        }

        override fun onSuccess(request: ApiRequest, response: ApiResponse) {
            val responseData = response.apiResponseData as GetCourseRatingsByClub2ResponseData
            PlayerManager.instance.updatePlayers(responseData.getNameCards())
            if (refresh) {
                val result = ClubManager.mergeRatings(clubId, responseData.getCourseRatings(), data.filter)
                model.ratings.postValue(result)
                (model.moreRatings.value as MutableList<CourseRating>?)?.clear()
                model.summary.postValue(responseData.courseRatingSummary)
                model.ratingCount.postValue(responseData.getCourseRatingCount())
            } else {
                model.moreRatings.postValue(responseData.getCourseRatings())
                // Appends into the same list object that ratings holds, without posting, so
                // ratings observers are not notified; the new page reaches observers through
                // moreRatings.
                val ratings = model.ratings.value as MutableList<CourseRating>? ?: mutableListOf()
                if (responseData.getCourseRatings() != null && responseData.getCourseRatings().isNotEmpty()) {
                    ratings.addAll(responseData.getCourseRatings())
                }
            }
            // A null or empty cursor, e.g. "", becomes the sentinel, so the next non-refresh
            // loadReviews sends no request.
            model.nextPage = if (responseData.nextPage.isNullOrEmpty()) {
                model.noMoreData
            } else {
                responseData.nextPage
            }
        }
    }

    private class DeleteRatingCallback(
            loadingHint: ProgressIndicator?,
            private val rating: CourseRating,
            private val model: ClubReviewViewModel
    ) : ActivityApiCallback(loadingHint) {

        override fun onSuccess(request: ApiRequest, response: ApiResponse) {
            val bundle = Bundle()
            bundle.putSerializable("EVENT_BUNDLE_RATING", rating)
            EventBus2.post("EVENT_DELETE_RATING", bundle)
            (model.ratings.value as MutableList<CourseRating>?)?.remove(rating)
            //post value
            model.ratings.postValue(model.ratings.value)
        }

    }

    private fun buildFilter(): Filter {
        // For example, 2 gives ratings below 3 and 4 gives ratings of 4 or more. Any other value,
        // including null, falls back to all ratings.
        return when (filter.value) {
            1 -> {
                Filter.ofWithContentOnly()
            }
            2 -> {
                Filter.ofLessThan3()
            }
            3 -> {
                Filter.ofGreaterThanOrEquals3()
            }
            4 -> {
                Filter.ofGreaterThanOrEquals4()
            }
            5 -> {
                Filter.ofEquals5()
            }
            else -> {
                Filter.ofAll()
            }
        }
    }

    fun changeFilter(newValue: Int, clubId: ClubId, loadingHint: ProgressIndicator?) {
        // Sets the value synchronously so buildFilter sees it in the load below, and also posts
        // it.
        filter.value = newValue
        filter.postValue(newValue)
        // A filter change always reloads from the first page.
        loadReviews(clubId, true, loadingHint, null)
    }

    fun deleteRating(rating: CourseRating, loadingHint: ProgressIndicator?) {
        val ratingId = rating.id

        val request = DeleteCourseRatingRequestData(ratingId)
        ApiManager.sendRequest(request, DeleteRatingCallback(loadingHint, rating, this))
    }

    fun loadReviews(
            clubId: ClubId,
            refresh: Boolean = false,
            loadingHint: ProgressIndicator? = null,
            retryListener: ApiRetryListener? = null
    ) {
        // A refresh clears the cursor, so even after the sentinel was set the first page is
        // requested again.
        nextPage = if (refresh) null else nextPage
        if (!refresh && nextPage == noMoreData) {
            // no more data
            moreRatings.postValue(null)
            return
        }
        val data = GetCourseRatingsByClub2RequestData(clubId, nextPage)
        // Built from filter.value at send time.
        data.setFilter(buildFilter())
        ApiManager.sendRequest(data,
                LoadRatingsCallback(loadingHint, retryListener, refresh,
                        this, clubId, data))
    }

}

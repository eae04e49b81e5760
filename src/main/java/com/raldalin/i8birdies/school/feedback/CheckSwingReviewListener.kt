/*
 * Handles the server's reply after a coach sends feedback on a swing review. It checks that the
 * review the server reports as in progress is still the one being answered. On a match it stores
 * the feedback and shows a completion sheet that closes the activity. On a mismatch it posts an
 * update event and returns to the school tab. Callbacks run in the lifecycle's coroutine scope
 * when a lifecycle is given, and run directly otherwise.
 */
package com.raldalin.i8birdies.school.feedback

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.raldalin.i8birdies.school.main.showToast
import app.resources.ResourceIds4
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.golfschool.swingreview.SwingReview
import com.selvoza.golf.common.bean.request.golfschool.swingreview.GetMyReviewingSwingVideoResponseData
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.manager.upload.SwingReviewFeedback
import com.raldalin.i8birdies.school.coach.DoneBottomSheet
import com.raldalin.i8birdies.util.StatisticsUtil
import app.event.EventBus2
import feed.util.toVideoId
import kotlinx.coroutines.launch

internal class CheckSwingReviewListener(private val lifecycle: Lifecycle?,
                                        private val loadingHint: ProgressIndicator?,
                                        private val swingReview: SwingReview,
                                        private val activity: SendHomeworkFeedbackActivity) : ApiRequestListener {
  override fun onStart(request: ApiRequest?) {
    // The elvis branch covers a null lifecycle, showing the indicator on the calling thread
    // instead.
    lifecycle?.coroutineScope?.launch {
      loadingHint?.show()
    } ?: loadingHint?.show()
  }

  override fun onResponse(request: ApiRequest?, response: ApiResponse) {
    lifecycle?.coroutineScope?.launch {
      handleResponse(request, response)
    } ?: handleResponse(request, response)
  }

  private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
    val responseData = response.apiResponseData
    val exception = response.exception
    // Dismissed before any branching, so the indicator closes on success, mismatch and error
    // alike.
    loadingHint?.dismiss()
    if (response.exception == null) {
      if (responseData == null) {
        ApiManager.handleError(request, ServerException("response data is null"))
      } else {
        // The cast assumes this listener is only attached to the reviewing-video request.
        val curSwingReview = (responseData as GetMyReviewingSwingVideoResponseData).swingReview
        // A null current review counts as a mismatch, so it goes to the else branch.
        if (curSwingReview?.id == swingReview.id) {
          val swingReviewId = swingReview.id
          val videoUrl = activity.videoUrl!!.toVideoId()
          val updateNotesVideo = activity.videoFeedback.hasCompareVideo
          // Missing notes are sent as an empty string rather than null.
          val feedbackContent = activity.videoFeedback.notes ?: ""
          val swingVideoFeedback = SwingReviewFeedback(swingReviewId, videoUrl, updateNotesVideo, feedbackContent)
          // The stored feedback is handed to the school data store. Dismissing the sheet then
          // finishes the activity.
          SchoolDataStore.instance.addSwingVideoFeedback(swingVideoFeedback)
          StatisticsUtil.logEvent2("coach_finish_swing_review", Bundle())

          DoneBottomSheet(activity).apply {
            setOnDismissListener(FinishOnDismissListener(activity))
          }.show()
        } else {
          // The review being answered is no longer the current one
          EventBus2.post("EVENT_SWING_REVIEW_UPDATED")
          activity.showToast(ResourceIds4.swingReviewChangedToast, onDisappear = HomeNavigationAction(activity))
        }
      }
    } else {
      ApiManager.handleError(request, exception)
    }
  }
}

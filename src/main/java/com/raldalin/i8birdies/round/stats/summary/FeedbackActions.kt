/*
 * Handles the user's answer to the app-review prompt. Dismissing queues a task that ignores the
 * feedback placeholder recommendation. Submitting records the rating and uploads a feedback
 * request, with location when available, tagged with APP_REVIEW. It then picks a follow-up based
 * on the rating. Both paths report the click to StatisticsUtil first.
 */
package com.raldalin.i8birdies.round.stats.summary

import com.raldalin.i8birdies.R.string as Strings
import com.selvoza.golf.common.bean.domain.feed.Recommendation
import com.selvoza.golf.common.bean.request.misc.FeedBackRequestData
import com.selvoza.golf.common.bean.request.misc.FeedbackTag
import com.selvoza.golf.common.bean.request.misc.Rating
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.setting.FeedbackActivity
import com.raldalin.i8birdies.location.LocationService
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.manager.upload.FeedbackMediaUploadTask
import com.raldalin.i8birdies.manager.upload.IgnoreRecommendationMessageTask
import com.raldalin.i8birdies.manager.upload.UploadManager
import com.raldalin.i8birdies.manager.upload.WithChildScheduleTask
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.ToastUtil.showToast
import com.raldalin.i8birdies.util.StatisticsUtil

fun ignoreFeedback(feedbackTag: FeedbackTag) {
    val uploadManager = UploadManager.instance
    // The recommendation type is fixed, so feedbackTag only affects the tracking call below.
    val task = IgnoreRecommendationMessageTask(Recommendation.RecommendationType.FEEDBACK_PLACEHOLDER)
    uploadManager.addTask(task)
    // Dismissal passes a null rating and true, while submitFeedback passes the rating and null.
    StatisticsUtil.trackReviewsClick(feedbackTag == FeedbackTag.APP_REVIEW, null, true)
}

fun BaseActivity.submitFeedback(rating: Rating, feedbackTag: FeedbackTag, ) {
    StatisticsUtil.trackReviewsClick(feedbackTag == FeedbackTag.APP_REVIEW, rating, null)
    //send feedback info to server
    val requestData = FeedBackRequestData("", false)
    // geoPoint is set only when a last point exists and reports itself available.
    LocationService.getLastGeoPoint()?.let {
        if (it.isAvailable) {
            requestData.geoPoint = it
        }
    }
    // The set always ends with APP_REVIEW. For example, APP_REVIEW gives {APP_REVIEW}, and another
    // tag X gives {X, APP_REVIEW}.
    val tags = mutableSetOf(feedbackTag)
    if (!tags.contains(FeedbackTag.APP_REVIEW)) {
        tags.add(FeedbackTag.APP_REVIEW)
    }
    requestData.tags = tags
    requestData.rating = rating

    // The upload is queued before the rating branch, so it is sent whichever screen follows.
    val task = FeedbackMediaUploadTask(null, requestData)
    UploadManager.instance.addTask(WithChildScheduleTask(task))

    // NOT_REALLY and NEUTRAL open the feedback screen. LOVE_IT shows a toast, asks for a store
    // review and stores a flag. Other ratings only get the upload above.
    when(rating) {
        Rating.NOT_REALLY, Rating.NEUTRAL -> {
            //go to new feedback page
            FeedbackActivity.startForAppReview(this, rating)
        }
        Rating.LOVE_IT -> {
            //request app review
            showToast(Strings.loveItMessage)
            AppUtil.requestAppReview(this)
            // The flag is written right after the request, without waiting for any review result.
            UserManager.instance.putBooleanUserData(
                "appReviewedInGooglePlay", true)
        }
        else -> {}
    }

}

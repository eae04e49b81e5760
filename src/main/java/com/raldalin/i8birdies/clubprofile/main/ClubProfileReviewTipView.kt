/*
 * Shows a card inviting the user to rate a course, visible only when the profile response carries
 * ratingCourseInfo. bindData fills in the course name, a player-count line and a blurred club
 * background, and sets a tap that opens the rating editor for a result. The card hides itself when
 * that editor returns RESULT_OK. It also hides when an EVENT_NEW_RATING event for the bound club
 * arrives while the view is attached to a window.
 */
package com.raldalin.i8birdies.clubprofile.main

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.raldalin.i8birdies.R
import app.ui.binding.PlayerCardBinding6
import app.view.setGone
import app.view.setVisible
import com.selvoza.framework.inflaterOf
import com.selvoza.golf.common.bean.domain.course.CourseRating
import com.selvoza.golf.common.bean.domain.course.RatingCourseInfo
import com.raldalin.i8birdies.clubprofile.ClubProfileData
import com.raldalin.i8birdies.clubprofile.ClubProfileView
import com.raldalin.i8birdies.clubprofile.review.CourseRatingEditActivity
import com.raldalin.i8birdies.util.MediaUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.view.loadBlurredImage
import app.event.EventBus2

class ClubProfileReviewTipView(context: Context, attrs: AttributeSet?) : ClubProfileView(context, attrs) {
    /**
     * The listener is kept in a field so the same instance is registered on attach and
     * unregistered on detach.
     */
    private val ratingEventListener = EventBus2.EventListener { type, bundle -> onNewRatingEvent(this, type, bundle) }
    private lateinit var binding: PlayerCardBinding6

    override fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // binding is lateinit, so bindData must not run before this has inflated the layout.
        binding = PlayerCardBinding6.inflate(inflaterOf(this), this, true)
    }

    override fun bindData(data: ClubProfileData?) {
        val ratingCourse = data?.responseData?.ratingCourseInfo
        if (ratingCourse == null) {
            setGone(this)
            return
        }
        setVisible(this)

        binding.nameLabel.text = data.responseData.clubBrief?.getJoinedCourseName(ratingCourse.courseId)

        val ratingCount = ratingCourse.ratingCount
        // Any count of zero or less shows the text_you_ve_played string alone. A count of 1 gives
        // "1 " + text_were_1 + " " + text_here, and a count of 4 gives "4 " + text_were_many + " "
        // + text_here.
        val detailLabel = when (ratingCount) {
            in Int.MIN_VALUE..0 -> context.getString(R.string.text_you_ve_played)
            1 -> "$ratingCount ${context.getString(R.string.text_were_1)} ${context.getString(R.string.text_here)}"
            else -> "$ratingCount ${context.getString(R.string.text_were_many)} ${context.getString(R.string.text_here)}"
        }
        binding.detailLabel.text = detailLabel
        binding.root.setOnClickListener {
            onEditReviewClicked(data, this, ratingCourse, it)
        }

        var backgroundImageUrl = data.clubBrief?.backgroundImageUrl
        // When the brief has no usable URL, a large image URL is built from backgroundImageId. If
        // both are null or empty, the background is set to transparent.
        if (backgroundImageUrl.isNullOrEmpty()) {
            backgroundImageUrl = MediaUtil.getLargeImageUrl(data.clubBrief?.backgroundImageId)
        }
        if (backgroundImageUrl.isNullOrEmpty()) {
            binding.bgView.setImageResource(R.color.transparent)
        } else {
            binding.bgView.loadBlurredImage(R.color.transparent, backgroundImageUrl, 60)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The listener is registered only while the view is attached, paired with the unregister
        // in onDetachedFromWindow.
        EventBus2.roundRegistry.register("EVENT_NEW_RATING", ratingEventListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus2.roundRegistry.unregister("EVENT_NEW_RATING", ratingEventListener)
    }

    private fun onEditReviewClicked(data: ClubProfileData, view: ClubProfileReviewTipView, ratingCourse: RatingCourseInfo, clickedView: View) {
        StatisticsUtil.trackCourseProfileClick("click_edit_review", data.getClubIdString())
        CourseRatingEditActivity.startForResult(view.tActivity, data.clubBrief,
                ratingCourse.clubId, ratingCourse.courseId,
                ActivityResultCallback { result -> onEditReviewResult(view, result) })
    }

    private fun onEditReviewResult(view: ClubProfileReviewTipView, result: ActivityResult?) {
        // A null result, or any result code other than RESULT_OK, leaves the card shown.
        if (result != null && result.resultCode == Activity.RESULT_OK) {
            setGone(view)
        }
    }

    private fun onNewRatingEvent(view: ClubProfileReviewTipView, type: String?, bundle: Bundle?) {
        if ("EVENT_NEW_RATING" == type && bundle != null) {
            val rating = bundle.getSerializable("EVENT_BUNDLE_RATING")
            // Only a CourseRating stored under EVENT_BUNDLE_RATING whose clubId equals the bound
            // data's clubId hides this card; events for other clubs are ignored.
            if (rating is CourseRating && rating.clubId == view.data?.clubId) {
                setGone(view)
            }
        }
    }
}

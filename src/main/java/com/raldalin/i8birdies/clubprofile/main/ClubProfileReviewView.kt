/*
 * Shows the club's course-rating summary card: a lowercase review count, green-speed and pace
 * descriptions, three sub-scores and an overall score, all read from the profile response. Click
 * listeners are set once in initView. When tapped, they read view.data and return if it is null.
 * Both the card and its divider open the club review list, but they log different click event
 * names.
 */
package com.raldalin.i8birdies.clubprofile.main

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import com.raldalin.i8birdies.R
import app.ui.binding.PlayerRowBinding6
import app.view.setGone
import app.view.setVisible
import com.selvoza.framework.inflaterOf
import com.raldalin.i8birdies.clubprofile.ClubProfileData
import com.raldalin.i8birdies.clubprofile.ClubProfileView
import com.raldalin.i8birdies.clubprofile.review.ClubReviewListActivity
import com.raldalin.i8birdies.clubprofile.review.CourseRatingData
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import java.util.Locale

class ClubProfileReviewView(context: Context, attrs: AttributeSet?) : ClubProfileView(context, attrs) {
    private lateinit var binding: PlayerRowBinding6

    override fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        binding = PlayerRowBinding6.inflate(inflaterOf(this), this, true)
        binding.root.setOnClickListener { view -> onViewReviewsClicked(this, view) }
        binding.divider.setOnClickListener {view -> onReviewsClicked(this, view)}
    }

    override fun bindData(data: ClubProfileData?) {
        // Null data or a missing response returns without changing any view, so earlier bound
        // content stays.
        if (data == null) {
            return
        }
        val review = data.responseData ?: return

        // rating count
        val ratingCount = review.clubCounter.courseRatings
        // Counts above zero show text such as "1 review" or "3 reviews", lowercased with the
        // default locale; zero or less hides the count.
        if (ratingCount > 0) {
            setVisible(binding.reviewCount)
            val countString = "$ratingCount ${context.getString(when {
                ratingCount > 1 -> R.string.text_reviews
                else -> R.string.text_review
            })}".lowercase(Locale.getDefault())
            binding.reviewCount.text = countString
        } else {
            setGone(binding.reviewCount)
        }

        // A null summary turns every value below into 0.0 before it is described or formatted.
        val summary = review.courseRatingSummary

        val greenText = SpannableStringBuilder(AppUtil.getString(R.string.s_green_colon))
                .append(AppUtil.getString(R.string.space))
                .append(CourseRatingData.describeRating(summary?.greenSpeed ?: 0.0))
        val paceText = SpannableStringBuilder(AppUtil.getString(R.string.s_pace_colon))
                .append(AppUtil.getString(R.string.space))
                .append(CourseRatingData.describeRating(summary?.paceOfPlay ?: 0.0))
        binding.primaryBadge.text = greenText
        binding.secondaryBadge.text = paceText

        binding.secondDetail.text = AppUtil.formatPositiveOrEmpty(summary?.courseValue ?: 0.0)
        binding.titleText.text = AppUtil.formatPositiveOrEmpty(summary?.courseCondition ?: 0.0)
        binding.leftText.text = AppUtil.formatPositiveOrEmpty(summary?.courseDifficulty ?: 0.0)
        // The overall score uses formatPositiveOrDash, while the three sub-scores above use
        // formatPositiveOrEmpty.
        binding.scoreText.text = AppUtil.formatPositiveOrDash(summary?.overallRating ?: 0.0)
    }

    private fun onViewReviewsClicked(view: ClubProfileReviewView, clickedView: View) {
        // Returns without tracking or navigating if no data has been bound.
        val data = view.data?:return
        StatisticsUtil.trackCourseProfileClick("click_view_review", data.getClubIdString())
        ClubReviewListActivity.start(view.tActivity, data.clubBrief)
    }

    private fun onReviewsClicked(view: ClubProfileReviewView, clickedView: View) {
        val data = view.data?:return
        StatisticsUtil.trackCourseProfileClick("click_reviews", data.getClubIdString())
        ClubReviewListActivity.start(view.tActivity, data.clubBrief)
    }
}

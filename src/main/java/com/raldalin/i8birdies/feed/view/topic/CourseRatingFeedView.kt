/*
 * Feed card for a message whose topic type is ACTIVITY_COURSE_RATING. It shows the review's media,
 * overall star rating, course name, a chip for each positive sub-score, and the comment.
 * bindMessage needs both the message and its topic's courseRating; if either is missing, it
 * returns and the view keeps what the earlier bind showed. The chip container is emptied on every
 * bind, refilled, and hidden when no chip was added. A click opens the club review list for the
 * club that FeedUtil finds for the message.
 */
package com.raldalin.i8birdies.feed.view.topic

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.google.android.flexbox.FlexboxLayout
import com.selvoza.framework.getActivity
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.view.RoundedTextView
import com.selvoza.golf.common.bean.domain.course.ClubBrief2
import com.selvoza.golf.common.bean.domain.feed.Message
import com.raldalin.i8birdies.clubprofile.review.ClubReviewListActivity
import com.raldalin.i8birdies.clubprofile.review.CourseRatingData
import com.raldalin.i8birdies.feed.view.FeedItem
import com.raldalin.i8birdies.util.AppUtil
import app.ui.binding.MediaFeedReviewBinding
import app.feed.cards.FeedItemView
import feed.util.FeedUtil
import app.golf.localization.getJoinedCourseName2
import app.resources.StringRes
import app.resources.StyleRes
import app.resources.appendLightText
import app.resources.appendFormattedResource as appendPlainResource
import app.resources.setDebouncedClickListener as setClickHandler
import com.raldalin.i8birdies.R.color as ColorRes
import app.view.dpToPxInt
import app.view.resolveColor
import app.view.setTextSizeSp
import app.view.setVisibleOrGone

class CourseRatingFeedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr),
    FeedItemView {

    companion object {

        /** The factory's test for this card. */
        fun matches(message: Message?): Boolean = isCourseRatingMessage(message)

        /**
         * A null message or null topic yields a null type, so the check is false rather than
         * throwing.
         */
        fun isCourseRatingMessage(message: Message?): Boolean =
            message?.topic?.type == Message.Topic.Type.ACTIVITY_COURSE_RATING
    }

    private val binding: MediaFeedReviewBinding = MediaFeedReviewBinding.inflate(
        inflaterOf(this),
        this
    )

    init {
        orientation = VERTICAL
        layoutParams =
            RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
    }

    override fun getView() = this

    override fun bindMessage(iFeedData: FeedItem) {

        val message = iFeedData.message ?: return
        // Both the message and its courseRating must exist; otherwise nothing is cleared or
        // rebound.
        val courseRatingMessage = message.topic?.courseRating ?: return

        // The club may be null; then the course-name text is set to null and the review list is
        // started with a null club.
        val clubBrief = FeedUtil.getMessageClub(iFeedData.message)

        // bind media feed

        binding.mediaFeed.bindMediaInfos(
            list = courseRatingMessage.mediaInfos ?: listOf(),
            clubId = clubBrief?.id,
            courseId = courseRatingMessage.courseId,
            description = courseRatingMessage.comment,
            timestamp = courseRatingMessage.timestamp
        )

        binding.rating.setRating(courseRatingMessage.overAllRating.toDouble())
        // Setting null when there is no club clears any name left from a previous bind.
        binding.date.text =
            if (clubBrief == null) null else clubBrief.getJoinedCourseName2(
                courseRatingMessage.courseId
            )

        // ---------------------------------------------------------------------------------------
        // tags

        binding.valueContainer.removeAllViews()

        // Only scores above zero get a chip, always in the order value, condition, difficulty,
        // green speed, pace. Example: value 4, condition 0, difficulty 3 adds two chips.
        if (courseRatingMessage.courseValue > 0)
            addRatingChip(
                StringRes.courseValue,
                AppUtil.getFloatValue(courseRatingMessage.courseValue.toDouble())
            )

        if (courseRatingMessage.courseCondition > 0)
            addRatingChip(
                StringRes.courseCondition,
                AppUtil.getFloatValue(courseRatingMessage.courseCondition.toDouble())
            )

        if (courseRatingMessage.courseDifficulty > 0)
            addRatingChip(
                StringRes.courseDifficulty,
                AppUtil.getFloatValue(courseRatingMessage.courseDifficulty.toDouble())
            )

        // Green speed and pace show the description text from CourseRatingData instead of a
        // formatted number.
        if (courseRatingMessage.greenSpeed > 0)
            addRatingChip(
                StringRes.greenSpeed,
                CourseRatingData.getGreenSpeedOrPaceOfPlayDesc(courseRatingMessage.greenSpeed)
            )

        if (courseRatingMessage.paceOfPlay > 0)
            addRatingChip(
                StringRes.pace,
                CourseRatingData.getGreenSpeedOrPaceOfPlayDesc(courseRatingMessage.paceOfPlay)
            )

        // The chip row is hidden when no chip was added, for example when all five scores are 0.
        binding.valueContainer.setVisibleOrGone(binding.valueContainer.childCount > 0)

        // ---------------------------------------------------------------------------------------
        // review text

        binding.content.text = courseRatingMessage.comment
        // A null or empty comment hides the content view, so no blank text block takes space.
        binding.content.setVisibleOrGone(!courseRatingMessage.comment.isNullOrEmpty())

        // ---------------------------------------------------------------------------------------
        // click

        setClickHandler { openClubReviews(this, clubBrief, it) }
    }

    private fun addRatingChip(titleId: Int, text: String) {

        // Each chip is a RoundedTextView built with the ratingTag style and then restyled in code.
        val tag = RoundedTextView(
            context,
            null,
            StyleRes.ratingTag
        ).apply {

            setBackgroundColor(ColorRes.cardBackground.resolveColor())

            cornerRadius = 14.dpToPxInt()

            setTextSizeSp(11f)

            setTextColor(ColorRes.tagText.resolveColor())

            val horizontalPadding = 15.dpToPxInt()
            val verticalPadding = 6.dpToPxInt()
            // Fixed 15 dp horizontal and 6 dp vertical padding.
            setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)

            // The chip text is the title resource, then the colon resource, then the value
            // appended with appendLightText.
            setText((SpannableStringBuilder().appendPlainResource(titleId)
                .appendPlainResource(StringRes.colon)).appendLightText(text))
        }

        // Margins on the right and bottom only space each chip from the chips after and below it
        // in the Flexbox.
        binding.valueContainer.addView(tag, (FlexboxLayout.LayoutParams(
            FlexboxLayout.LayoutParams.WRAP_CONTENT,
            FlexboxLayout.LayoutParams.WRAP_CONTENT
        )
            .also { it.setMargins(0, 0, 5.dpToPxInt(), 5.dpToPxInt()) }))
    }

    // =============================================================================================

    private fun openClubReviews(
        courseRatingView: CourseRatingFeedView,
        clubBrief: ClubBrief2?,
        it: View
    ) {
        // The club is passed through unchanged, even when it is null.
        ClubReviewListActivity.start(courseRatingView.context.getActivity(), clubBrief)
    }
}

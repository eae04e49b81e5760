/*
 * Shows an in-feed prompt that asks how the user likes the app and records the answer as
 * APP_REVIEW feedback. The two lower ratings lead to a yes/no confirmation step drawn in the same
 * card, while the top rating submits at once. The close icon, yes and no all go through close,
 * which hides the card, marks the message seen and ignores APP_REVIEW feedback. bindMessage must
 * run before any close, because close reads the stored feed item.
 */
package com.raldalin.i8birdies.feed.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import app.resources.ResourceIds4
import app.resources.setClickListener
import app.ui.binding.ItemCardBinding3
import app.view.setGone
import app.view.setVisible
import com.selvoza.framework.inflaterOf
import com.selvoza.golf.common.bean.domain.feed.Message
import com.selvoza.golf.common.bean.domain.feed.Recommendation
import com.selvoza.golf.common.bean.request.misc.FeedbackTag
import com.selvoza.golf.common.bean.request.misc.Rating
import com.raldalin.i8birdies.round.stats.summary.ignoreFeedback
import com.raldalin.i8birdies.round.stats.summary.submitFeedback
import com.raldalin.i8birdies.util.StatisticsUtil
import feed.util.FeedUtil

class ReviewPromptView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseFeedView(context, attrs, defStyleAttr) {

    private lateinit var binding: ItemCardBinding3
    /**
     * Set by bindMessage and read with !! in close, so closing before binding throws
     * NullPointerException.
     */
    private var feedItem: FeedItem? = null
    /**
     * Resolved on first use rather than at construction.
     */
    private val activity by lazy { tActivity }

    override fun bindMessage(iFeedData: FeedItem) {
        super.bindMessage(iFeedData)
        feedItem = iFeedData
    }

    override fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        super.initView(context, attrs, defStyleAttr)
        binding = ItemCardBinding3.inflate(this.inflaterOf(), this, true)

        binding.review1.setClickListener {
            showReviewOptions(Rating.NOT_REALLY)
        }

        binding.review2.setClickListener {
            showReviewOptions(Rating.NEUTRAL)
        }

        // The top rating submits straight away without closing the card, marking the message seen
        // or logging a click.
        binding.review3.setClickListener {
            activity.submitFeedback(Rating.LOVE_IT, FeedbackTag.APP_REVIEW)
        }

        binding.close.setClickListener {
            trackClick("close")
            close()
        }
    }

    private fun trackClick(context: String) {
        Bundle().apply {
            putString("context", context)
            StatisticsUtil.logEvent2("clicks_reviews_prompt_banner", this)
        }
    }

    /**
     * Replaces the three rating buttons with yes and no. Each call rebinds both listeners, so the
     * captured rating is the one chosen last. Yes closes the card and then submits that rating,
     * while no only closes.
     */
    private fun showReviewOptions(rating: Rating) {
        binding.statusText.setText(ResourceIds4.feedback_prompt_title)
        binding.review1.setGone()
        binding.review2.setGone()
        binding.review3.setGone()
        binding.yes.setVisible()
        binding.no.setVisible()
        binding.yes.setClickListener {
            trackClick("yes")
            close()
            activity.submitFeedback(rating, FeedbackTag.APP_REVIEW)
        }
        binding.no.setClickListener {
            trackClick("no")
            close()
        }
    }

    private fun close() {
        setGone()
        FeedUtil.markMessageSeen(feedItem!!.message)
        ignoreFeedback(FeedbackTag.APP_REVIEW)
    }

    companion object {
        /**
         * True only for recommendation topic messages whose recommendation type is
         * FEEDBACK_PLACEHOLDER.
         */
        @JvmStatic
        fun matches(message: Message): Boolean {
            return message.isTopicMessage && Message.Topic.Type.RECOMMENDATION == message.topic.type &&
                    message.topic.recommendation.recommendationType == Recommendation.RecommendationType.FEEDBACK_PLACEHOLDER
        }
    }
}

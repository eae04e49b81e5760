/*
 * Feed card for swing-analysis and improvement-trend topics, built on MediaFeedView. setupViews
 * inflates the layout once, and bindMessage relies on it. bindMessage first runs the parent
 * binding, then picks the label by topic type and makes the title log a click and open the AI
 * coach deep link.
 */
package com.raldalin.i8birdies.feed.view.topic

import android.content.Context
import android.util.AttributeSet
import app.resources.ResourceIds4
import app.ui.binding.VideoItemBinding2
import com.selvoza.framework.inflaterOf
import com.selvoza.golf.common.bean.domain.feed.Message
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.deeplink.DeepLinkActivity
import com.raldalin.i8birdies.feed.view.FeedItem
import com.raldalin.i8birdies.util.StatisticsUtil

class ImproveTopicView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : MediaFeedView(context, attrs, defStyleAttr) {
    /**
     * Assigned only in setupViews, so bindMessage must not run before it or the lateinit access
     * throws.
     */
    private lateinit var binding: VideoItemBinding2

    override fun setupViews(context: Context) {
        binding = VideoItemBinding2.inflate(inflaterOf(), this, true).apply {
            configureLayout(0f, sideMargin)
            // Only the first two corner arguments get cornerRadius; the last two stay square.
            cardLayout.setCornerRadius(this@ImproveTopicView.cornerRadius.toFloat(), this@ImproveTopicView.cornerRadius.toFloat(), 0f, 0f)
        }
    }

    override fun bindMessage(iFeedData: FeedItem) {
        super.bindMessage(iFeedData)
        // Only IMPROVEMENT_TREND gets the trend label; SWING_ANALYZE and any other type get the
        // swing-analyze text.
        val isTrend = iFeedData.message.topic.type == Message.Topic.Type.IMPROVEMENT_TREND
        binding.durationText.setText(if (isTrend) ResourceIds4.improvementTrendText else ResourceIds4.swingAnalyzeText)
        binding.titleText.setText(ResourceIds4.aiCoachText)
        binding.titleText.setOnClickListener { view ->
            StatisticsUtil.trackAiCoachFeedClick()
            // The context must be a BaseActivity, or the cast throws when the title is tapped.
            DeepLinkActivity.openUrl(context as BaseActivity, "i8birdies://improve/aiCoach", false)
        }
    }

    companion object {
        /** The factory's test for this card. */
        fun matches(message: Message?): Boolean = isImprovementTopic(message)

        /**
         * A null message, topic or type gives false through the elvis fallback, never null.
         */
        fun isImprovementTopic(message: Message?) = message?.topic?.type ?.let { type ->
            type == Message.Topic.Type.SWING_ANALYZE || type == Message.Topic.Type.IMPROVEMENT_TREND
        } ?: false
    }
}

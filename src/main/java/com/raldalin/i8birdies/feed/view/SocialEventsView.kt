/*
 * Wraps a RecommendedEventsView in a feed card and fills it with the social events carried by a
 * recommendation message. The child view is created and added once, during construction. Each bind
 * replaces the events it shows and passes a callback that ignores the message and marks it seen.
 */
package com.raldalin.i8birdies.feed.view

import android.content.Context
import android.util.AttributeSet
import com.raldalin.i8birdies.R.color as ColorRes
import app.dialog3.toPixels
import com.selvoza.framework.setPaddingBottom
import com.selvoza.framework.setPaddingTop
import com.selvoza.golf.common.bean.domain.feed.Message
import com.selvoza.golf.common.bean.domain.feed.Recommendation
import com.raldalin.i8birdies.events.RecommendedEventsView
import com.raldalin.i8birdies.manager.upload.IgnoreRecommendationMessageTask
import com.raldalin.i8birdies.manager.upload.UploadManager
import feed.util.FeedUtil

class SocialEventsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseFeedView(context, attrs, defStyleAttr) {
    /**
     * A padding of 16 is converted to pixels, so the top and bottom spacing scale with screen
     * density.
     */
    private val recommendedEventsView by lazy {
        RecommendedEventsView(context).apply {
            setPaddingTop(16.toPixels)
            setPaddingBottom(16.toPixels)
            setBackgroundResource(ColorRes.card_background)
        }
    }

    init {
        addView(recommendedEventsView)
    }

    override fun bindMessage(iFeedData: FeedItem) {
        // A message with no recommendation or no events falls back to an empty list instead of
        // failing. When invoked, the trailing lambda queues an ignore task keyed by the message
        // id, not a recommendation id.
        recommendedEventsView.showEvents(
            iFeedData.message?.topic?.recommendation?.socialEvents ?: emptyList(),
            "community_tab"
        ) {
            UploadManager.instance.addTask(IgnoreRecommendationMessageTask(iFeedData.message.id))
            FeedUtil.markMessageSeen(iFeedData.message)
        }
    }

    companion object {
        /**
         * True only for recommendation topic messages of type SOCIAL_EVENT.
         */
        @JvmStatic
        fun matches(message: Message): Boolean {
            return message.isTopicMessage && Message.Topic.Type.RECOMMENDATION == message.topic.type &&
                    message.topic.recommendation.recommendationType == Recommendation.RecommendationType.SOCIAL_EVENT
        }
    }
}

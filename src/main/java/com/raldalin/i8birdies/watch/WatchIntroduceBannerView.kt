/*
 * A feed card that leads to the watch guide. Binding it stores its feed message in
 * WatchIntroduceActivity's companion. Tapping the title opens the guide with source "feed-banner",
 * and the close icon calls markGuideShown directly, which marks that stored message seen.
 * isWatchPlaceholder lets feed code tell whether a message belongs to this card.
 */
package com.raldalin.i8birdies.watch

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.resources.setDebouncedClickListener as setOnClickListenerWithDelay
import app.ui.binding.IconBadgeBinding
import com.selvoza.golf.common.bean.domain.feed.Message
import com.selvoza.golf.common.bean.domain.feed.Recommendation
import com.raldalin.i8birdies.feed.view.BaseFeedView
import com.raldalin.i8birdies.feed.view.FeedItem
import com.raldalin.i8birdies.util.StatisticsUtil

/**
 * Feed banner for watch introduce
 */
class WatchIntroduceBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseFeedView(context, attrs, defStyleAttr) {

    override fun bindMessage(data: FeedItem) {
        super.bindMessage(data)
        // Each bind replaces the stored message, so markGuideShown marks the message of the most
        // recently bound banner.
        WatchIntroduceActivity.setMessage(data.message)
    }

    override fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        super.initView(context, attrs, defStyleAttr)

        val binding = IconBadgeBinding.inflate(LayoutInflater.from(context), this, true)
        binding.tvTitle.setOnClickListenerWithDelay { WatchIntroduceActivity.start(context, "feed-banner") }
        // Closing never opens the activity; it sets the same flag and queues the same ignore task
        // as the guide's buttons, then logs a click.
        binding.ivClose.setOnClickListenerWithDelay { 
            WatchIntroduceActivity.markGuideShown()
            StatisticsUtil.trackReviewsClick(true, null, true)
        }
    }

    companion object {
        /**
         * True only when all three checks hold; the && order means topic is read only after
         * isTopicMessage passes.
         */
        fun isWatchPlaceholder(message: Message): Boolean {
            return message.isTopicMessage
                    && Message.Topic.Type.RECOMMENDATION == message.topic.type
                    && message.topic.recommendation.recommendationType == Recommendation.RecommendationType.ONBOARDING_FOR_WATCH_PLACEHOLDER
        }
    }
}

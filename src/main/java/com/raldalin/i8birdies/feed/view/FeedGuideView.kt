/*
 * A feed item view whose guide area, when tapped, records an add-friends statistics event with the
 * source "feed_guide" and opens the friends screen on its right segment. The companion check picks
 * out feed messages that carry the add-friend placeholder recommendation.
 */
package com.raldalin.i8birdies.feed.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.selvoza.golf.common.bean.domain.feed.Message
import com.selvoza.golf.common.bean.domain.feed.Recommendation
import com.raldalin.i8birdies.community.activity.FriendsActivity
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.view.SegmentView2
import com.raldalin.i8birdies.R.id as Ids
import com.raldalin.i8birdies.R.layout as Layouts

class FeedGuideView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseFeedView(context, attrs, defStyleAttr) {

    override fun initView(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) {
        super.initView(context, attrs, defStyleAttr)

        inflate(context, Layouts.feed_guide_view, this)
        // The click handler reads tActivity only at tap time, not while the view is being
        // initialised.
        findViewById<View>(Ids.guide).setOnClickListener {
            StatisticsUtil.trackOpenAddFriendsPage("feed_guide")
            FriendsActivity.startWithSegment(tActivity, SegmentView2.Segment.right)
        }
    }

    companion object {
        /**
         * Returns true only for a topic message whose topic type is RECOMMENDATION and whose
         * recommendation type is ADD_FRIEND_PLACEHOLDER. The topic-message test comes first, so
         * for any other message the check stops before topic is read.
         */
        @JvmStatic
        fun isAddFriendPlaceholder(message: Message) = message.isTopicMessage && Message.Topic.Type.RECOMMENDATION == message.topic.type &&
                message.topic.recommendation.recommendationType == Recommendation.RecommendationType.ADD_FRIEND_PLACEHOLDER
    }

}

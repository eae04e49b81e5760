package com.raldalin.i8birdies.feed.view.topic;

import android.content.Context;

import com.selvoza.golf.common.bean.domain.feed.Message;

/**
 * The card of an explore post with photos or videos: the media card, shown for EXPLORE topics.
 */
public class ExploreFeedView extends MediaFeedView {

    public ExploreFeedView(Context context) {
        super(context);
    }

    /** An EXPLORE topic carrying at least one photo or video. */
    public static boolean hasMediaInfo(Message message) {
        return message.isTopicMessage() && message.getTopic().getType() == Message.Topic.Type.EXPLORE
                && MediaFeedView.Companion.hasMediaInfo(message);
    }
}

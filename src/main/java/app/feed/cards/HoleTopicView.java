/*
 * A media feed card for hole-type topics. It inflates its own layout in setupViews and then calls
 * initDefaultLayout, and hasMediaInfo decides which messages get this card.
 */
package app.feed.cards;

import static com.raldalin.i8birdies.R.layout.resIdHoleTopicLayout;

import android.content.Context;
import android.view.View;

import com.selvoza.golf.common.bean.domain.feed.Message;
import com.raldalin.i8birdies.feed.view.topic.MediaFeedView;

import feed.util.FeedUtil;

public class HoleTopicView extends MediaFeedView {

    public HoleTopicView(Context context) {
        super(context);
    }

    @Override
    protected void setupViews(Context context) {

        View.inflate(context, resIdHoleTopicLayout, this);
        initDefaultLayout();
    }

    /**
     * Requires a topic message of type HOLE whose author FeedUtil reports as active in the shared
     * hole's round. A topic with no shared hole passes null as the round brief to that check.
     */
    public static boolean hasMediaInfo(Message message) {
        if (!message.isTopicMessage()) {
            return false;
        }

        boolean isTopicHole = message.getTopic().getType() == Message.Topic.Type.HOLE;
        return isTopicHole && FeedUtil.isActivePlayerInRound(message.getAuthorId(),
                message.getTopic().getSharedHole() == null ? null : message.getTopic().getSharedHole().getRoundBrief());
    }
}

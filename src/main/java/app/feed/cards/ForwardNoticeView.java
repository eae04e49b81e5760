/*
 * A fixed placeholder card for forwards whose inner message is hidden from the user. It inflates
 * its layout once and ignores bindMessage, so it shows nothing specific to the message.
 */
package app.feed.cards;

import static com.raldalin.i8birdies.R.layout.resIdForwardNoticeLayout;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.selvoza.golf.common.bean.domain.feed.Message;
import com.raldalin.i8birdies.feed.view.FeedItem;

import feed.util.FeedUtil;

public class ForwardNoticeView extends RelativeLayout implements FeedItemView {

    public ForwardNoticeView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, resIdForwardNoticeLayout, this);
    }

    /**
     * Returns false for any non-forward. For a forward, returns true only when the unwrapped
     * message is not visible, the exact opposite of ForwardFeedEntryView.isForwardedTopic.
     */
    public static boolean isForwardNotice(Message message) {
        if (!message.isForwardMessage()) {
            return false;
        }

        Message forwardedMessage = FeedUtil.unwrapMessage(message);
        return !FeedUtil.isVisibleToUser(forwardedMessage);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void bindMessage(@NonNull FeedItem feedItem) {
        // empty
    }
}

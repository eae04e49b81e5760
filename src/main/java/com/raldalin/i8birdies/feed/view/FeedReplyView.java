package com.raldalin.i8birdies.feed.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.feed.activity.FeedLikersActivity;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.selvoza.golf.common.bean.domain.feed.Reply;

import app.util.AppUtils;

/**
 * The like count under a reply of a post; a tap on a liked reply lists who liked it.
 */
public class FeedReplyView extends AppCompatTextView {

    public FeedReplyView(Context context) {
        super(context);
    }

    public FeedReplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The reply of the post messageId; no count shows while nobody liked it. */
    public void bindReply(Reply reply, MessageId messageId) {
        int likeCount = reply.getLikeCount();
        setText(likeCount > 0 ? String.valueOf(likeCount) : null);
        if (likeCount > 0 && reply.getId() != null) {
            setOnClickListener(v -> {
                BaseActivity activity = AppUtils.findActivity(getContext());
                if (activity != null) {
                    FeedLikersActivity.startForReplyLikers(activity, reply.getId());
                }
            });
        } else {
            setOnClickListener(null);
        }
    }
}

/*
 * Shows a message's replies as a vertical stack of TextViews, each a bold author name followed by
 * the reply text. bindMessage hides the whole view unless the message has at least one reply,
 * replies are enabled and the item has a position; otherwise it hands the replies to setReplies.
 * TextViews are made on demand and kept in replyViews, so rebinding a recycled row reuses them and
 * hides any left over from a longer list.
 */
package com.raldalin.i8birdies.feed.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.domain.feed.Reply;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DimensionCache;
import com.raldalin.i8birdies.util.SpannableTextUtil;

import java.util.List;

import app.util2.CollectionUtils;
import com.raldalin.i8birdies.R;
import feed.util.FeedExtensions;
import feed.util.FeedUtil;
import com.annimon.stream.Stream;

public class RepliesFeedView extends LinearLayout implements FeedMessageView {

    /**
     * Grows to the largest reply count bound so far and never shrinks; extra views are only
     * hidden.
     */
    private List<TextView> replyViews;

    public RepliesFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void bindMessage(@NonNull FeedItem feedItem) {
        Message message = feedItem.getMessage();
        boolean show = (message.getWithReply().getReplyCount() > 0) && !message.isReplyDisabled() && feedItem.hasPosition();
        setVisibility(show ? VISIBLE : GONE);
        if (show) {
            setReplies(message.getWithReply().getReplies());
        }
    }

    private TextView createReplyView() {
        int padding = AppUtil.dpToPx(4F);
        int textColor = AppUtil.getColor(R.color.replyText);
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setIncludeFontPadding(false);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxLines(2);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionCache.dimension10);
        textView.setTextColor(textColor);
        textView.setPadding(0, padding, 0, padding);
        FeedUtil.setupLinkTextView(textView, true);
        return textView;
    }

    private CharSequence buildReplyText(Reply reply) {
        String name = FeedUtil.truncateText(FeedUtil.getIdDisplayName(
                reply.getAuthorId() != null ? reply.getAuthorId() : reply.getClubAuthorId()), 30);
        CharSequence boldedName = SpannableTextUtil.INSTANCE.bold(name);
        CharSequence replyText = FeedExtensions.buildReplyText(reply, true);
        return new SpannableStringBuilder(boldedName).append(" ").append(replyText);
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        replyViews = Lists.newArrayList();
    }

    private void setReplies(List<Reply> replies) {
        // The sanitized list decides both how many rows are filled and where the hiding loop below
        // starts.
        replies = FeedUtil.sanitizeReplies(replies);
        Stream.of(replies).forEachIndexed((i, reply) -> {
            // Row i reuses the i-th cached view and makes and adds one only when the cache is
            // shorter; binding 3 replies after 2 reuses views 0 and 1 and creates view 2.
            TextView textView = CollectionUtils.getOrDefault(replyViews, i, null);
            if (textView == null) {
                textView = createReplyView();
                replyViews.add(textView);
                addView(textView);
            }
            textView.setText(buildReplyText(reply));
            textView.setVisibility(VISIBLE);
        });
        // With 5 views cached and 2 replies, views 2 to 4 are hidden rather than removed, so a
        // longer list later can show them again.
        for (int i = replies.size(); i < replyViews.size(); i++) {
            replyViews.get(i).setVisibility(GONE);
        }
    }

    @Override
    public View getView() {
        return this;
    }
}

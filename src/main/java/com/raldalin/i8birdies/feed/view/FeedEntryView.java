package com.raldalin.i8birdies.feed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.feed.fragment.BaseFeedFragment.FeedType;
import com.raldalin.i8birdies.feed.view.topic.MessageViewFactory;
import com.selvoza.golf.common.bean.domain.feed.Message;

import java.util.ArrayList;
import java.util.List;

import app.feed.cards.FeedItemView;

/**
 * One post in a feed: the author header, the card that shows the post's topic (chosen by
 * {@link MessageViewFactory} for each message, and kept while the messages bound stay of one
 * kind), then the like, reply and share row and the latest replies. A card nested in it (such as
 * a forwarded post) binds its own parts.
 */
public class FeedEntryView extends BaseFeedView implements FeedItemView {

    protected AuthorFeedView authorView;

    private ViewGroup topicContainer;

    private FeedItemView topicView;

    private int topicViewIndex = -1;

    public FeedEntryView(Context context) {
        super(context);
    }

    public FeedEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedEntryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initView(Context context, AttributeSet attrs, int defStyle) {
        super.initView(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.feedEntry, this, true);
        authorView = findViewById(R.id.authorView);
        topicContainer = findViewById(R.id.topicContainer);
    }

    public <V extends View> V findView(int id) {
        return findViewById(id);
    }

    /** The class of the card showing the current post's topic; null before the first bind or when no card shows it. */
    public Class<?> getCurrentTopicViewType() {
        return topicView == null ? null : topicView.getClass();
    }

    @Override
    public void bindMessage(FeedItem feedItem) {
        Message message = feedItem.getMessage();
        int index = MessageViewFactory.indexOf(message);
        if (index != topicViewIndex || topicView == null) {
            topicContainer.removeAllViews();
            // A round card may have left a negative top margin on the container.
            ((ViewGroup.MarginLayoutParams) topicContainer.getLayoutParams()).topMargin = 0;
            topicView = MessageViewFactory.createView(message, getContext(), topicContainer);
            if (topicView != null) {
                topicContainer.addView(topicView.getView());
            }
            topicViewIndex = index;
            childViews = null;
        }
        if (childViews == null) {
            // Only the nearest parts are bound here; a nested card binds its own.
            childViews = new ArrayList<>();
            collectParts(this, childViews);
        }
        super.bindMessage(feedItem);
    }

    private static void collectParts(ViewGroup group, List<FeedMessageView> parts) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof FeedMessageView) {
                parts.add((FeedMessageView) child);
            } else if (child instanceof ViewGroup) {
                collectParts((ViewGroup) child, parts);
            }
        }
    }

    /** Shows the latest post of a group (a league's or tournament's feed) on its detail page. */
    public void bind(Message message) {
        bindMessage(FeedItem.create(message, 0, FeedType.GROUP));
    }

    /** The separator above the post shows only under another post. */
    public void bindWithPrevious(FeedItem item, int position, Message previousMessage) {
        View top = findViewById(R.id.resIdHiddenTopViewId);
        if (top != null) {
            top.setVisibility(position <= 0 || previousMessage == null ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Shows [message] above the reply or edit box of its detail page: the post alone, without
     * the separator, the like, reply and share row and the replies, in both modes.
     */
    public void bindPreview(Message message, boolean editingTopic) {
        bindMessage(FeedItem.of(message));
        for (int id : new int[]{R.id.resIdHiddenTopViewId, R.id.resIdHiddenFooterViewId, R.id.resIdHiddenBottomViewId}) {
            View view = findViewById(id);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }
}

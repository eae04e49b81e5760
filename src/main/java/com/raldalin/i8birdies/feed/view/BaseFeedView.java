/*
 * A vertical layout that passes one feed item to every FeedMessageView nested inside it. The first
 * bindMessage looks those views up once, drops this view from the result and caches the list in
 * childViews, and later binds and refresh calls reuse that cache. Each bind records an exposure
 * for the item's message before any child is bound. refresh does nothing until the first bind has
 * filled the cache.
 */
package com.raldalin.i8birdies.feed.view;

import android.content.Context;
import android.view.View;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.raldalin.i8birdies.util.StatisticsUtil;
import com.raldalin.i8birdies.view.BaseLinearLayout;

import java.util.List;

import app.util.ViewUtils;

/**
 * Provides basic support for binding feed item to feed views.
 */
public abstract class BaseFeedView extends BaseLinearLayout implements FeedMessageView {

    /**
     * Filled only once, on the first bind, so nested views added after that are never bound or
     * refreshed; null before it.
     */
    protected List<FeedMessageView> childViews;

    public BaseFeedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BaseFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseFeedView(Context context) {
        super(context);
    }

    /** The child view with the id, or null. */
    public <V extends View> V findView(int id) {
        return findViewById(id);
    }

    @Override
    public void bindMessage(FeedItem feedItem) {
        if (childViews == null) {
            childViews = ViewUtils.findViewsInView(this, FeedMessageView.class);
            // Removes this view in case the lookup returned it, which would otherwise make
            // bindMessage call itself for ever.
            childViews.remove(this);
        }
        StatisticsUtil.recordFeedExposure(feedItem.getMessage());
        for (FeedMessageView child : childViews) {
            child.bindMessage(feedItem);
        }
    }

    /** Shows [feedItem]; the feed list calls this for each row it binds. */
    public void setItem(FeedItem feedItem) {
        bindMessage(feedItem);
    }

    @Override
    public void refresh() {
        if (childViews != null) {
            for (FeedMessageView child : childViews) {
                child.refresh();
            }
        }
    }

    @Override
    protected void initView(Context context, AttributeSet attrs, int defStyle) {
        setOrientation(LinearLayout.VERTICAL);
    }
}

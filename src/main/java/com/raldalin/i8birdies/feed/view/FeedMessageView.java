package com.raldalin.i8birdies.feed.view;

import androidx.annotation.NonNull;

import com.selvoza.framework.view.ViewHelperProvider;

/**
 * A simple interface indicate the implementation classes can handle a feed message.
 */
public interface FeedMessageView extends ViewHelperProvider {

    /**
     * BaseFeedView passes every bind on to each nested FeedMessageView.
     */
    void bindMessage(@NonNull FeedItem feedItem);

    default void refresh() {}
}

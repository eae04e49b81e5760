package com.raldalin.i8birdies.feed.view;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.selvoza.golf.common.bean.domain.feed.Message;

/**
 * Creates views only for messages this factory supports; call createView only after supports
 * returned true.
 */
public interface FeedViewFactory<V extends FeedMessageView> {

    /**
     * @return true if the message is supported by this factory.
     */
    boolean supports(@NonNull Message message);

    /**
     * @param context - context for the returned view.
     * @param consumer - optional, could be null
     * @param message - the message whose data could be used during setting up the view.
     * @return - a feed view which supports the message.
     */
    V createView(@NonNull Context context, ViewGroup consumer, @NonNull Message message);
}

package com.raldalin.i8birdies.feed.view;

import android.content.Context;
import android.view.ViewGroup;

import com.selvoza.golf.common.bean.domain.feed.Message;

import app.feed.cards.PremiumIntroFeedView;

/**
 * The row views of a feed list: a premium-intro post gets its own card, every other post a
 * FeedEntryView (which picks the card for the post's topic itself). Rows are recycled only within
 * one view type.
 */
public class FeedViewFactory2 {

    /** Also the list's type for a row without a message. */
    private static final int TYPE_ENTRY = 0;
    private static final int TYPE_PREMIUM_INTRO = 1;

    public static int getViewType(Message message) {
        return PremiumIntroFeedView.isPremiumIntroMessage(message) ? TYPE_PREMIUM_INTRO : TYPE_ENTRY;
    }

    public static int getViewTypeCount() {
        return 2;
    }

    /** An unbound row view for the message; the parent is not used. */
    public static BaseFeedView createView(Message message, Context context, ViewGroup parent) {
        if (getViewType(message) == TYPE_PREMIUM_INTRO) {
            return new PremiumIntroFeedView(context);
        }
        return new FeedEntryView(context);
    }
}

/*
 * Wraps a feed Message with display hints (a position in a feed, a highlight flag and a feed type)
 * behind an interface whose default methods report no highlight and no type. Instances come from
 * the static factories, which all build the private FeedItemImpl, and every constructor rejects a
 * null message with a NullPointerException from Preconditions. A position of -1 marks "no
 * position", which hasPosition turns into false; only ofPosition and create can pass in a
 * non-negative position.
 */
package com.raldalin.i8birdies.feed.view;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.raldalin.i8birdies.feed.fragment.BaseFeedFragment.FeedType;

/**
 * A wrapper of {@link Message} with additional UI information necessary for rendering
 */
public interface FeedItem {
    Message getMessage();
    int getPosition();

    /**
     * Any negative position counts as absent; the factories use -1 for that.
     */
    default boolean hasPosition() {
        return getPosition() >= 0;
    }

    default boolean isHighlighted() {
        return false;
    }

    default FeedType getFeedType() {
        return null;
    }

    public static class FeedItemImpl implements FeedItem {
        private boolean highlighted = false;

        private FeedType feedType = null;

        private MessageId messageId = null;

        private FeedItemImpl(Message message, int position, FeedType feedType) {
            Preconditions.checkNotNull(message);
            this.message = message;
            this.position = position;
            this.feedType = feedType;
        }

        private FeedItemImpl(Message message, boolean highlighted) {
            Preconditions.checkNotNull(message);
            this.message = message;
            // Using -1 keeps hasPosition false for highlighted items, and feedType stays null.
            this.position = -1;
            this.highlighted = highlighted;
        }

        private FeedItemImpl(Message message, MessageId messageId) {
            Preconditions.checkNotNull(message);
            this.message = message;
            this.position = -1;
            // Items built this way have no position and no feed type, and are never highlighted.
            this.messageId = messageId;
        }

        @Override
        public Message getMessage() {
            return message;
        }

        private final Message message;
        private final int position;

        @Override
        public int getPosition() {
            return position;
        }

        @Override
        public boolean isHighlighted() {
            return highlighted;
        }

        @Override
        public FeedType getFeedType() {
            return feedType;
        }

    }

    public static FeedItem ofPosition(Message message, int position, FeedType feedType) {
        return new FeedItemImpl(message, position, feedType);
    }

    /** The item at [position] of a feed of [feedType]. */
    public static FeedItem create(Message message, int position, FeedType feedType) {
        return ofPosition(message, position, feedType);
    }

    public static FeedItem ofHighlighted(Message message) {
        return new FeedItemImpl(message, true);
    }

    /**
     * Same as ofPosition with position -1, so hasPosition is false but getFeedType still returns
     * the given type.
     */
    public static FeedItem ofType(Message message, FeedType feedType) {
        return new FeedItemImpl(message, -1, feedType);
    }

    public static FeedItem ofMessageId(Message message, MessageId messageId ) {
        return new FeedItemImpl(message, messageId);
    }

    public static FeedItem of(Message message) {
        return new FeedItemImpl(message, -1, null);
    }
}

package com.raldalin.i8birdies.util;

/**
 * The message and reply helpers of FeedUtil under the name the feed package reads them by
 * (feed.util.FeedUtil cannot import a class of its own simple name).
 */
public final class MessageUtil extends FeedUtil {

    private MessageUtil() {
    }
}

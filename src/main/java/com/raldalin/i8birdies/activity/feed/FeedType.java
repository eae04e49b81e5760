/*
 * Lists the feed subjects that BaseFeedFragment loads and filters by.
 */
package com.raldalin.i8birdies.activity.feed;

public enum FeedType {
    MY, USER, COURSE, GROUP, OFFICIAL_SUPPORT;
}

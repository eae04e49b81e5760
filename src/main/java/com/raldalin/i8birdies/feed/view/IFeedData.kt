package com.raldalin.i8birdies.feed.view

/** The item a feed card binds, under the name the media cards give it. */
typealias IFeedData = FeedItem

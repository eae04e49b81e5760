package com.raldalin.i8birdies.feed.view.topic

/**
 * The names the video auto-play code gives the topic cards that can hold a playing video: both are
 * the media topic card, [MediaFeedView], whose video is the topic's first media.
 */
typealias MediaTopicView = MediaFeedView

typealias VideoTopicView = MediaFeedView

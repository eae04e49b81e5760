/*
 * Card for PRACTICE2 topics that only supplies its own layout, inheriting message binding from
 * MediaFeedView. setupViews inflates the video item into this view, applies the side margin and
 * rounds the video frame's first two corners.
 */
package com.raldalin.i8birdies.feed.view.topic

import android.content.Context
import app.ui.binding.VideoItemBinding
import com.selvoza.framework.inflaterOf
import com.selvoza.golf.common.bean.domain.feed.Message

class PracticeTopicView(context: Context): MediaFeedView(context) {
    /**
     * Set in setupViews; reading it before then throws.
     */
    private lateinit var binding: VideoItemBinding

    override fun setupViews(context: Context) {
        binding = VideoItemBinding.inflate(inflaterOf(), this, true).apply {
            configureLayout(0f, sideMargin)
            videoFrame.setCornerRadius(this@PracticeTopicView.cornerRadius.toFloat(), this@PracticeTopicView.cornerRadius.toFloat(), 0f, 0f)
        }
    }

    companion object {
        /** The factory's test for this card. */
        fun matches(message: Message?): Boolean = isPractice2Topic(message)

        fun isPractice2Topic(message: Message?) = message?.topic?.type == Message.Topic.Type.PRACTICE2
    }
}

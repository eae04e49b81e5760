/*
 * Immutable value pairing a swing review with a feedback video, a side-by-side flag and an
 * optional note.
 */
package com.raldalin.i8birdies.manager.upload

import com.selvoza.golf.common.bean.domain.golfschool.swingreview.SwingReviewId
import com.selvoza.golf.common.bean.domain.image.VideoId

data class SwingReviewFeedback(
    val swingReviewId: SwingReviewId,

    val videoId: VideoId,

    val sideBySide: Boolean,

    val note: String?
)

/*
 * Ties a local swing video id to its video id and remarks, with an optional swing review id;
 * remarks is the only field that can be reassigned after construction.
 */
package com.raldalin.i8birdies.manager.upload

import com.selvoza.golf.common.bean.domain.golfschool.swingreview.LocalSwingVideoId
import com.selvoza.golf.common.bean.domain.golfschool.swingreview.SwingReviewId
import com.selvoza.golf.common.bean.domain.golfschool.swingreview.SwingVideo
import com.selvoza.golf.common.bean.domain.image.VideoId

data class SwingReviewModel(
    val localSwingVideoId: LocalSwingVideoId,

    val videoId: VideoId,

    var remarks: SwingVideo.Remarks,

    val swingReviewId: SwingReviewId?
)

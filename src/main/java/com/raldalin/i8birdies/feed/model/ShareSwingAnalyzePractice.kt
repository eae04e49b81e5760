/*
 * Share payload for a swing practice. A VideoId made from the FILE-wrapped video path is passed
 * where an ImageId is required, so VideoId must be an ImageId subtype.
 */
package com.raldalin.i8birdies.feed.model

import com.selvoza.framework.loader.Downloader
import com.selvoza.golf.common.bean.domain.image.VideoId
import com.selvoza.golf.common.bean.domain.practice2.Practice2

class ShareSwingAnalyzePractice(
    val practice2: Practice2,
    videoFilePath: String
) : WithImageIdShareModel(VideoId(Downloader.Scheme.FILE.wrap(videoFilePath)))

package com.raldalin.i8birdies.round.scoring.photo

import com.selvoza.framework.loader.Downloader
import com.selvoza.golf.common.bean.domain.image.MediaInfo

// An image id alone decides the result; the video id is only checked when there is none.
fun MediaInfo.isLocalFile() =
    imageInfo?.imageId?.let { Downloader.Scheme.fromId(it.id) === Downloader.Scheme.FILE }
        ?: (videoInfo?.videoId?.let { Downloader.Scheme.fromId(it.id) === Downloader.Scheme.FILE } == true)

/** Static entry point to isLocalFile, for callers that pass the media first. */
object LocalMediaChecker {

    @JvmStatic
    fun isLocalFile(mediaInfo: MediaInfo): Boolean = mediaInfo.isLocalFile()
}

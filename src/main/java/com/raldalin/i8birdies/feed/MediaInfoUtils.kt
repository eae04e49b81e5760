package com.raldalin.i8birdies.feed

import com.selvoza.golf.common.bean.domain.BaseId
import com.selvoza.golf.common.bean.domain.image.MediaInfo

object MediaInfoUtils {

    /** The id a media is known by: the video's id for a video, else the image's; null for neither. */
    fun getBaseId(mediaInfo: MediaInfo): BaseId? = mediaInfo.videoInfo?.videoId ?: mediaInfo.imageInfo?.imageId
}

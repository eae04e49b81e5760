package com.raldalin.i8birdies.feed

import com.selvoza.golf.common.bean.domain.image.ImageId
import com.selvoza.golf.common.bean.domain.image.MediaInfo
import media.toMediaInfo

/** The media of a feed gallery, from the ids the screens keep. */
object FeedMediaUtil {

    /** The gallery media of the image [imageId]. */
    @JvmStatic
    fun urlOf(imageId: ImageId): MediaInfo = imageId.toMediaInfo()
}

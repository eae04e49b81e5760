package feed.util

import com.raldalin.i8birdies.feed.selector.LocalMedia

/** A picked file is a video when it has a running time; photos have none. */
val LocalMedia.isVideoMedia: Boolean
    get() = duration > 0

/** Call form of [isVideoMedia]. */
@JvmName("isVideoMediaOf")
fun isVideoMedia(media: LocalMedia): Boolean = media.isVideoMedia

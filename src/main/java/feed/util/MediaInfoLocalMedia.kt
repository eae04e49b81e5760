@file:JvmName("MediaInfoLocalMedia")

package feed.util

import com.raldalin.i8birdies.feed.selector.LocalMedia
import com.selvoza.golf.common.bean.domain.image.MediaInfo

/**
 * The local media behind a gallery-edit result: only entries still pointing at a file on the
 * device map back; uploaded ones give null.
 */
fun MediaInfo.toLocalMedia(): LocalMedia? {
    val path = videoInfo?.videoId?.getLocalPath() ?: imageInfo?.imageId?.getLocalPath()
    return localMediaFromPath(path)
}

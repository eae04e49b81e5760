@file:JvmName("LocalMediaInfos")

package media

import com.raldalin.i8birdies.feed.selector.LocalMedia
import com.selvoza.golf.common.bean.domain.image.ImageId
import com.selvoza.golf.common.bean.domain.image.MediaInfo
import com.selvoza.golf.common.bean.domain.image.VideoId
import com.selvoza.golf.common.bean.domain.misc.ImageAlignment
import feed.util.toMediaInfo as mediaInfoOf

// The conversions between picked medias and media infos; the work is done in feed.util.

fun localMediaToMediaInfo(media: LocalMedia): MediaInfo = feed.util.localMediaToMediaInfo(media)

@JvmName("localMediaToMediaInfoOf")
fun LocalMedia.localMediaToMediaInfo(): MediaInfo = feed.util.localMediaToMediaInfo(this)

fun LocalMedia.toMediaInfo(): MediaInfo = feed.util.localMediaToMediaInfo(this)

fun VideoId.toMediaInfo(): MediaInfo = mediaInfoOf()

fun ImageId.toMediaInfo(alignment: ImageAlignment? = null): MediaInfo = mediaInfoOf(alignment)

/** The entries of [loaded] that are among these selected medias, in the order of [loaded]. */
fun List<LocalMedia>.toLocalMediaList(loaded: List<LocalMedia>): List<LocalMedia> = loaded.filter { it in this }

package media

import com.raldalin.i8birdies.feed.selector.LocalMedia

/** A picked media is a video when it has a duration. */
fun LocalMedia.isVideoMedia(): Boolean = feed.util.isVideoMedia(this)

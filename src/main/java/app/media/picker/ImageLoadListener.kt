package app.media.picker

import com.raldalin.i8birdies.feed.selector.LocalMediaFolder

/**
 * Receives the result of loadMedia: the folders found ("All Photos" first), or null when the
 * media could not be read (no permission, no cursor, or a failure while reading).
 */
fun interface ImageLoadListener {
    fun onMediaLoaded(folders: List<LocalMediaFolder>?)
}

package feed.util

import android.graphics.drawable.Drawable

/** The pictures shown where an image is missing. */
object ImageDefaults {

    /** The avatar of a player without a photo. */
    @JvmStatic
    val defaultAvatar: Drawable
        get() = FeedUtil.defaultAvatar
}

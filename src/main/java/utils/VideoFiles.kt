package utils

import android.content.Context
import feed.util.FeedExtensions
import java.io.File

/**
 * A new, empty file for a video: in the cache folder when [isTemp] (for a recording that is
 * processed and then dropped), else where the app keeps its media. Null if it cannot be made.
 */
fun createVideoFile(context: Context, isTemp: Boolean = false): File? {
    if (!isTemp) return FeedExtensions.createMediaFile(context, true)
    return try {
        File.createTempFile("VID_", ".mp4", context.cacheDir)
    } catch (e: java.io.IOException) {
        null
    }
}

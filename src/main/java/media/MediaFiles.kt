package media

import android.content.Context
import android.os.Environment
import com.raldalin.i8birdies.feed.selector.LocalMedia
import java.io.File
import java.io.IOException

/**
 * A new empty file in the app's own pictures or movies folder for a camera capture: "IMG_<time>.jpg"
 * for a photo, "VID_<time>.mp4" for a video. Null when the folder cannot be had or the file cannot
 * be made.
 */
fun createMediaFile(context: Context, isVideo: Boolean): File? {
    val dir = context.getExternalFilesDir(if (isVideo) Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_PICTURES)
        ?: return null
    if (!dir.exists() && !dir.mkdirs()) {
        return null
    }
    val name = (if (isVideo) "VID_" else "IMG_") + System.currentTimeMillis() + if (isVideo) ".mp4" else ".jpg"
    return try {
        File(dir, name).takeIf { it.exists() || it.createNewFile() }
    } catch (e: IOException) {
        null
    }
}

/** A media item whose file is there and not empty. */
fun LocalMedia.isValidMedia(): Boolean = size > 0 && File(path).exists()

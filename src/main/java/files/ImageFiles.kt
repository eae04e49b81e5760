package files

import android.content.Context
import java.io.File

/** A new empty file for a capture, as media.createMediaFile makes it. */
fun createImageFile(context: Context, isVideo: Boolean): File? = media.createMediaFile(context, isVideo)

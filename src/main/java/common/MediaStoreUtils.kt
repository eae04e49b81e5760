package common

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import app.util.AppUtils
import app.util.ThreadUtils
import com.selvoza.framework.util.MIME
import java.io.File

/** Copies media files into the phone's shared gallery. */
object MediaStoreUtils {
    /**
     * Copies the file into the gallery (Movies for videos, Pictures otherwise) off the main
     * thread; [callback] then hears on the main thread whether it worked. A null or missing file
     * fails.
     */
    fun saveToGallery(context: Context, path: String?, mime: MIME, callback: (Boolean) -> Unit) {
        val source = path?.let { File(it) }
        if (source == null || !source.isFile) {
            callback(false)
            return
        }
        val resolver = context.applicationContext.contentResolver
        AppUtils.ioExecutor.execute {
            val saved = try {
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, source.name)
                    put(MediaStore.MediaColumns.MIME_TYPE, mime.mimeType)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        put(
                            MediaStore.MediaColumns.RELATIVE_PATH,
                            if (mime.isVideo) Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_PICTURES
                        )
                    }
                }
                val collection = if (mime.isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                val uri = resolver.insert(collection, values)
                uri != null && (resolver.openOutputStream(uri)?.use { out ->
                    source.inputStream().use { it.copyTo(out) }
                    true
                } ?: false)
            } catch (e: Exception) {
                false
            }
            ThreadUtils.runOnMainThread { callback(saved) }
        }
    }
}

package util

import android.content.Context
import android.media.MediaScannerConnection
import com.selvoza.framework.util.MIME

/** Makes a saved media file known to the media store, so galleries list it. */
object MediaStoreUtil {

    @JvmStatic
    fun scanFile(context: Context, path: String?, mime: MIME, callback: MediaScannerConnection.OnScanCompletedListener?) {
        if (path == null) return
        MediaScannerConnection.scanFile(context.applicationContext, arrayOf(path), arrayOf(mime.mimeType), callback)
    }
}

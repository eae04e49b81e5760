package app.util

import android.content.Context
import com.selvoza.framework.util.MIME
import util.MediaStoreUtil

/** Makes the saved file at [path] known to the media store, so galleries list it at once. */
fun scanMediaFile(context: Context, path: String?, mime: MIME) =
    MediaStoreUtil.scanFile(context, path, mime, null)

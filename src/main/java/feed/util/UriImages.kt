@file:JvmName("UriImages")

package feed.util

import android.net.Uri
import com.selvoza.framework.view.RemoteImageView

/** Shows a local medium (a gallery content uri or a file uri) in this view, loaded by Glide. */
fun RemoteImageView.loadImage(uri: Uri) = showImage(null, uri.toString(), false, true, false)

package mediaview

import android.net.Uri
import android.widget.ImageView
import app.view.load

/** Loads a local media item, such as a gallery content uri, into this image view. */
fun ImageView.loadImageFromUri(uri: Uri?) = load(uri?.toString())

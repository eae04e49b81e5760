package imageloading

import android.net.Uri
import android.widget.ImageView
import app.view.isContextValid
import com.bumptech.glide.Glide

/** Loads the content at the uri (e.g. a local video's first frame) into the image view. */
fun ImageView.loadUriIntoImage(uri: Uri) {
    if (!isContextValid()) return
    Glide.with(this).load(uri).into(this)
}

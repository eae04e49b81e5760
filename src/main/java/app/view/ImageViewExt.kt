/*
 * Loads remote images into an ImageView through Glide, first checking that the hosting Activity,
 * found by walking ContextWrapper bases, is neither destroyed nor finishing. The public load
 * variants all funnel into loadImage and pass the same drawable as both placeholder and error
 * image, with no transformation or callbacks. A null or empty url skips Glide and shows the
 * placeholder directly. Each request gets an ImageLoadListener that logs the outcome by path and
 * forwards it to optional callbacks, while leaving Glide's own target handling in place.
 */
package app.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.selvoza.framework.util.JkLog
import com.bumptech.glide.request.target.Target

/**
 * Unwraps nested ContextWrapper layers recursively until it reaches an Activity, and returns null
 * when the chain ends without one.
 */
fun Context.findActivity(): Activity? {
    if (this is Activity) return this
    if (this is ContextWrapper) return baseContext.findActivity()
    return null
}

/**
 * Gives Java callers a plain static entry point under its own JVM name, so it does not clash with
 * the extension's compiled signature, which takes the same single Context parameter.
 */
@JvmName("findActivityOf")
fun findActivity(context: Context): Activity? = context.findActivity()

fun ImageView.isContextValid(): Boolean {
    val activity = context.findActivity()
    // With no Activity in the chain the view counts as loadable, so views in non-Activity contexts
    // still get images.
    return if (activity == null) {
        true
    } else {
        val isInvalid = activity.isDestroyed || activity.isFinishing
        if (isInvalid) {
            JkLog.logMessageWithTag("ImageViewExt", "context is invalid")
        }
        !isInvalid
    }
}

/*
* no place holder
* */
fun ImageView.load(url: String?) {
    loadWithDrawable(url, null)
}

/*
* place holder and error drawable with resource id
* */
fun ImageView.loadWithPlaceholder(url: String?, @DrawableRes placeHolder: Int) {
    loadWithDrawable(url, ContextCompat.getDrawable(context, placeHolder))
}

/*
* place holder and error drawable with drawable
* */
fun ImageView.loadWithDrawable(
    url: String?,
    placeHolderDrawable: Drawable?
) {
    // The same drawable serves as placeholder and as error image, so a failed load leaves the
    // placeholder showing.
    loadImage(url, placeHolderDrawable, placeHolderDrawable)
}

private fun ImageView.loadImage(
    url: String?,
    placeHolder: Drawable? = null,
    error: Drawable? = null,
    transformation: BitmapTransformation? = null,
    onLoadFailed: ((String, Exception?) -> Unit)? = null,
    onLoadSuccess: ((String) -> Unit)? = null
) {
    // With a null or empty url the placeholder is set synchronously and no request is built; a
    // null placeholder clears the view.
    if (url.isNullOrEmpty()) {
        setImageDrawable(placeHolder)
        return
    }
    if (!isContextValid()) {
        return
    }
    val options = RequestOptions()
        .placeholder(placeHolder)
        .error(error)
        .also {
            if (transformation != null) {
                it.transform(transformation)
            }
        }
    if (!isContextValid()) {
        return
    }
    // Glide.with can throw when the view's context is unusable; the failure is logged, and the
    // null result makes the ?. chain below skip the request entirely.
    val glideRequest = try {
        Glide.with(this)
    } catch (e: Throwable) {
        JkLog.logMessageWithTag("ImageViewExt", "Glide create fail")
        null
    }
    glideRequest
        ?.asDrawable()
        ?.load(url)
        ?.apply(options)
        ?.listener(ImageLoadListener<Drawable>(url, onLoadFailed, onLoadSuccess))
        ?.into(this)
}

/**
 * Bridges Glide's request events to the optional callbacks, keeping the url as path so each log
 * line names the image it belongs to.
 */
private class ImageLoadListener<T>(
    private val path: String,
    private val onLoadFailed: ((String, Exception?) -> Unit)?,
    private val onLoadSuccess: ((String) -> Unit)?
) : RequestListener<T> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<T>?,
        isFirstResource: Boolean
    ): Boolean {
        JkLog.logErrorWithThrowable("ImageViewExt", "failed,path:$path", e)
        onLoadFailed?.invoke(path, e)
        // Returning false lets Glide go on to show the error drawable on the target.
        return false
    }

    override fun onResourceReady(
        resource: T,
        model: Any?,
        target: Target<T>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        JkLog.logMessageWithTag("ImageViewExt", "success,path:$path")
        onLoadSuccess?.invoke(path)
        // Returning false lets Glide set the resource on the ImageView as usual.
        return false
    }
}

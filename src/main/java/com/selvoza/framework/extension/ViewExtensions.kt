package com.selvoza.framework.extension

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/** The string resource [id] read from the fragment's context. */
fun Fragment.text(@StringRes id: Int): String = getString(id)

/** Sets the format string [id] filled with [args]. */
fun TextView.setTextFormat(@StringRes id: Int, vararg args: Any?) {
    text = context.getString(id, *args)
}

/** Sets the format string [id] filled with a single count. */
fun TextView.setTextFormatCount(@StringRes id: Int, count: Int) {
    text = context.getString(id, count)
}

/** Puts [drawable] at the end of the text, [padding] px from it; null takes it away. */
fun TextView.setTrailingDrawable(drawable: Drawable?, padding: Int) {
    val drawables = compoundDrawablesRelative
    setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], drawable, drawables[3])
    compoundDrawablePadding = padding
}

fun TextView.setTrailingDrawableRes(@DrawableRes id: Int, padding: Int) =
    setTrailingDrawable(ContextCompat.getDrawable(context, id), padding)

/** Takes every child out of the group and gives them back, in their order, to be reused. */
fun ViewGroup.removeChildViews(): List<View> {
    val children = (0 until childCount).map { getChildAt(it) }
    removeAllViews()
    return children
}

/** This many dp in whole pixels of the device. */
val Int.dpInt: Int
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

object HtmlUtil {
    /** The marked-up [html] as styled text; null reads as empty. */
    @JvmStatic
    fun fromHtml(html: String?): Spanned = Html.fromHtml(html ?: "", Html.FROM_HTML_MODE_LEGACY)
}

package extensions

import android.view.View
import androidx.annotation.StringRes
import app.view.getAppText
import app.view.setVisibleOrGone
import com.selvoza.framework.util.SharedPreferencesManager

// View and preference helpers of the practice and golf school screens.

/** Shows the row (VISIBLE) or takes it out of the layout (GONE). */
fun View.setCourseVisible(visible: Boolean) {
    setVisibleOrGone(visible)
}

fun View.isCourseVisible(): Boolean = visibility == View.VISIBLE

fun View.showOrGone(show: Boolean) {
    setVisibleOrGone(show)
}

/** Hides the view and takes it out of the layout. */
fun View.prepareGone() {
    visibility = View.GONE
}

fun View.prepareVisible() {
    visibility = View.VISIBLE
}

fun SharedPreferencesManager.PrefKey.putStringValue(value: String?) {
    SharedPreferencesManager.put(this, value)
}

fun SharedPreferencesManager.PrefKey.getStringValue(): String? = SharedPreferencesManager.getString(this)

fun @receiver:StringRes Int.resText(): CharSequence = getAppText()

/** Puts the drawable under the text (null removes it), keeping the other compound drawables. */
fun android.widget.TextView.setBottomDrawable(drawable: android.graphics.drawable.Drawable?) {
    val (start, top, end) = compoundDrawablesRelative
    drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    setCompoundDrawablesRelative(start, top, end, drawable)
}

/** Dips to pixels at the display's density. */
val Int.dp2pxF: Float
    get() = app.view.dpToPx(this)

package extensions

import android.view.View
import androidx.annotation.StringRes
import app.view.getAppText
import app.view.setVisibleOrGone
import com.selvoza.framework.util.SharedPreferencesManager

// View and preference helpers of the practice and golf school screens.

fun SharedPreferencesManager.PrefKey.getStringValue(): String? = SharedPreferencesManager.getString(this)

/** Puts the drawable under the text (null removes it), keeping the other compound drawables. */
fun android.widget.TextView.setBottomDrawable(drawable: android.graphics.drawable.Drawable?) {
    val (start, top, end) = compoundDrawablesRelative
    drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    setCompoundDrawablesRelative(start, top, end, drawable)
}

/** Dips to pixels at the display's density. */
val Int.dp2pxF: Float
    get() = app.view.dpToPx(this)

package extensions

import android.view.View
import androidx.annotation.StringRes
import app.view.getAppText
import com.selvoza.framework.util.SharedPreferencesManager

// Preference and text helpers of the practice and golf school screens (the visibility shortcuts
// are in ViewShortcuts.kt).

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

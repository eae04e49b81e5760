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

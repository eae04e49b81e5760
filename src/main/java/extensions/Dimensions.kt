package extensions

import android.widget.TextView
import com.raldalin.i8birdies.util.AppUtil

/** This many dp in pixels. */
val Int.dp2px: Int
    get() = AppUtil.dpToPx(toFloat())

/** Shows [resId] as the text's leading icon, in place of any icon it had. */
fun TextView.updateDrawableResource(resId: Int) {
    setCompoundDrawablesRelativeWithIntrinsicBounds(resId, 0, 0, 0)
}

package extensions

import android.widget.TextView
import com.raldalin.i8birdies.util.AppUtil

/** Shows the string resource [resId] filled with [args]. */
fun TextView.formatText(resId: Int, vararg args: Any?) {
    text = AppUtil.getFormattedString(resId, *args)
}

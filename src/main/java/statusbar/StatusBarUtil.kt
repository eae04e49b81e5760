package statusbar

import android.content.Context
import app.util.ViewUtils

/** The height of the system status bar, in pixels. */
object StatusBarUtil {

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int = ViewUtils.getStatusBarHeight(context)

    @JvmStatic
    fun statusBarHeight(context: Context): Int = getStatusBarHeight(context)
}

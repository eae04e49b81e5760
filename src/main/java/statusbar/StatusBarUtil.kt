package statusbar

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import app.util.ViewUtils

/** The height of the system status bar, in pixels. */
object StatusBarUtil {

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int = ViewUtils.getStatusBarHeight(context)

    @JvmStatic
    fun statusBarHeight(context: Context): Int = getStatusBarHeight(context)

    /** Lets the screen's content reach under a status bar with no background of its own. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun setTransparentStatusBar(activity: Activity) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }
}

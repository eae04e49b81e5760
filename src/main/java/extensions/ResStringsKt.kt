package extensions

import androidx.annotation.StringRes
import com.raldalin.i8birdies.util.AppUtil

/** The string resource filled with [args] by its format specifiers. */
fun @receiver:StringRes Int.formatResString(vararg args: Any?): String = AppUtil.appContext.getString(this, *args)

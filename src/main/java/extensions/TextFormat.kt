package extensions

import com.raldalin.i8birdies.util.AppUtil

/** The text of the string resource [resId]. */
fun getStringFromContextDefault(resId: Int): String = AppUtil.getString(resId)

@file:JvmName("StringResources")

package text

import androidx.annotation.StringRes
import app.view.getAppString
import app.view.getStringFromContextDefault

/** The text of this string resource, in the application's locale. */
fun @receiver:StringRes Int.stringFromContextDefault(): String = getStringFromContextDefault()

/** This string resource formatted with [args]. */
fun @receiver:StringRes Int.formatStringFromContext(vararg args: Any?): String = getAppString(*args)

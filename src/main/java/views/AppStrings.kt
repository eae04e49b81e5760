package views

import app.view.getAppString

/** The string resource formatted with the arguments. */
fun Int.formatAppString(vararg args: Any?): String = getAppString(*args)

@JvmName("formatAppStringOf")
fun formatAppString(stringResId: Int, vararg args: Any?): String = stringResId.getAppString(*args)

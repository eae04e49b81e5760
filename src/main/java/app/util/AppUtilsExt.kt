package app.util

import android.app.Activity
import android.content.Context
import java.io.File

/** Kotlin forms of the AppUtils checks. */
fun <T> Any?.castOrNull(clazz: Class<T>): T? = AppUtils.castOrNull(this, clazz)

fun File.isNonEmptyFile(): Boolean = AppUtils.isNonEmptyFile(this)

fun Context.findActivity(): Activity? = AppUtils.findActivity(this)

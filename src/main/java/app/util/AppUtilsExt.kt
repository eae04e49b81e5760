package app.util

import java.io.File

/** Kotlin forms of the AppUtils checks. */
fun <T> Any?.castOrNull(clazz: Class<T>): T? = AppUtils.castOrNull(this, clazz)

fun File.isNonEmptyFile(): Boolean = AppUtils.isNonEmptyFile(this)

package io

import java.io.File
import java.nio.charset.Charset

object FileUtils {
    /** The whole content of [file] decoded with [charset]. */
    @JvmStatic
    fun readText(file: File, charset: Charset): String = file.readText(charset)
}

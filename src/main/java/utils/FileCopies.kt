package utils

import java.io.File

/**
 * Copies this file over [target], making its folder if needed. Returns false when the copy
 * fails, leaving whatever part was written.
 */
fun File.copyFileViaResolver(target: File): Boolean = try {
    target.parentFile?.mkdirs()
    copyTo(target, overwrite = true)
    true
} catch (e: java.io.IOException) {
    false
}

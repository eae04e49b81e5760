package com.raldalin.i8birdies.file

import java.io.File

/** Deletes the file at this path, if any; a null or empty path does nothing. */
fun String?.deleteFile(): Boolean {
    if (isNullOrEmpty()) return false
    val file = File(this)
    return file.isFile && file.delete()
}

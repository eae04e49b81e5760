/*
 * Callbacks through which a screen recording reports its start, saved file or error.
 */
package com.raldalin.i8birdies.school.feedback

import java.io.File

interface ScreenRecordCallback {
    fun onStarted()
    fun onSaved(file: File)
    fun onError(message: String?)
}

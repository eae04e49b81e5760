/*
 * Maps an upload result to the next task to run, or null.
 */
package com.raldalin.i8birdies.manager.upload

interface NextTaskProvider {
    fun toNextTask(uploadResult: UploadResult?): UploadTask?
}

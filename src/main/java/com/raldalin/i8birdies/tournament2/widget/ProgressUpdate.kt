/*
 * Posted runnable that refreshes a HandicapSeekbar label for one captured progress.
 */
package com.raldalin.i8birdies.tournament2.widget

internal class ProgressUpdate(
    private val seekbar: HandicapSeekbar,
    private val progress: Int
) : Runnable {
    override fun run() {
        seekbar.updateLabel(progress)
    }
}

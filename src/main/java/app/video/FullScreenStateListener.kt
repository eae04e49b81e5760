/*
 * Declares the callback through which the full-screen video view reports state changes.
 */
package app.video

import com.raldalin.i8birdies.video.FullScreenState

interface FullScreenStateListener {
    fun onFullScreenStateChanged(state: FullScreenState)
}

/*
 * Reacts to the state changes of the player prepared by setupPlayer. The first STATE_READY swaps
 * the loading view for the pause/continue button and schedules an auto-hide of the controls five
 * seconds later. STATE_ENDED shows the controls again. Each change in playing state switches the
 * button between the play and pause drawables.
 */
package com.raldalin.i8birdies.school.feedback

import androidx.media3.common.Player
import app.ui.binding.AiCoachVideoBinding
import com.raldalin.i8birdies.improve.aicoach.result.isPlaying
import com.raldalin.i8birdies.R
import app.resources.postDelayedBlock
import app.view.setGone
import app.view.setVisible

class PlaybackStateListener(
    private val binding: AiCoachVideoBinding,
    private val toggleControllerVisibility: ((Boolean) -> Unit)?
) : Player.Listener {

    /**
     * Limits the first-ready handling to once per listener, because STATE_READY recurs after
     * buffering or seeking.
     */
    private var hasStarted: Boolean = false

    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            Player.STATE_READY -> {
                if (!hasStarted) {
                    hasStarted = true
                    binding.ivLoading.setGone()
                    binding.pauseOrContinueTv.setVisible()

                    // Hide the controls after five seconds if the video is still playing
                    postDelayedBlock(5000L) {
                        autoHideControls(binding, toggleControllerVisibility)
                    }
                }
            }
            Player.STATE_ENDED -> {
                applyControlsVisible(binding, toggleControllerVisibility, true)
            }
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        binding.pauseOrContinueTv.setImageResource(if (!isPlaying) R.drawable.play else R.drawable.pause)
    }

    private fun autoHideControls(
        binding: AiCoachVideoBinding,
        onControllerVisibilityChanged: ((Boolean) -> Unit)?
    ) {
        // The check runs when the delay fires, so a video paused within those five seconds keeps
        // its controls shown.
        if (binding.videoPlayerView.isPlaying()) {
            applyControlsVisible(binding, onControllerVisibilityChanged, false)
        }
    }
}

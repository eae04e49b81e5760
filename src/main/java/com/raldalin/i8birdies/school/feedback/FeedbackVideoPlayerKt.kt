/*
 * Sets up an AiCoachVideoBinding to play one video. setupPlayer shows the loading and control
 * views, prepares the video, and attaches the new player to the control view together with a
 * PlaybackStateListener. A tap on the player view toggles the controls. setControlsVisibility
 * applies one flag to the pause/continue button and the control view, then reports that flag to
 * the optional callback. applyControlsVisible gives PlaybackStateListener access to that private
 * helper so it can show or hide the controls as playback changes.
 */
package com.raldalin.i8birdies.school.feedback

import android.net.Uri
import android.view.MotionEvent
import android.view.View
import androidx.media3.exoplayer.ExoPlayer
import app.ui.binding.AiCoachVideoBinding
import com.selvoza.framework.setShown
import com.raldalin.i8birdies.improve.aicoach.result.isPlaying
import com.raldalin.i8birdies.R
import app.resources.setDebouncedClickListener as setThrottledClickListener
import app.view.isVisible
import app.view.setGone
import app.view.setVisible

internal fun applyControlsVisible(
    binding: AiCoachVideoBinding,
    onControllerVisibilityChanged: ((Boolean) -> Unit)?,
    isVisible: Boolean
) {
    binding.setControlsVisibility(onControllerVisibilityChanged, isVisible)
}

internal fun AiCoachVideoBinding.setupPlayer(
    uri: Uri,
    shouldAutoPlay: Boolean = false,
    toggleControllerVisibility: ((Boolean) -> Unit)? = null,
    onPlayerPreparedListener: ((ExoPlayer) -> Unit)? = null
) {
    ivLoading.setVisible()
    videoControlView.setVisible()

    // The !! makes setup throw if the control view's layout has no exo_duration view.
    val durationTextView = videoControlView.findViewById<View>(R.id.exo_duration)!!
    durationTextView.setGone()
    // The pause/continue button stays hidden until PlaybackStateListener handles the first
    // STATE_READY.
    pauseOrContinueTv.setGone()

    pauseOrContinueTv.setThrottledClickListener {
        videoPlayerView.isPlaying().let { isPlaying -> videoPlayerView.setPlayingState(isPlaying) }
    }

    // This callback runs only after the player exists. The caller's listener gets the player
    // before the control view and the state listener are attached.
    videoPlayerView.prepareVideo(uri, false, shouldAutoPlay) { player ->
        onPlayerPreparedListener?.invoke(player)
        videoControlView.player = player
        player.addListener(
            PlaybackStateListener(
                this,
                toggleControllerVisibility
            )
        )
    }
    videoPlayerView.setResizeMode(1)

    videoPlayerView.setOnTouchListener { _, event ->
        val tapedAction = MotionEvent.ACTION_DOWN
        when (event.actionMasked) {
            // Each ACTION_DOWN flips the controls based on the button's current visibility and
            // consumes the event. Every other action returns false.
            tapedAction -> {
                val isVisible = pauseOrContinueTv.isVisible
                setControlsVisibility(toggleControllerVisibility, !isVisible)
                return@setOnTouchListener true
            }
        }

        false // ignore other case here
    }
}

private fun AiCoachVideoBinding.setControlsVisibility(
    onControllerVisibilityChanged: ((Boolean) -> Unit)?,
    isVisible: Boolean
) {
    pauseOrContinueTv.setShown(isVisible)
    videoControlView.setShown(isVisible)
    if (isVisible) {
        videoControlView.setShowMultiWindowTimeBar(false)
    }
    onControllerVisibilityChanged?.invoke(isVisible)
}

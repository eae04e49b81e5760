/*
 * Plays a recorded swing video with a joint skeleton drawn over it, using the file path from the
 * "output" extra and the joint data left in the companion's pendingJointResult. onInit2 sets up
 * the layout, hides two views inside the player, and then calls loadVideo. loadVideo clears any
 * existing overlay, builds a new one for the path, and hands the video to the player view. When
 * the overlay setup supplies the player, a PlaybackStateListener is attached to it. Once the first
 * media item has a known length, that listener hides the player controls and picks a playback
 * speed.
 */
package com.raldalin.i8birdies.improve.aicoach.main

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import com.selvoza.golf.common.bean.domain.practice2.PracticeJointResult
import com.raldalin.i8birdies.improve.aicoach.camera.SkeletonOverlayView
import com.raldalin.i8birdies.improve.aicoach.result.isPlaying
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import app.resources.ResourceIds2
import app.ui.binding.ExoPlayerBinding
import app.view.setGone

class SwingSkeletonVideoPlayerDebugActivity : OverlayTrackingActivity() {

    private val binding by lazy {
        ExoPlayerBinding.inflate(
            layoutInflater
        )
    }

    /**
     * Holds the activity so it can reach the player view through binding. Each playback state
     * change repeats the controller setup and speed choice while the condition below holds.
     */
    class PlaybackStateListener(private val activity: SwingSkeletonVideoPlayerDebugActivity) : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            val exoPlayer = activity.binding.exoVideoPlayerView.exoPlayer

            // A positive duration excludes the unknown-duration value that media3 reports before
            // the media is prepared. The index check limits the setup to the first item.
            if ((exoPlayer != null) && (exoPlayer.duration > 0) && (exoPlayer.currentMediaItemIndex == 0)) {
                activity.binding.exoVideoPlayerView.controllerAutoShow = false
                activity.binding.exoVideoPlayerView.controllerShowTimeoutMs = -1
                activity.binding.exoVideoPlayerView.hideController()
                // A tap only pauses. Nothing in this listener resumes playback from a tap.
                activity.binding.exoVideoPlayerView.setOnClickListener {
                    if (activity.binding.exoVideoPlayerView.isPlaying()) {
                        exoPlayer.setPlayWhenReady(false)
                    }
                }

                // Example: a 5000 ms clip plays at 90/270, about one third speed. A clip of 7000
                // ms or longer plays at normal speed.
                val speed = if (exoPlayer.duration >= 7000) 1f else 90f / 270f
                exoPlayer.playbackParameters = PlaybackParameters(speed)
            }
        }
    }

    private fun loadVideo(path: String, practiceJointResult: PracticeJointResult) {
        // Clears any overlay left on the player view before a new one is set up for this path.
        SkeletonOverlayView.findOverlay(binding.exoVideoPlayerView)?.reset()

        SkeletonOverlayView.setupOverlayForJoints(
            binding.exoVideoPlayerView, path,
            practiceJointResult
        ) { player ->
            player.addListener(PlaybackStateListener(this))
        }

        binding.exoVideoPlayerView.setVideo(Uri.parse(path), true)
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)

        setToolbarItems(ResourceIds2.toolbarItems)
        setContentView(binding.root)

        // The !! throws if the inflated player layout lacks either view id.
        binding.exoVideoPlayerView.findViewById<View>(ResourceIds2.debugHiddenControl)!!.setGone()
        binding.exoVideoPlayerView.findViewById<View>(ResourceIds2.debugHiddenPanel)!!.setGone()

        loadVideo(
            getSerializableExtra("output") as String,
            pendingJointResult!!
        )
    }

    /**
     * pendingJointResult is a static field that lives for the whole process. It must be set before
     * this activity starts, or the !! in onInit2 throws.
     */
    companion object {
        // Non-persistent
        var pendingJointResult: PracticeJointResult? = null
    }
}

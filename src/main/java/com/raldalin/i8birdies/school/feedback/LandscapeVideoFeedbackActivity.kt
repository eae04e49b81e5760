/*
 * Runs a landscape screen for comparing an origin video and a compare video, each with its own
 * player and drawing board, and for screen recording. onInit2 sets up the full-screen window,
 * content view and click handlers, then calls refreshRecordingUi. refreshRecordingUi rebuilds
 * labels, icons and enabled states from isRecording, elapsedMillis and simultaneous, and every
 * state change calls it again. showVideoPath loads both videos and derives a speed ratio from
 * their durations. While simultaneous is on, the origin plays at that ratio and follows the
 * compare player's position through syncPositions.
 */
package com.raldalin.i8birdies.school.feedback

import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.Player
import com.google.common.collect.Lists
import view.resetCutoutPadding
import com.selvoza.framework.setGoneOrShow
import com.selvoza.framework.setPaddingBottom
import com.selvoza.framework.setPaddingTop
import com.selvoza.framework.setupCutoutPadding
import com.raldalin.i8birdies.improve.aicoach.camera.formatDuration
import com.raldalin.i8birdies.improve.aicoach.result.isPlaying
import com.raldalin.i8birdies.improve.aicoach.result.setPlaybackSpeed
import com.raldalin.i8birdies.scoring.setupFullScreenWindow
import app.resources.ResourceIds
import app.resources.ResourceIds2
import app.resources.ResourceIds4
import resources.appendResource
import common.applyForegroundColor
import app.resources.withDrawableAmpersand as createStyledResourceText
import app.resources.postDelayedBlock
import app.resources.setClickListener
import app.view.setTextColorRes
import app.ui.binding.BoardFeedbackBinding
import app.dialog3.toPixels
import feed.util.localMediaFromPath
import com.raldalin.i8birdies.R.color as ColorRes
import app.view.getString
import app.view.getStringFromContextDefault as getString
import app.view.setGone
import app.view.setVisible

/**
 * Supplies this layout's versions of the base activity's hooks: UI refresh, video loading and crop
 * size.
 */
class LandscapeVideoFeedbackActivity : BaseVideoFeedbackActivity() {

    /**
     * Inflated lazily on first access, so onInit2 and every later method share the same binding
     * instance.
     */
    private val binding by lazy {
        BoardFeedbackBinding.inflate(layoutInflater)
    }

    /**
     * Toggled only by simultaneousTv. When true, the origin plays at speedRatio, loses its control
     * view's player and follows the compare video's position.
     */
    private var simultaneous = false

    /**
     * Calls super first, then sets the content view before wiring any listeners that touch the
     * views.
     */
    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)

        setToolbarItems(ResourceIds2.landscapeVideoFeedback)

        window.setupFullScreenWindow()

        binding.let { b ->
            setContentView(b.root)

            // The header padding block and the content padding reset run only on API 28 and later.
            // Earlier versions keep the layout's own padding.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                b.headerLayout.setupCutoutPadding {
                    b.headerLayout.setPaddingTop(5.toPixels())
                    b.headerLayout.setPaddingBottom(5.toPixels())
                }
                b.contentLayout.resetCutoutPadding()
            }

            b.backIm.setClickListener {
                finish()
            }
            b.mirrorIm.setClickListener {
                // Mirror state is read from the origin surface's scaleX. Both players are then set
                // to the opposite, so they end up matching even if the compare player differed. A
                // null surface counts as not mirrored.
                val isMirror = b.originVideoPlayer.videoView.videoSurfaceView?.scaleX == -1f
                b.originVideoPlayer.setMirrorEffect(!isMirror)
                b.compareVideoPlayer.setMirrorEffect(!isMirror)
                refreshRecordingUi()
            }

            b.boardTools.setCornerRadius(20.toPixels().toFloat())
            // One tool set drives both boards. Its callback refreshes the UI so that the players'
            // enabled state follows the board state.
            Lists.newArrayList(
                b.originVideoPlayer.board,
                b.compareVideoPlayer.board
            ).let { boards ->
                b.boardTools.bind(boards) {
                    refreshRecordingUi()
                }
            }
            b.takeVideoTv.setClickListener {
                startRecording()
            }
            // The label only forwards to the icon, so the toggle logic lives in one handler.
            b.pauseOrContinueTv.setClickListener {
                b.pauseOrContinueIm.performClick()
            }
            b.pauseOrContinueIm.setClickListener {
                // Acts as a toggle: it stops an active recording, otherwise it starts the screen
                // recorder.
                if (isRecording) {
                    stopRecordingIfActive()
                } else {
                    startScreenRecorder()
                }
            }
            b.finishTv.setClickListener {
                b.finishIm.performClick()
            }
            b.finishIm.setClickListener {
                finishRecording()
            }

            refreshRecordingUi()
        }
    }

    override fun refreshRecordingUi() {
        with(binding) {
            // Once recording starts, the take button is hidden and the right layout shown. Nothing
            // here reverses this when recording stops.
            if (isRecording) {
                takeVideoTv.setGone()
                rightLayout.setVisible()
            }
            // Before any time has elapsed, statusText keeps whatever text the layout gave it. The
            // indicator prefix appears only while recording.
            if (elapsedMillis > 0) {
                val statusText = SpannableStringBuilder().apply {
                    if (isRecording) {
                        appendResource(ResourceIds.recordingIndicator)
                        append(" ")
                    }
                    append(formatDuration(elapsedMillis.toInt()))
                }
                this.statusText.text = statusText
            }

            val simultaneousColor = if (simultaneous) {
                ColorRes.simultaneousOn
            } else {
                ColorRes.simultaneousOff
            }
            this.simultaneousTv.setTextColorRes(simultaneousColor)
            this.simultaneousTv.text = SpannableStringBuilder(
                "&".createStyledResourceText(
                    if (simultaneous) {
                        ResourceIds.simultaneousOn
                    } else {
                        ResourceIds.simultaneousOff
                    }
                )
            ).append(" ")
                .append(ResourceIds4.simultaneousPlay.getString().applyForegroundColor(simultaneousColor))
            // The origin control view's visibility follows simultaneous, matching the click
            // handler that detaches its player in that mode.
            originVideoControlView.setGoneOrShow(simultaneous)
            // Each player root is enabled exactly when the origin board is disabled. The compare
            // root also reads the origin board, not its own.
            originVideoPlayer.root.isEnabled = !originVideoPlayer.board.isEnabled
            compareVideoPlayer.root.isEnabled = !originVideoPlayer.board.isEnabled
            pauseOrContinueIm.setImageResource(
                if (isRecording) {
                    ResourceIds.pauseRecording
                } else {
                    ResourceIds.continueRecording
                }
            )
            pauseOrContinueTv.text = SpannableStringBuilder().append(
                if (isRecording) {
                    ResourceIds4.pauseRecording
                } else {
                    ResourceIds4.continueRecording
                }.getString().applyForegroundColor(
                    if (isRecording) {
                        ColorRes.recordingText
                    } else {
                        ColorRes.idleText
                    }
                )
            )
        }
    }

    override fun showVideoPath(videoPath: String) {
        // The non-null assertion throws if no compare path is set.
        val compareVideoPath = feedback.compareVideoPath!!
        val duration = localMediaFromPath(videoPath)?.duration?.toFloat() ?: 0f
        val compareDuration = localMediaFromPath(compareVideoPath)?.duration?.toFloat() ?: 0f
        // Speed of the origin video relative to the compare video when both play together
        val speedRatio = if (duration > 0 && compareDuration > 0) {
            // Example: an origin of 10000 ms and a compare of 5000 ms give a ratio of 2, so a
            // compare position of 2000 ms maps to an origin seek of 4000 ms. A missing or zero
            // duration falls back to 1.
            duration / compareDuration
        } else {
            1f
        }

        with(binding) {
            originVideoPlayer.videoView.tag = "originVideo"
            compareVideoPlayer.videoView.tag = "compareVideo"

            setupVideoPlayerView(
                originVideoPlayer.videoView,
                originVideoControlView,
                videoPath.parseUri()
            )
            // Only the compare player gets a listener, which makes it the leader. Any state
            // change, playWhenReady change or position jump re-syncs the origin.
            setupVideoPlayerView(
                compareVideoPlayer.videoView,
                compareVideoControlView,
                compareVideoPath.parseUri()
            ) { player ->
                player.addListener(object : Player.Listener {
                    override fun onPlaybackStateChanged(playbackState: Int) {
                        syncPositions(
                            binding = this@with,
                            speedRatio = speedRatio
                        )
                    }

                    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                        super.onPlayWhenReadyChanged(playWhenReady, reason)

                        syncPositions(
                            binding = this@with,
                            speedRatio = speedRatio
                        )
                    }

                    override fun onPositionDiscontinuity(
                        oldPosition: Player.PositionInfo,
                        newPosition: Player.PositionInfo,
                        reason: Int
                    ) {
                        syncPositions(
                            binding = this@with,
                            speedRatio = speedRatio
                        )
                    }

                })
            }
            // Applies the speed for the current mode again when the activity starts, so the origin
            // keeps the ratio only while simultaneous is on.
            lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onStart(owner: LifecycleOwner) {
                    originVideoPlayer.videoView.setPlaybackSpeed(
                        speed = if (simultaneous) {
                            speedRatio
                        } else {
                            1f
                        }
                    )
                }
            })
            // Order matters here: flip the flag, refresh labels, set the origin speed, detach or
            // reattach the origin controls, pause both players, then align positions so they
            // restart from matching points.
            simultaneousTv.setClickListener {
                simultaneous = !simultaneous
                refreshRecordingUi()
                originVideoPlayer.videoView.setPlaybackSpeed(
                    speed = if (simultaneous) {
                        speedRatio
                    } else {
                        1f
                    }
                )
                // With no player attached, the origin's control view cannot drive it on its own
                // while the two are synced.
                originVideoControlView.player = if (simultaneous) {
                    null
                } else {
                    originVideoPlayer.videoView.exoPlayer
                }
                originVideoPlayer.videoView.pause()
                compareVideoPlayer.videoView.pause()
                syncPositions(
                    binding = this@with,
                    speedRatio = speedRatio
                )
            }
        }
    }

    /**
     * The width is contentLayout's width minus its horizontal padding, and the height subtracts a
     * fixed 55 converted by toPixels. The last two values are the left padding and a fixed 50.
     * Example: width 2000 with 40 padding on each side gives 1920.
     */
    override fun getCropSize(): Quadruple<Int, Int, Int, Int> {
        return binding.let { b ->
            Quadruple(
                first = b.contentLayout.width - b.contentLayout.paddingLeft - b.contentLayout.paddingRight,
                second = b.contentLayout.height - 55.toPixels(),
                third = b.contentLayout.paddingLeft,
                fourth = 50.toPixels()
            )
        }
    }

    companion object {
        // In simultaneous mode the origin video follows the compare video's position, scaled by the speed ratio
        private fun LandscapeVideoFeedbackActivity.syncPositions(
            binding: BoardFeedbackBinding,
            speedRatio: Float
        ) {
            // Does nothing outside simultaneous mode, or when the compare player has no ExoPlayer
            // yet.
            if (simultaneous) {
                binding.compareVideoPlayer.videoView.exoPlayer?.currentPosition?.let { currentPos ->
                    binding.originVideoPlayer.videoView.seekTo((currentPos * speedRatio).toInt())
                    // After a 50 ms delay, the origin's playing state is set from the negated
                    // isPlaying of the compare player, read at that later moment rather than when
                    // the seek was issued.
                    postDelayedBlock(50) {
                        binding.originVideoPlayer.videoView.setPlayingState(
                            !binding.compareVideoPlayer.videoView.isPlaying()
                        )
                    }
                }
            }
        }
    }
}

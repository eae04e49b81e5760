/*
 * Wraps a media3 PlayerView so that it owns an ExoPlayer for one video clip and ties that player
 * to the lifecycle of the view's owner. Callers hand over a URI and options through setVideo or
 * one of its wrappers. setVideo stores them and builds a player at once only if the owner is
 * already STARTED; otherwise the lifecycle callbacks build it later. Releasing the player stores
 * its window, position and play-when-ready flag, and the next player built by createPlayer
 * restores them, unless setVideo has reset them for a new video.
 */
package com.raldalin.i8birdies.improve.aicoach.result

import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.media3.common.util.Util
import app.resources.ResourceIds
import app.video.createExoPlayer
import app.video.releasePlayer
import app.video.setMediaItemWithClip
import com.selvoza.framework.util.JkLog
import com.selvoza.framework.view.ViewHelperProvider
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.ToastUtil
import kotlin.math.max

class ExoVideoPlayerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : PlayerView(context, attrs, defStyleAttr), DefaultLifecycleObserver, ViewHelperProvider {

    var onPlayerPreparedListener: ((ExoPlayer) -> Unit)? = null
    override fun getView(): ExoVideoPlayerView = this

    private var videoUri: Uri? = null
    /**
     * Both clip bounds default to -1 and are handed unchanged to setMediaItemWithClip.
     */
    private var startTimeMs = -1L
    private var endTimeMs = -1L
    private var resumeWindowIndex = 0
    private var resumePositionMs = 0L
    private var isLooping = false
    /**
     * Holds the play-when-ready flag across player rebuilds and onStop/onStart, not only the
     * caller's first choice.
     */
    private var playWhenReady = true

    /**
     * Only createPlayer assigns a player here and only releasePlayer clears it, so a non-null
     * value always means a live player is also shown by the view.
     */
    var exoPlayer: ExoPlayer? = null
        private set

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The observer is added on attach and removed on detach, so a view that is not attached
        // gets no lifecycle callbacks.
        findViewTreeLifecycleOwner()?.lifecycle?.addObserver(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        releasePlayer()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        findViewTreeLifecycleOwner()?.lifecycle?.removeObserver(this)
    }

    /**
     * Above API level M the player is built or resumed in onStart; onResume and onPause handle API
     * M and below. The no-argument onResume is PlayerView's own, not the lifecycle callback.
     */
    override fun onStart(owner: LifecycleOwner) {
        JkLog.logMessageWithTag(TAG, "onStart")
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            if (exoPlayer == null) {
                createPlayer()
            } else {
                exoPlayer?.playWhenReady = playWhenReady
            }
            onResume()
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        JkLog.logMessageWithTag(TAG, "onStop")
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            exoPlayer?.let {
                // Saves the flag before clearing it, so onStart can restore the user's play or
                // pause state.
                playWhenReady = it.playWhenReady
                it.playWhenReady = false
            }
            onPause()
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        JkLog.logMessageWithTag(TAG, "onResume")
        // Above M this still builds a player if none exists, for example after onDestroy released
        // it.
        if (Util.SDK_INT <= Build.VERSION_CODES.M || exoPlayer == null) {
            if (exoPlayer == null) {
                createPlayer()
            }
            onResume()
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        JkLog.logMessageWithTag(TAG, "onPause")
        if (Util.SDK_INT <= Build.VERSION_CODES.M) {
            onPause()
        }
    }

    fun setVideo(
        uri: Uri?,
        isLooping: Boolean = false,
        playWhenReady: Boolean = true,
        startTimeMs: Long = -1L,
        endTimeMs: Long = -1L,
        onPlayerPreparedListener: ((ExoPlayer) -> Unit)? = null
    ) {
        // Releasing first saves the old player's state; the reset that follows discards it, so a
        // new video starts from its own beginning.
        releasePlayer()
        resetPlaybackPosition()
        this.videoUri = uri
        this.startTimeMs = startTimeMs
        this.endTimeMs = endTimeMs
        this.isLooping = isLooping
        this.playWhenReady = playWhenReady
        // A null listener keeps the listener set before rather than clearing it.
        this.onPlayerPreparedListener = onPlayerPreparedListener ?: this.onPlayerPreparedListener
        // When the owner is not yet STARTED, the player is built later by onStart or onResume.
        if (findViewTreeLifecycleOwner()?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) == true) {
            createPlayer()
        }
    }

    /** Sets the video and calls back with the player once it is created. */
    fun prepareVideo(uri: Uri?, onPrepared: (ExoPlayer) -> Unit) =
        setVideo(uri, onPlayerPreparedListener = onPrepared)

    fun playVideo(uri: Uri?, isLooping: Boolean, playWhenReady: Boolean, onPrepared: (ExoPlayer) -> Unit) =
        setVideo(uri, isLooping, playWhenReady, onPlayerPreparedListener = onPrepared)

    /** Sets the video, looping when [repeat]; the callback, if any, gets the player once it is created. */
    fun prepareVideo(uri: Uri?, repeat: Boolean = false, playWhenReady: Boolean = true, onPrepared: ((ExoPlayer) -> Unit)? = null) =
        setVideo(uri, repeat, playWhenReady, onPlayerPreparedListener = onPrepared)

    /** Plays the video at once, looping when [isLooping] (a shared medium plays on repeat). */
    fun loadVideo(uri: Uri?, isLooping: Boolean) = setVideo(uri, isLooping)

    fun prepare(uri: Uri?, loopingEnabled: Boolean = false, playWhenReady: Boolean = true, onPrepared: (ExoPlayer) -> Unit) =
        setVideo(uri, loopingEnabled, playWhenReady, onPlayerPreparedListener = onPrepared)

    private fun saveCurrentPlaybackState() {
        exoPlayer?.let {
            playWhenReady = it.playWhenReady
            resumeWindowIndex = it.currentMediaItemIndex
            // A negative content position is clamped, so it is saved as 0.
            resumePositionMs = max(0L, it.contentPosition)
        }
    }

    /**
     * Called on a network connection error: rebuilds the player from the start when online, else
     * only shows a toast.
     */
    private fun preparePlayer() {
        if (AppUtil.isNetworkConnected()) {
            releasePlayer()
            resetPlaybackPosition()
            createPlayer()
        } else {
            ToastUtil.showToastResource(ResourceIds.networkUnavailable)
        }
    }

    private fun resetPlaybackPosition() {
        resumeWindowIndex = C.INDEX_UNSET
        resumePositionMs = C.TIME_UNSET
    }

    private fun createPlayer() {
        // No player is built without a URI, and an existing player is never replaced here.
        if (videoUri != null && exoPlayer == null) {
            exoPlayer = createExoPlayer(context).apply {
                repeatMode = if (isLooping) { Player.REPEAT_MODE_ALL } else { Player.REPEAT_MODE_OFF }
                addListener(object : Player.Listener {
                    override fun onPlayerError(error: PlaybackException) {
                        if (error.errorCode == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED) {
                            preparePlayer()
                        }
                    }
                })
                this.playWhenReady = this@ExoVideoPlayerView.playWhenReady
                // The listener runs before the player is shown, seeked or prepared, so it sees a
                // player with no media set.
                this@ExoVideoPlayerView.onPlayerPreparedListener?.invoke(this)
                player = this
                // Only resetPlaybackPosition sets INDEX_UNSET; the field's first value is 0, so a
                // view that has never called setVideo counts as having a resume position.
                val haveResumePosition = resumeWindowIndex != C.INDEX_UNSET
                if (haveResumePosition) {
                    seekTo(resumeWindowIndex, resumePositionMs)
                }
                // The last flag is true only when no saved position was restored.
                setMediaItemWithClip(this,
                    videoUri.toString(),
                    startTimeMs,
                    endTimeMs,
                    !haveResumePosition
                )
                prepare()
            }
        }
    }

    /**
     * Clears the view's player even when none was held, so calling it twice does nothing harmful.
     */
    fun releasePlayer() {
        exoPlayer?.let {
            saveCurrentPlaybackState()
            it.releasePlayer()
        }
        exoPlayer = null
        this.player = null
    }

    /**
     * Returns -1 when there is no player.
     */
    val currentPosition: Long
        get() = exoPlayer?.currentPosition ?: -1L

    fun setPlayingState(isPausePlay: Boolean) {
        exoPlayer?.run {
            if (isPausePlay) {
                this.playWhenReady = false
            } else {
                // Resuming an ended clip first seeks to the default position; C.TIME_UNSET means
                // that in media3, so play restarts instead of staying at the end.
                if (playbackState == Player.STATE_ENDED) {
                    seekTo(C.TIME_UNSET)
                }
                this.playWhenReady = true
            }
        }
    }

    fun pause() {
        setPlayingState(true)
    }

    fun play() {
        setPlayingState(false)
    }

    fun seekTo(positionMs: Int) {
        exoPlayer?.seekTo(positionMs.toLong())
    }

    private companion object {
        /**
         * Log tag
         */
        private const val TAG = "ExoVideoPlayerView"
    }
}

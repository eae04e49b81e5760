package com.raldalin.i8birdies.video

import android.app.Activity
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import app.view.toColor as resolve
import com.selvoza.framework.util.JkLog
import com.selvoza.framework.ViewIds
import com.raldalin.i8birdies.R.color as ThemeColors

/**
 * A helper class to manage the full-screen transition.
 * It finds the top-level content container of the video view's activity and adds the FullScreenView to it.
 */
class FullScreenVideoHelper(private val activity: FragmentActivity): DefaultLifecycleObserver, VideoStateListener {
    private var fullScreenView: FullScreenView? = null
    private var contentContainer: ViewGroup? = null
    /**
     * Changes only through onFullScreenStateChanged. enterFullScreen does nothing until this is
     * back to NONE.
     */
    private var state = FullScreenState.NONE

    init {
        // Removed again in onDestroy.
        activity.lifecycle.addObserver(this)
    }

    /**
     * Enter full-screen mode for the given original VideoPlayerView
     *
     * @param originVideoView The original VideoPlayerView to transition from
     */
    fun enterFullScreen(originVideoView: VideoPlayerView) {
        if (state != FullScreenState.NONE) {
            JkLog.i(TAG, "Already in full screen")
            return
        }

        // Captured before the full-screen view is added: the visible on-screen bounds of the
        // original view, passed to show.
        val rect = Rect()
        originVideoView.getGlobalVisibleRect(rect)
        (originVideoView.context as? Activity)?.let { activity ->
            fullScreenView = FullScreenView(activity)
            // The activity's content frame, so the full-screen view is laid over all of the
            // activity's content.
            contentContainer = activity.findViewById(android.R.id.content)
            contentContainer?.also {
                it.addView(fullScreenView)
                // The old background is kept in a tag so restoreOriginalLayout can put it back.
                it.setTag(ViewIds.backgroundTagKey, it.background)
                it.setBackgroundColor(ThemeColors.fullScreenBackground.resolve())
            }
            // reuse the player of the auto play helper, if any
            val autoPlayHelper = originVideoView.tag as? VideoAutoPlayHelper
            val autoPlayVideoView = autoPlayHelper?.getCurrentVideoView()
            val autoPlayPlayer = autoPlayHelper?.getPlayer()
            if (autoPlayPlayer != null) {
                JkLog.i(TAG, "use player $autoPlayPlayer in autoPlayHelper $autoPlayHelper")
                if (autoPlayVideoView != originVideoView) {
                    JkLog.i(TAG, "Click this VideoView when another is auto play")
                    // Moves auto play to the clicked view so the shared player shows this video.
                    autoPlayHelper?.playVideoView(originVideoView)
                }
            }
            fullScreenView?.show(autoPlayPlayer, rect, originVideoView, this)
        }
    }

    /**
     * Restore the original layout by removing the FullScreenView and restoring the background
     */
    private fun restoreOriginalLayout() {
        contentContainer?.let {
            it.removeView(fullScreenView)
            // With no saved tag the background becomes null. The tag is then cleared so it keeps
            // no drawable.
            it.background = it.getTag(ViewIds.backgroundTagKey) as? Drawable
            it.setTag(ViewIds.backgroundTagKey, null)
        }
        // Lifecycle callbacks check this and skip the player view once full screen is left.
        fullScreenView = null
    }


    override fun onFullScreenStateChanged(state: FullScreenState) {
        this.state = state
        JkLog.i(TAG, "onStateChange: $state")

        // when state turns to NONE, we must restore view
        if (state == FullScreenState.NONE) {
            // when exiting full screen, restore the background view
            restoreOriginalLayout()
        }
    }

    fun getState(): FullScreenState = state

    /**
     * Handle the back press event
     * If current is not fullscreen, return false, otherwise, perform exit fullscreen action
     */
    fun handleBackPress(): Boolean {
        if (state == FullScreenState.NONE) return false

        fullScreenView?.exit()
        return true
    }

    override fun onResume(owner: LifecycleOwner) {
        JkLog.i(TAG, "onResume: $owner")
        // up to Android M the player view is resumed here instead of in onStart
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M && fullScreenView != null) {
            fullScreenView?.playerView?.onResume()
        }
        // Playback resumes on every resume whatever the SDK, and stops on every pause.
        fullScreenView?.playerView?.player?.playWhenReady = true
    }

    override fun onPause(owner: LifecycleOwner) {
        JkLog.i(TAG, "onPause: $owner")

        // up to Android M the player view is paused here instead of in onStop
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M && fullScreenView != null) {
            fullScreenView?.playerView?.onPause()
        }

        fullScreenView?.playerView?.player?.playWhenReady = false
    }

    override fun onStop(owner: LifecycleOwner) {
        JkLog.i(TAG, "onStop: $owner")

        // above M, the player view is paused on stop
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && fullScreenView != null) {
            fullScreenView?.playerView?.onPause()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        JkLog.i(TAG, "onDestroy: $owner")

        // Only an ExoPlayer instance is passed; any other player becomes null.
        PlayerUtils.release(fullScreenView?.playerView?.player as? ExoPlayer)
        activity.lifecycle.removeObserver(this)
        ActivityUtils.clear(activity)
    }

    override fun onStart(owner: LifecycleOwner) {
        JkLog.i(TAG, "onStart: $owner")

        // above M, the player view is resumed on start
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && fullScreenView != null) {
            fullScreenView?.playerView?.onResume()
        }
    }

    companion object {
        private const val TAG = "FullScreenVideoHelper"
    }

}

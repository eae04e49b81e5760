/*
 * Moves a tapped video into a full-screen overlay placed over the activity's content view, and
 * removes the overlay once it reports that full screen has ended. The helper registers itself as a
 * lifecycle observer when it is constructed. enterFullScreen records where the original view sits
 * on screen, attaches a FullScreenVideoView, and swaps the content background, keeping the old one
 * in a view tag. It then passes the overlay the player held by the VideoAutoPlayHelper found in
 * the original view's tag. The overlay reports back through onFullScreenStateChanged, which is the
 * only place fullScreenState changes. Lifecycle callbacks forward pause and resume to the
 * overlay's player view, and onDestroy releases that player.
 */
package app.video

import android.app.Activity
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import app.resources.ResourceIds2
import app.view.ViewExtensions
import com.raldalin.i8birdies.R.color as ColorRes
import com.selvoza.framework.util.JkLog
import com.raldalin.i8birdies.video.FullScreenState
import com.raldalin.i8birdies.video.FullScreenVideoView
import com.raldalin.i8birdies.video.VideoPlayerView

/**
 * Comments: For the full screen video click, show or shrink.
 *
 */
class FullScreenVideoHelper(private val activity: FragmentActivity) : DefaultLifecycleObserver, FullScreenStateListener {
    private var fullScreenView: FullScreenVideoView? = null
    private var container: ViewGroup? = null

    var fullScreenState = FullScreenState.NONE
        private set(value) {
            field = value
        }

    init {
        activity.lifecycle.addObserver(this)
    }

    /**
     * Returns true to consume the back press while full screen is active; the overlay is only
     * asked to exit here, and it is detached later when the overlay reports NONE.
     */
    fun handleBackPress(): Boolean {
        return if (fullScreenState == FullScreenState.NONE) {
            false
        } else {
            fullScreenView?.exitFullScreen()
            true
        }
    }

    fun enterFullScreen(originVideoView: VideoPlayerView) {
        // This guard sees only states already reported by the overlay, so it does not block a
        // second call made before the first state callback arrives.
        if (fullScreenState != FullScreenState.NONE) {
            JkLog.logInfo("FullScreenVideoHelper", "Already in full screen")
            return
        }

        val drawingRect = Rect()
        // The rect is in window coordinates and is given to the overlay as the starting bounds of
        // the original view.
        originVideoView.getGlobalVisibleRect(drawingRect)

        // If the view's context is not an Activity, nothing is created and the call does nothing.
        val activity = originVideoView.context as? Activity
        if (activity != null) {
            fullScreenView = FullScreenVideoView(activity)
            val content = activity.findViewById<ViewGroup>(android.R.id.content)
            container = content
            // When no content view is found, the overlay is created but never attached, and
            // container stays null, so removeFullScreenView touches no views.
            if (content != null) {
                content.addView(fullScreenView)
                // The old background is saved before being overwritten so that
                // removeFullScreenView can put it back.
                content.setTag(ResourceIds2.savedBackgroundTag, content.background)
                content.setBackgroundColor(ViewExtensions.getDimensionPixelSizeDefault(ColorRes.fullScreenBackground))
            }

            val autoPlayHelper = originVideoView.tag as? VideoAutoPlayHelper
            val targetPlayingVideoView = autoPlayHelper?.currentVideoView
            val exoPlayer = autoPlayHelper?.exoPlayer
            if (exoPlayer != null) {
                JkLog.logInfo("FullScreenVideoHelper", "use player $exoPlayer in autoPlayHelper $autoPlayHelper")
                // The auto-play helper's player may be showing a different video; switching it to
                // the tapped view makes the shared player show this video full screen.
                if (targetPlayingVideoView != originVideoView) {
                    // Happen when click the VideoView when another VideoView is auto play
                    JkLog.logInfo("FullScreenVideoHelper", "Click this VideoView when another is auto play")
                    autoPlayHelper?.playVideo(originVideoView)
                }
            }
            // exoPlayer is null when the view's tag holds no auto-play helper; the overlay
            // receives it unchanged.
            fullScreenView?.enterFullScreen(exoPlayer, drawingRect, originVideoView, this)
        }
    }

    override fun onFullScreenStateChanged(state: FullScreenState) {
        fullScreenState = state
        JkLog.logInfo("FullScreenVideoHelper", "onStateChange: $state")
        if (state == FullScreenState.NONE) {
            removeFullScreenView()
        }
    }

    private fun removeFullScreenView() {
        container?.let { c ->
            c.removeView(fullScreenView)
            // A saved value that is not a Drawable, such as a null background, leaves the
            // container with no background; the tag is then cleared.
            val colorDrawable = c.getTag(ResourceIds2.savedBackgroundTag)
            c.background = if (colorDrawable is Drawable) colorDrawable else null
            c.setTag(ResourceIds2.savedBackgroundTag, null)
        }
        fullScreenView = null
    }

    override fun onDestroy(owner: LifecycleOwner) {
        JkLog.logInfo("FullScreenVideoHelper", "onDestroy: $owner")
        // Only the overlay's player is released here, which is the auto-play helper's player
        // whenever one was passed in.
        val exoPlayer = fullScreenView?.playerView?.player
        releasePlayer(exoPlayer as? ExoPlayer?)
        activity.lifecycle.removeObserver(this)
        // The helper also unregisters from the activity's lifecycle and from VideoPlayerManager,
        // so one helper is not notified twice.
        VideoPlayerManager.removeFullScreenHelper(activity)
    }

    /**
     * onStart and onStop pause and resume the player view itself, while onResume and onPause only
     * toggle playWhenReady.
     */
    override fun onStart(owner: LifecycleOwner) {
        JkLog.logInfo("FullScreenVideoHelper", "onStart: $owner")
        fullScreenView?.playerView?.onResume()
    }

    override fun onStop(owner: LifecycleOwner) {
        JkLog.logInfo("FullScreenVideoHelper", "onStop: $owner")
        fullScreenView?.playerView?.onPause()
    }

    override fun onResume(owner: LifecycleOwner) {
        JkLog.logInfo("FullScreenVideoHelper", "onResume: $owner")
        fullScreenView?.playerView?.player?.playWhenReady = true
    }

    override fun onPause(owner: LifecycleOwner) {
        JkLog.logInfo("FullScreenVideoHelper", "onPause: $owner")
        fullScreenView?.playerView?.player?.playWhenReady = false
    }

    companion object
}

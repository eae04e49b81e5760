/*
 * Process-wide registry keyed by hashCode: one VideoAutoPlayHelper per scrolling container and one
 * FullScreenVideoHelper per activity, held in concurrent maps. Helpers are created on first
 * request and removed by their owners. updateAutoPlayState2 sends a policy change to every
 * auto-play helper unless a full-screen video is showing.
 */
package app.video

import android.app.Activity
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.selvoza.framework.util.JkLog
import com.raldalin.i8birdies.video.FullScreenState
import com.raldalin.i8birdies.video.VideoPlayerView
import java.util.concurrent.ConcurrentHashMap

object VideoPlayerManager {
    private val autoPlayHelpers = ConcurrentHashMap<Int, VideoAutoPlayHelper>()
    private val fullScreenHelpers = ConcurrentHashMap<Int, FullScreenVideoHelper>()

    fun addAutoPlayHelper(
        containerView: ViewGroup,
        lifecycleOwner: LifecycleOwner?,
    ) {
        // A second call for the same container does nothing, so the lifecycleOwner from the first
        // call stays bound.
        if (autoPlayHelpers[containerView.hashCode()] == null) {
            JkLog.logInfo("VideoPlayerManager", "addAutoPlayHelper for: $containerView")
            val helper = VideoAutoPlayHelper(lifecycleOwner, containerView)
            autoPlayHelpers[containerView.hashCode()] = helper
        }
    }

    fun getAutoPlayHelper(containerView: ViewGroup): VideoAutoPlayHelper? {
        return autoPlayHelpers[containerView.hashCode()]
    }

    /**
     * Returns the result of handleBackPress on this activity's helper, or false when the activity
     * has no helper.
     */
    fun isFullScreen(activity: Activity) =
        fullScreenHelpers[activity.hashCode()]?.handleBackPress() ?: false

    fun removeAutoPlayHelper(containerView: ViewGroup) {
        JkLog.logInfo("VideoPlayerManager", "removeAutoPlayHelper for: $containerView")
        autoPlayHelpers.remove(containerView.hashCode())
    }

    fun removeFullScreenHelper(activity: Activity) {
        JkLog.logInfo("VideoPlayerManager", "removeFullScreenHelper for: $activity")
        fullScreenHelpers.remove(activity.hashCode())
    }

    /**
     * Requires the view's context to be a FragmentActivity, because the cast throws otherwise. The
     * activity's helper is reused, or created and registered, before entering full screen.
     */
    fun showFullScreen(videoPlayerView: VideoPlayerView) {
        videoPlayerView.context.let { context ->
            context as FragmentActivity
            JkLog.logInfo("VideoPlayerManager", "showFullScreen for: $videoPlayerView")
            (fullScreenHelpers[context.hashCode()] ?: FullScreenVideoHelper(context).apply {
                JkLog.logInfo("VideoPlayerManager", "addFullScreenHelper for: $context")
                fullScreenHelpers[context.hashCode()] = this
            }).enterFullScreen(videoPlayerView)
        }
    }

    fun updateAutoPlayState2() {
        JkLog.logInfo("VideoPlayerManager", "updateAutoPlayState(enabled=${isAutoPlayEnabled})")
        val fullScreenHelpers = fullScreenHelpers.values
        // Any helper not in FullScreenState.NONE aborts the whole update, so no auto-play helper
        // is refreshed.
        if (fullScreenHelpers.isNotEmpty()) {
            for (helper in fullScreenHelpers) {
                if (helper.fullScreenState != FullScreenState.NONE) {
                    JkLog.logInfo("VideoPlayerManager", "inFullScreenMode, skip updating auto play state")
                    return
                }
            }
        }
        for (helper in autoPlayHelpers.values) {
            helper.refreshAutoPlay()
        }
    }
}

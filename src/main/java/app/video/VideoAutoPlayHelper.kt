/*
 * Picks at most one video inside a scrolling list container and plays it muted and looping, with a
 * single ExoPlayer shared by whichever VideoPlayerView is current. Scroll callbacks from
 * RecyclerView or AbsListView drive it. Each scroll tick only checks whether the current view has
 * left the container. When scrolling goes idle, autoPlayVisibleVideo either keeps the current
 * video or scans the children for the first one that is visible enough. The lifecycle callbacks
 * create, pause, resume and release the player with the owner, and currentVideoView and
 * currentVideoId are always set and cleared together.
 */
package app.video

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import androidx.core.view.children
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE
import com.selvoza.framework.hasAncestor
import com.selvoza.framework.util.JkLog
import com.raldalin.i8birdies.feed.view.FeedEntryView
import com.raldalin.i8birdies.feed.view.MultipleMediaFeedView
import com.raldalin.i8birdies.feed.view.topic.CourseRatingFeedView
import com.raldalin.i8birdies.feed.view.topic.ImproveTopicView
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.video.VideoPlayerView

/**
 * With a null lifecycleOwner no lifecycle callbacks arrive, so the player is only freed when
 * refreshAutoPlay finds auto play disabled.
 */
class VideoAutoPlayHelper(
    private val lifecycleOwner: LifecycleOwner?,
    private val containerView: ViewGroup,
) : RecyclerView.OnScrollListener(), DefaultLifecycleObserver, AbsListView.OnScrollListener {
    /**
     * Created lazily by ensurePlayer and set back to null by releasePlayer, so readers must handle
     * null whenever auto play is off.
     */
    var exoPlayer: ExoPlayer? = null
        private set
    var currentVideoView: VideoPlayerView? = null
        private set
    /**
     * The current view's videoId, captured when the view was chosen; autoPlayVisibleVideo compares
     * it with the view's present videoId to tell whether the view now shows another video.
     */
    private var currentVideoId: String? = null

    init {
        lifecycleOwner?.lifecycle?.addObserver(this)
    }

    /**
     * Depth-first, pre-order walk that returns the view and all its descendants; a view that is
     * not VISIBLE prunes its whole subtree.
     */
    private fun collectVisibleViews(view: View): List<View> {
        if (view.visibility != View.VISIBLE) return emptyList()
        val list = mutableListOf<View>()
        list.add(view)
        if (view is ViewGroup)
            for (i in 0..<view.childCount)
                collectVisibleViews(view.getChildAt(i)).let { list.addAll(it) }
        return list
    }

    /**
     * Returns null only for a null itemView; an item with no visible VideoPlayerView gives an
     * empty list, and the caller treats both cases the same way.
     */
    private fun findVideoPlayerViews(itemView: View?): List<VideoPlayerView>? {
        if (itemView == null) return null
        return collectVisibleViews(itemView).filterIsInstance<VideoPlayerView>()
    }

    /**
     * Does nothing if a player already exists, so these settings apply only at creation and later
     * playWhenReady changes from onPause or onResume persist.
     */
    private fun ensurePlayer() {
        if (exoPlayer == null) {
            exoPlayer =
                createExoPlayer(containerView.context)
                    .apply {
                        playWhenReady = true
                        repeatMode = Player.REPEAT_MODE_ALL
                        volume = 0f // Mute by default for auto play
                    }
        }
    }

    /**
     * Children that are not FeedEntryView give null, which is never in the set, so they are
     * skipped.
     */
    private fun isAutoPlayItem(view: View): Boolean {
        return (view as? FeedEntryView)?.currentTopicViewType in SUPPORTED_VIEW_TYPES
    }

    // A video counts as visible when more than two thirds of its height is on screen
    private fun isVideoVisibleEnough(videoPlayerView: VideoPlayerView): Boolean {
        val visibleRect = Rect()
        // getGlobalVisibleRect returns false when the view is fully clipped, and that fails the
        // check whatever the rect holds.
        val visibleResult = videoPlayerView.getGlobalVisibleRect(visibleRect)
        // Example: a 600 px tall view needs more than 400 px on screen; an unmeasured view with
        // height 0 is compared against defaultVideoHeight instead.
        val halfHeight = if (videoPlayerView.height > 0) {
            videoPlayerView.height * 2 / 3
        } else {
            defaultVideoHeight
        }
        JkLog.logInfo(
            "VideoAutoPlayHelper",
            "viewHeight=${videoPlayerView.height}, visibleResult=$visibleResult, visibleTop=${visibleRect.top}, visibleBottom=${visibleRect.bottom}"
        )
        return visibleResult && (visibleRect.bottom - visibleRect.top) > halfHeight
    }

    /**
     * The reference is dropped after release so that the next ensurePlayer builds a new player.
     */
    private fun releasePlayer() {
        exoPlayer?.let { releasePlayer(it) }
        exoPlayer = null
    }

    /**
     * Only switches the view out of auto-play mode; the player is neither stopped nor released
     * here, so callers pair this with stop() or releasePlayer().
     */
    private fun clearCurrentVideo() {
        currentVideoView?.setAutoPlayMode(false)
        currentVideoView = null
        currentVideoId = null
    }

    /**
     * Called when the policy changes. When enabled it makes sure a player exists and re-checks the
     * container; when disabled it frees the player, so enabling again later creates a new one.
     */
    fun refreshAutoPlay() {
        if (isAutoPlayEnabled) {
            ensurePlayer()
            autoPlayVisibleVideo(containerView)
        } else {
            clearCurrentVideo()
            releasePlayer()
        }
    }

    /**
     * Makes a given view the current one; does nothing when auto play is off or the view is
     * already current. The stop, attach and prepare chain runs only when a player exists.
     */
    fun playVideo(videoPlayerView: VideoPlayerView) {
        if (isAutoPlayEnabled && videoPlayerView != currentVideoView) {
            currentVideoView?.setAutoPlayMode(false)
            currentVideoId = videoPlayerView.videoId
            currentVideoView = videoPlayerView
            exoPlayer?.apply {
                stop()
            }?.also {
                videoPlayerView.setAutoPlayMode(true)
                videoPlayerView.playerView.player = it
                // Requires a non-null videoUrl; a null value throws here.
                it.setMediaItem2(videoPlayerView.videoUrl!!)
                it.prepare()
            }
        }
    }

    /**
     * Keeps the current video when it is still under containerView, visible enough and bound to
     * the same videoId. Otherwise it stops the player, clears the current view and scans the
     * children in order.
     */
    fun autoPlayVisibleVideo(containerView: ViewGroup) {
        if (!isAutoPlayEnabled) return

        currentVideoView?.let { currentAutoPlayVideoView ->
            if (!hasAncestor(currentAutoPlayVideoView, containerView)) {
                JkLog.logInfo(
                    "VideoAutoPlayHelper",
                    "currentAutoPlayVideoView is recycled"
                )
            } else if (!isVideoVisibleEnough(currentAutoPlayVideoView)) {
                JkLog.logInfo(
                    "VideoAutoPlayHelper",
                    "currentAutoPlayVideoView is not visible"
                )
            } else if (!currentVideoId.equals(currentAutoPlayVideoView.videoId)) {
                JkLog.logInfo(
                    "VideoAutoPlayHelper",
                    "currentAutoPlayVideoId has changed"
                )
            } else {
                JkLog.logInfo(
                    "VideoAutoPlayHelper",
                    "currentAutoPlayVideoView is still playing"
                )
                currentAutoPlayVideoView.setAutoPlayMode(true)
                // The local copy lets Kotlin smart-cast the mutable property to non-null.
                val exoPlayer = this.exoPlayer
                // start play if not playing
                if (exoPlayer != null && !exoPlayer.isPlaying) {
                    JkLog.logInfo(
                        "VideoAutoPlayHelper",
                        "continue to play if not playing"
                    )
                    currentAutoPlayVideoView.playerView.player = exoPlayer
                    exoPlayer.setMediaItem2(currentAutoPlayVideoView.videoUrl!!)
                    exoPlayer.prepare()
                }
                return
            }
        }

        // Reached in every case except the keep branch, including when there was no current view.
        exoPlayer?.stop()
        clearCurrentVideo()
        val visibleChildren =
            containerView.children.filter { isAutoPlayItem(it) }.toList()
        JkLog.logInfo(
            "VideoAutoPlayHelper",
            "childCount=${containerView.childCount}, itemViewsCount=${visibleChildren.size}"
        )
        visibleChildren.forEachIndexed { itemIndex, itemView ->
            findVideoPlayerViews(itemView).let { videoPlayerViews ->
                if (videoPlayerViews.isNullOrEmpty()) {
                    JkLog.logInfo(
                        "VideoAutoPlayHelper",
                        "itemView $itemIndex: has no VideoPlayerView"
                    )
                } else {
                    for ((vpvIndex, videoPlayerView) in videoPlayerViews.withIndex()) {
                        val msgHeader = "itemView $itemIndex videoPlayerView $vpvIndex"
                        // Every inspected view gets this helper as its tag, replacing any earlier
                        // tag.
                        videoPlayerView.tag = this
                        // Once a view has been chosen, each remaining item turns off only its
                        // first video and then leaves its loop through break.
                        if (currentVideoView != null) {
                            JkLog.logInfo("VideoAutoPlayHelper", "$msgHeader: skip since already find a playing VideoPlayerView")
                            videoPlayerView.setAutoPlayMode(false)
                            break
                        } else if (!isVideoVisibleEnough(videoPlayerView) || videoPlayerView.videoUrl == null) {
                            JkLog.logInfo("VideoAutoPlayHelper", "$msgHeader: is not visible")
                            videoPlayerView.setAutoPlayMode(false)
                        } else {
                            JkLog.logInfo("VideoAutoPlayHelper", "$msgHeader: set this view to auto playing!!!")
                            currentVideoView = videoPlayerView
                            currentVideoId = videoPlayerView.videoId
                            // Covers the case where the player was released or never created
                            // before this pick.
                            ensurePlayer()
                            videoPlayerView.playerView.player = exoPlayer
                            exoPlayer?.let {
                                it.setMediaItem2(videoPlayerView.videoUrl!!)
                                videoPlayerView.setAutoPlayMode(true)
                                it.prepare()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs on every scroll tick, so it does only the ancestry check; choosing a new video waits
     * for the idle state.
     */
    private fun stopIfRecycled(containerView: ViewGroup) {
        if (!isAutoPlayEnabled) return

        currentVideoView?.let {
            if (!hasAncestor(it, containerView)) {
                JkLog.logInfo(
                    "VideoAutoPlayHelper",
                    "currentAutoPlayVideoView is recycled when scrolling!!!"
                )
                exoPlayer?.stop()
                clearCurrentVideo()
            }
        }
    }

    companion object {
        /**
         * Compared with FeedEntryView.currentTopicViewType to decide which feed rows may auto
         * play.
         */
        private val SUPPORTED_VIEW_TYPES =
            setOf(
                MultipleMediaFeedView::class.java,
                ImproveTopicView::class.java,
                CourseRatingFeedView::class.java,
            )
        /**
         * Computed once, from the screen width at class load, as a 16:9 height; for example, 1080
         * px wide gives 1080 * 9 / 16 = 607 px.
         */
        private val defaultVideoHeight = AppUtil.displayMetrics.widthPixels * 9 / 16
    }

    /**
     * Creates the player early only if auto play is already on; enabling it later goes through
     * refreshAutoPlay.
     */
    override fun onCreate(owner: LifecycleOwner) {
        JkLog.logInfo("VideoAutoPlayHelper", "onCreate: $lifecycleOwner")
        if (isAutoPlayEnabled) {
            ensurePlayer()
        }
    }

    /**
     * Passes the owner's start on to the current PlayerView's onResume, which pairs with onPause
     * in onStop.
     */
    override fun onStart(owner: LifecycleOwner) {
        JkLog.logInfo("VideoAutoPlayHelper", "onStart: $lifecycleOwner")
        currentVideoView?.playerView?.onResume()
    }

    override fun onResume(owner: LifecycleOwner) {
        JkLog.logInfo("VideoAutoPlayHelper", "onResume: $lifecycleOwner")
        // Restores the playWhenReady that onPause cleared before choosing again, so a kept video
        // carries on.
        exoPlayer?.playWhenReady = true
        autoPlayVisibleVideo(containerView)
    }

    override fun onPause(owner: LifecycleOwner) {
        JkLog.logInfo("VideoAutoPlayHelper", "onPause: $lifecycleOwner")
        exoPlayer?.playWhenReady = false
    }

    override fun onStop(owner: LifecycleOwner) {
        JkLog.logInfo("VideoAutoPlayHelper", "onStop: $lifecycleOwner")
        currentVideoView?.playerView?.onPause()
    }

    /**
     * The view is switched off before the player is released, and then the helper unregisters
     * itself from the owner and from VideoPlayerManager's map.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        JkLog.logInfo("VideoAutoPlayHelper", "onDestroy: $lifecycleOwner")
        clearCurrentVideo()
        releasePlayer()
        lifecycleOwner?.lifecycle?.removeObserver(this)
        VideoPlayerManager.removeAutoPlayHelper(containerView)
    }

    override fun onScrollStateChanged(
        recyclerView: RecyclerView,
        newState: Int,
    ) {
        // Choosing a video runs only once scrolling settles, not during drags or flings.
        if (newState == SCROLL_STATE_IDLE) {
            autoPlayVisibleVideo(recyclerView)
        }
    }

    override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int,
    ) {
        stopIfRecycled(recyclerView)
    }

    override fun onScroll(
        absListView: AbsListView,
        firstVisibleItem: Int,
        visibleItemCount: Int,
        totalItemCount: Int,
    ) {
        stopIfRecycled(absListView)
    }

    override fun onScrollStateChanged(
        absListView: AbsListView,
        scrollState: Int,
    ) {
        // Uses RecyclerView's idle constant, whose value 0 equals
        // AbsListView.OnScrollListener.SCROLL_STATE_IDLE.
        if (scrollState == SCROLL_STATE_IDLE) {
            autoPlayVisibleVideo(absListView)
        }
    }
}

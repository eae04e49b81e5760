/*
 * Picks at most one video in a scrolling ListView or RecyclerView feed and plays it muted on one
 * shared ExoPlayer, moving playback as the list scrolls and following the owner's lifecycle. When
 * scrolling stops, autoPlayInContainer keeps the current view if it still qualifies, or else scans
 * the feed entries for the first VideoPlayerView that is visible enough and has a URL. During
 * scrolling, checkCurrentVideoRecycled only stops playback when the bound view has left the
 * container. The fields player, currentVideoView and currentVideoId hold the shared state. The
 * lifecycle callbacks create, pause, resume and finally release the player.
 */
package com.raldalin.i8birdies.video

import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import androidx.core.view.children
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.RecyclerView
import com.selvoza.framework.descendantViews
import com.selvoza.framework.isInGroup
import com.selvoza.framework.util.JkLog
import com.raldalin.i8birdies.feed.view.FeedEntryView
import com.raldalin.i8birdies.feed.view.MultipleMediaFeedView
import com.raldalin.i8birdies.feed.view.topic.MediaTopicView
import com.raldalin.i8birdies.feed.view.topic.VideoTopicView
import com.raldalin.i8birdies.util.AppUtil

/**
 * The same instance serves as listener for both list types. The init block registers it as a
 * lifecycle observer only when an owner is given. The container is used for rescans on resume and
 * refresh, and is removed from VideoAutoPlayContainers on destroy.
 */
class VideoAutoPlayHelper(
        private val lifecycleOwner: LifecycleOwner?,
        private val container: ViewGroup
): RecyclerView.OnScrollListener(), AbsListView.OnScrollListener, DefaultLifecycleObserver {

    companion object {
        /**
         * Feed entries are scanned only when their currentTopicViewType is one of these exact
         * classes; subclasses do not match.
         */
        private val playableViewTypes: Set<Class<*>> = setOf(MultipleMediaFeedView::class.java,
                VideoTopicView::class.java, MediaTopicView::class.java)
        /**
         * Threshold used before a view has been laid out (height 0). It is computed once, with
         * integer division: a widthPixels of 1080 gives 1080 * 9 / 16 = 607.
         */
        private val fallbackVideoHeight = AppUtil.d.widthPixels * 9 / 16
    }

    /**
     * One player is shared by every video view and is bound to at most one at a time. It is null
     * until initPlayer runs and again after releasePlayer.
     */
    var player: ExoPlayer? = null
        private set

    var currentVideoView: VideoPlayerView? = null
        private set

    /**
     * Recorded when a view is chosen. A recycled view can later show another video, and
     * autoPlayInContainer compares this id with the view's current videoId to detect that.
     */
    private var currentVideoId: String? = null

    init {
        lifecycleOwner?.lifecycle?.addObserver(this)
    }

    /**
     * Returns null only for a null view, otherwise every VideoPlayerView descendant; callers treat
     * null and empty alike.
     */
    private fun findVideoPlayerViews(view: View?): List<VideoPlayerView>? {
        if (view == null) {
            return null
        }
        return view.descendantViews.filterIsInstance(VideoPlayerView::class.java)
    }

    /**
     * Does nothing if a player already exists. Because playWhenReady is set here, a later
     * prepare() starts playback without a separate play call.
     */
    private fun initPlayer() {
        if (player == null) {
            val ctx = container.context
            player = PlayerUtil.createPlayer(ctx)
            player!!.setPlayWhenReady(true)
            player!!.setRepeatMode(2)
            player!!.setVolume(0.0f)
        }
    }

    /**
     * True only when more than two thirds of the height is on screen. Example: height 300 gives a
     * threshold of 200, so a visible span from 100 to 350 (250) passes.
     */
    private fun isViewVisibleEnough(view: VideoPlayerView): Boolean {
        val visibleRect = Rect()
        val visibleResult = view.getGlobalVisibleRect(visibleRect)
        val heightThreshold = if (view.height > 0) view.height * 2 / 3 else fallbackVideoHeight
        JkLog.i("VideoAutoPlayHelper", "viewHeight=${view.height}, visibleResult=$visibleResult, visibleTop=${visibleRect.top}, visibleBottom=${visibleRect.bottom}")
        return visibleResult && visibleRect.bottom > visibleRect.top + heightThreshold
    }

    /**
     * Nulling the field lets initPlayer build a fresh player next time.
     */
    private fun releasePlayer() {
        player?.let { PlayerUtil.release(it) }
        player = null
    }

    /**
     * Clears the old view's flag before dropping the reference. It does not stop the player, so
     * callers stop it first when needed.
     */
    private fun resetCurrentVideo() {
        currentVideoView?.setAutoPlaying(false)
        currentVideoId = null
        currentVideoView = null
    }

    // containerView can be a ListView or a RecyclerView
    private fun checkCurrentVideoRecycled(containerView: ViewGroup) {
        if (!VideoAutoPlaySetting.isEnabled()) {
            return
        }
        // The bound view was detached from the list, so playback stops at once. A new video is
        // picked only when scrolling goes idle.
        if (currentVideoView != null
                && !isInGroup(currentVideoView!!, containerView)) {
            JkLog.i("VideoAutoPlayHelper", "currentAutoPlayVideoView is recycled when scrolling!!!")
            player?.stop()
            resetCurrentVideo()
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        JkLog.i("VideoAutoPlayHelper", "onResume: $lifecycleOwner")
        // Up to API M the player view is resumed and paused in onResume/onPause. Later versions do
        // this in onStart/onStop instead, so each pair runs exactly once per cycle.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            currentVideoView?.playerView?.onResume()
        }
        // Visibility may have changed while paused, so the container is rescanned after resuming.
        player?.setPlayWhenReady(true)

        autoPlayInContainer(container)
    }

    override fun onCreate(owner: LifecycleOwner) {
        JkLog.i("VideoAutoPlayHelper", "onCreate: $lifecycleOwner")
        // When the setting is off, no player is made here; refreshPlayback or a scan creates it
        // later.
        if (VideoAutoPlaySetting.isEnabled()) {
            initPlayer()
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        JkLog.i("VideoAutoPlayHelper", "onPause: $lifecycleOwner")
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            currentVideoView?.playerView?.onPause()
        }
        // Pauses without unbinding, so onResume can continue the same video.
        player?.setPlayWhenReady(false)
    }

    override fun onStop(owner: LifecycleOwner) {
        JkLog.i("VideoAutoPlayHelper", "onStop: $lifecycleOwner")
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            currentVideoView?.playerView?.onPause()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        JkLog.i("VideoAutoPlayHelper", "onDestroy: $lifecycleOwner")
        // Resets the view before releasing the player, then stops observing and drops the
        // container from VideoAutoPlayContainers.
        resetCurrentVideo()
        releasePlayer()
        lifecycleOwner?.lifecycle?.removeObserver(this)
        VideoAutoPlayContainers.remove(container)
    }

    /**
     * AbsListView.OnScrollListener
     */
    override fun onScroll(absListView: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        checkCurrentVideoRecycled(absListView)
    }

    override fun onScrollStateChanged(absListView: AbsListView, scrollState: Int) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            autoPlayInContainer(absListView)
        }
    }

    /**
     * RecyclerView.OnScrollListener
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, scrollState: Int) {
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            autoPlayInContainer(recyclerView)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        checkCurrentVideoRecycled(recyclerView)
    }

    // Starts auto play when it is enabled, otherwise stops it and releases the player
    fun refreshPlayback() {
        // Enabling creates the player and scans at once. Disabling unbinds the view and frees the
        // player.
        if (VideoAutoPlaySetting.isEnabled()) {
            initPlayer()
            autoPlayInContainer(container)
        }
        else {
            resetCurrentVideo()
            releasePlayer()
        }
    }

    /**
     * Does nothing if the view is already current. The view is recorded even when no player
     * exists, but it is bound only if one does. A null videoUrl throws here.
     */
    fun playVideoView(videoPlayerView: VideoPlayerView) {
        if (!VideoAutoPlaySetting.isEnabled()) {
            return
        }
        if (videoPlayerView != currentVideoView) {
            currentVideoView?.setAutoPlaying(false)
            currentVideoId = videoPlayerView.videoId
            currentVideoView = videoPlayerView
            val player = player
            if (player != null) {
                player.stop()
                videoPlayerView.setAutoPlaying(true)
                videoPlayerView.playerView.setPlayer(player)
                PlayerUtil.setVideoUrl(player, videoPlayerView.videoUrl!!)
                player.prepare()
            }
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        JkLog.i("VideoAutoPlayHelper", "onStart: $lifecycleOwner")
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            currentVideoView?.playerView?.onResume()
        }
    }

    // containerView can be a ListView or a RecyclerView
    fun autoPlayInContainer(containerView: ViewGroup) {

        if (!VideoAutoPlaySetting.isEnabled()) {
            return
        }

        // The current view is kept only if it is still inside the container, visible enough and
        // still showing the recorded videoId. Any failing check falls through to a full rescan.
        if (currentVideoView != null) {
            if (!isInGroup(currentVideoView!!, containerView)) {
                JkLog.i("VideoAutoPlayHelper", "currentAutoPlayVideoView is recycled")
            } else {
                if (isViewVisibleEnough(currentVideoView!!)) {
                    if (currentVideoId == currentVideoView!!.videoId) {
                        JkLog.i("VideoAutoPlayHelper", "currentAutoPlayVideoView is still playing")
                        currentVideoView!!.setAutoPlaying(true)
                        // If the player is not playing, it is bound and prepared again with the
                        // view's URL.
                        if (player != null && !player!!.isPlaying) {
                            JkLog.i("VideoAutoPlayHelper", "continue to play if not playing")
                            currentVideoView!!.playerView.setPlayer(player)
                            PlayerUtil.setVideoUrl(player!!, currentVideoView!!.videoUrl!!)
                            player!!.prepare()
                        }
                        return
                    } else {
                        JkLog.i("VideoAutoPlayHelper", "currentAutoPlayVideoId has changed")
                    }
                } else {
                    JkLog.i("VideoAutoPlayHelper", "currentAutoPlayVideoView is not visible")
                }
            }
        }
        // Stopping and resetting before the scan ensures only the view chosen below is left auto
        // playing.
        if (player != null) {
            player!!.stop()
        }
        resetCurrentVideo()
        // only feed entries whose topic view type can show a video are checked
        val entryViews = containerView.children.filter {
            val entryView = (it as? FeedEntryView) ?: return@filter false
            playableViewTypes.contains(entryView.currentTopicViewType)
        }.toList()
        val itemViewsCount = entryViews.size
        JkLog.i("VideoAutoPlayHelper", "childCount=${containerView.childCount}, itemViewsCount=$itemViewsCount")
        // Entries are scanned in child order, and the first visible video with a URL wins. In
        // every later entry, only the first VideoPlayerView is set to not auto playing before the
        // inner loop breaks.
        for (itemIndex in 0 until itemViewsCount) {
            val itemView = entryViews[itemIndex]
            val videoPlayerViews = findVideoPlayerViews(itemView)
            if (videoPlayerViews.isNullOrEmpty()) {
                JkLog.i("VideoAutoPlayHelper", "itemView $itemIndex: has no VideoPlayerView")
                continue
            }
            `in`@ for (videoIndex in videoPlayerViews.indices)  {
                val videoPlayerView = videoPlayerViews[videoIndex]
                val logHeader = "itemView $itemIndex videoPlayerView $videoIndex"
                // Each scanned view is tagged with this helper.
                videoPlayerView.setTag(this)
                if (currentVideoView != null) {
                    JkLog.i("VideoAutoPlayHelper", "$logHeader: skip since already find a playing VideoPlayerView")
                    videoPlayerView.setAutoPlaying(false)
                    break@`in`
                }
                // A URL is required because setVideoUrl is called with a non-null assertion.
                if (isViewVisibleEnough(videoPlayerView) && videoPlayerView.videoUrl != null) {
                    JkLog.i("VideoAutoPlayHelper", "$logHeader: set this view to auto playing!!!")
                    currentVideoView = videoPlayerView
                    currentVideoId = videoPlayerView.videoId
                    // Creates the player lazily if onCreate ran while the setting was off.
                    initPlayer()
                    videoPlayerView.playerView.setPlayer(player)
                    if (player != null) {
                        PlayerUtil.setVideoUrl(player!!, videoPlayerView.videoUrl!!)
                        videoPlayerView.setAutoPlaying(true)
                        player!!.prepare()
                    }
                }
                else {
                    JkLog.i("VideoAutoPlayHelper", "$logHeader: is not visible")
                    videoPlayerView.setAutoPlaying(false)
                }
            }
        }
    }
}

/*
 * Abstract base activity that pages through media items of type T from a subclass's pagerAdapter
 * and plays their videos through one shared ExoPlayer. Page selection updates the "n/total"
 * subtitle and asks for more items near the end. Scroll-state changes stop the current video while
 * dragging and restart it once the pager settles. Unless the intent's EXTRA_DATA flag is true, it
 * postpones the enter transition and maps the shared element to the current page. Finishing
 * returns the current page index under TRANSITION_INDEX, and club briefs are read from the cache
 * first, then fetched by a merged API request.
 */
package com.raldalin.i8birdies.round.scoring.photo

import android.app.Activity
import android.app.SharedElementCallback
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.transition.Transition
import android.transition.TransitionListenerAdapter
import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.viewpager.widget.ViewPager
import app.base.ObserverActivity
import com.raldalin.i8birdies.R.drawable as DrawableRes
import app.resources.StringRes
import app.resources.appendLightText
import app.resources.downloadVideo
import app.resources.getClubBrief as findClubBrief
import app.resources.setDebouncedClickListener
import app.ui.binding.PagerLayoutBinding
import com.raldalin.i8birdies.R.color as ColorRes
import app.view.setVisibleOrGone
import app.video.createExoPlayer
import app.video.setMediaItem2
import com.selvoza.framework.isApiAtLeast
import com.selvoza.framework.setGradientBackground
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.framework.util.JkLog
import com.selvoza.golf.common.bean.domain.course.ClubBrief2
import com.selvoza.golf.common.bean.domain.course.ClubId
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.image.ImageId
import com.selvoza.golf.common.bean.domain.image.VideoId
import com.selvoza.golf.common.bean.request.course.GetClubBrief2sRequestData
import com.selvoza.golf.common.bean.request.course.GetClubBrief2sResponseData
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.activity.feed.VideoPlayerActivity
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.createRequest
import com.raldalin.i8birdies.manager.FeedManager
import com.raldalin.i8birdies.util.DateUtil
import com.raldalin.i8birdies.util.ImageUtils
import com.raldalin.i8birdies.util.MediaUtil
import com.raldalin.i8birdies.util.ToastUtil
import kotlinx.coroutines.launch
import statusbar.StatusBarUtil

/**
 * The gallery view
 */
abstract class GalleryActivity<T> : ObserverActivity(), GalleryItemDelegate<T> {

    companion object

    /**
     * Inflated on first access; onActivityCreate makes its contentLayout the activity's content
     * view.
     */
    val binding: PagerLayoutBinding by lazy {
        PagerLayoutBinding.inflate(layoutInflater)
    }
    
    /**
     * In this class it only feeds the first counter text; the pager's current item is not moved to
     * it here.
     */
    open val initialPosition: Int = 0
    
    /**
     * Expected total number of items. It is the denominator of the counter and the ceiling for
     * checkLoadMore: once the adapter holds this many items, no more loads are asked for.
     */
    protected open var pageCount = 0
    
    protected var animateEnabled = false

    /**
     * Changed only by setVideoControlsVisible, and only when the current page is a visible
     * ImageMediaFragment; hasVideo returns it.
     */
    open var controlsVisible = true
    
    /**
     * One player shared by every page, created on first use. With playWhenReady set, it starts
     * playing as soon as prepare finishes. onDestroy releases it, and because it is lazy that call
     * creates the player first if no page ever used it.
     */
    private val exoPlayer by lazy {
        createExoPlayer(this, false).apply {
            setPlayWhenReady(true)
        }
    }
    
    /**
     * Holds the view and listener now attached to the shared player, so the next playVideo can
     * detach them before taking the player over.
     */
    private var currentVideoView: PlayerView? = null
    
    private var currentListener: Player.Listener? = null
    
    /**
     * Must be ready by onActivityCreate, which installs it on the pager.
     */
    abstract val pagerAdapter: GalleryPagerAdapter<T>
    
    /**
     * Default is a no-op; checkLoadMore calls it when the user nears the end of the loaded items.
     */
    open fun loadMore() {}

    /**
     * The gallery draws under the status bar, whose background goes; [statusBarColor] -1 leaves the
     * bar transparent, any other value becomes its colour.
     */
    protected fun hideStatusBar(statusBarColor: Int) {
        StatusBarUtil.setTransparentStatusBar(this)
        if (statusBarColor != -1) window.statusBarColor = statusBarColor
    }

    /** After an edit ([changed] true) leaving the screen hands back RESULT_OK, as after a delete. */
    protected fun updateDoneButtonStatus(changed: Boolean) {
        // A false value makes setResultData's default code RESULT_FIRST_USER.
        backBlocked = changed
    }
    
    /**
     * Hands the image to ImageUtils, which saves it to the album, passing isAnimate through
     * unchanged.
     */
    protected open fun showImage(imageId: ImageId, isAnimate: Boolean) {
        ImageUtils.instance.saveImageToAlbum(this, imageId, isAnimate)
    }
    
    /**
     * Progress callback for downloadVideo that discards the value, because only the end of the
     * download matters here.
     */
    private fun ignoreProgress(progress: Float) = Unit
    
    /** The activity's loading indicator, shown while a video is saved. */
    override fun showLoading() = loadingHint().showLoading()

    override fun hideLoading() = loadingHint().hideLoading()

    /**
     * Failure path of saveVideo: logs the exception, hides the indicator that saveVideo showed,
     * and shows a generic error toast.
     */
    private fun onVideoDownloadError(e: Exception?) {
        JkLog.logThrowable("Filed to download video", e)
        hideLoading()
        ToastUtil.showToastResource(StringRes.unknown_error)
    }
    
    /**
     * Success path: the downloaded file at path goes to the album, then the indicator is hidden.
     */
    private fun onVideoDownloaded(path: String) {
        ImageUtils.instance.saveVideoToAlbum(this, path)
        hideLoading()
    }
    
    /**
     * Each of the two outcome callbacks hides the loading indicator shown here.
     */
    protected open fun saveVideo(videoId: VideoId) {
        showLoading()
        videoId.downloadVideo(
            ::ignoreProgress,
            ::onVideoDownloadError,
            ::onVideoDownloaded
        )
    }
    
    /**
     * Leaves the player untouched when the item has no video id or the URI parses to null.
     */
    private fun loadVideo(item: T) {
        val videoId: VideoId? = getVideoId(item)
        if (videoId == null) {
            return
        }
        val videoUrl = MediaUtil.getVideoUrlOrPath(videoId)
        val videoUri = Uri.parse(videoUrl)
        if (videoUri == null) {
            return
        }
        // Skip reloading when the player already holds this video
        if (exoPlayer.mediaItemCount > 0) {
            // Only the first media item is compared. If page A's video is loaded and page A plays
            // again, it is only prepared. If page B plays, its URI replaces the item.
            val mediaItem = exoPlayer.getMediaItemAt(0)
            val localConfiguration = mediaItem.localConfiguration
            if (localConfiguration?.uri == videoUri) {
                exoPlayer.prepare()
                return
            }
        }
        exoPlayer.setMediaItem2(videoUri.toString(), true)
        exoPlayer.prepare()
    }

    /** Opens the video full screen in the video player. */
    protected fun playVideo(videoId: VideoId) = VideoPlayerActivity.launch(this, videoId)

    override fun getPlayer(): ExoPlayer = exoPlayer
    
    /**
     * Detaches the view and listener and pauses the player, but keeps the media item, so loadVideo
     * can resume the same video without reloading it.
     */
    override fun stopVideo(videoView: PlayerView, playerEventListener: Player.Listener) {
        videoView.player = null
        exoPlayer.removeListener(playerEventListener)
        exoPlayer.pause()
    }
    
    override fun playVideo(
        item: T, 
        videoView: PlayerView, 
        playerEventListener: Player.Listener
    ) {
        // The previous page's view and listener are detached first, so only one PlayerView renders
        // the shared player and old listeners stop getting events.
        currentVideoView?.player = null
        currentListener?.let {
            exoPlayer.removeListener(it)
        }
        loadVideo(item)
        videoView.player = exoPlayer
        // Removing before adding keeps the same listener from being registered twice when a page
        // replays its own video.
        exoPlayer.removeListener(playerEventListener)
        exoPlayer.addListener(playerEventListener)
        exoPlayer.play()
        videoView.showController()
        currentVideoView = videoView
        currentListener = playerEventListener
    }
    
    override fun setVideoControlsVisible(show: Boolean) {
        // The title bar always follows show. The page's bottom bar and controlsVisible change only
        // when the current page is a visible ImageMediaFragment.
        val fragment = getFragmentAt(binding.viewPager.currentItem) as? ImageMediaFragment<*>
        val titleLayout = binding.titleLayout
        titleLayout.setVisibleOrGone(show)
        if (fragment?.isVisible == true) {
            fragment.setBottomVisible(show)
            controlsVisible = show
        }
    }
    
    override fun getPositionOf(item: T?): Int {
        return pagerAdapter.indexOf(item)
    }
    
    /**
     * Returns controlsVisible; the scroll listener uses it to give the neighbouring pages the
     * current control visibility.
     */
    override fun hasVideo() = controlsVisible
    
    protected fun updateEmptyState() {
        val emptyLayout = binding.emptyLayout
        // With zero items the empty layout and its background show and the add and more buttons
        // hide; with any items it is the reverse.
        emptyLayout.setVisibleOrGone(pagerAdapter.count == 0)
        val addBtn1 = binding.addPhoto1
        addBtn1.setVisibleOrGone(pagerAdapter.count > 0)
        val moreBtn = binding.more
        moreBtn.setVisibleOrGone(pagerAdapter.count > 0)
        if (pagerAdapter.count == 0) {
            binding.contentLayout.setBackgroundResource(ColorRes.emptyBackground)
        } else {
            binding.contentLayout.background = null
        }
    }
    
    // Loads more items once the user gets within five pages of the end of the loaded items
    protected fun checkLoadMore(position: Int) {
        // Example: with 20 items loaded and pageCount 50, each selection of positions 15 to 20
        // calls loadMore. Once 50 items are loaded, no position does.
        val itemCount = pagerAdapter.count
        if (itemCount - 5 <= position && position <= itemCount 
            && itemCount < pageCount) {
            loadMore()
        }
    }

    override fun onActivityCreate(savedInstanceState: Bundle?) {
        super.onActivityCreate(savedInstanceState)
        setToolbarItems(DrawableRes.toolbar_back_1)
        hideStatusBar(-1)
        setContentView(binding.contentLayout)
        binding.viewPager.adapter = pagerAdapter
        binding.back.setDebouncedClickListener { onBackClicked(it) }
        binding.titleLayout.setGradientBackground(
            GradientDrawable.Orientation.TOP_BOTTOM, 
            intArrayOf(ColorRes.titleShadow, android.R.color.transparent)
        )
        // Set before the listener is added, so the first counter text reflects initialPosition
        // rather than a page selection.
        updateCounter(initialPosition)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                // At either edge, currentItem - 1 or currentItem + 1 falls outside the range, and
                // getFragmentAt returns null for it.
                val currentItem = binding.viewPager.currentItem
                val player = getFragmentAt(currentItem) as? VideoMediaFragment<*>
                val previous = getFragmentAt(currentItem - 1) as? ImageMediaFragment<*>
                val next = getFragmentAt(currentItem + 1) as? ImageMediaFragment<*>
                when (state) {
                    // When a drag starts, the playing video is released. Both neighbours take the
                    // current control visibility, so a page swiped in looks like the one left.
                    ViewPager.SCROLL_STATE_DRAGGING -> {
                        player?.releasePlayer()
                        previous?.setBottomVisible(hasVideo())
                        next?.setBottomVisible(hasVideo())
                    }
                    // Restarts playback on whichever page the pager settled on, including the same
                    // page after an aborted swipe.
                    ViewPager.SCROLL_STATE_IDLE -> {
                        player?.startPlayback()
                    }
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                updateCounter(position)
                checkLoadMore(position)
            }
        })
        // When this flag is true, setup ends here. Transitions are not postponed, and
        // applyLightStatusBar below is not reached either.
        if (intent.getBooleanExtra("EXTRA_DATA", false)) {
            return
        }
        // The enter transition waits until startPostponedEnterTransition is called.
        postponeEnterTransition()
        setEnterSharedElementCallback(object : SharedElementCallback() {
            // When names are given, the map is replaced with the current page's view under its
            // transition name. The transition then animates to the page now showing rather than
            // the one first opened.
            override fun onMapSharedElements(names: MutableList<String>?, sharedElements: MutableMap<String, View>) {
                if (names.isNullOrEmpty()) {
                    return
                }
                val fragment = pagerAdapter.getCachedFragment(
                    binding.viewPager.currentItem) as? BaseMediaPage<*>
                val view = fragment?.createPageView()
                if (view != null) {
                    sharedElements.clear()
                    sharedElements[ViewCompat.getTransitionName(view) ?: ""] = view
                }
            }
        })
        // On API 26 and above, the current page is told it is shown when the enter transition
        // ends, and hidden when the return transition starts.
        if (isApiAtLeast(26)) {
            window.sharedElementEnterTransition?.addListener(object : TransitionListenerAdapter() {
                override fun onTransitionEnd(transition: Transition) {
                    val fragment = pagerAdapter.getCachedFragment(
                        binding.viewPager.currentItem) as? BaseMediaPage<*>
                    fragment?.onPageShown()
                }
            })
            window.sharedElementReturnTransition?.addListener(object : TransitionListenerAdapter() {
                override fun onTransitionStart(transition: Transition) {
                    val fragment = pagerAdapter.getCachedFragment(
                        binding.viewPager.currentItem) as? BaseMediaPage<*>
                    fragment?.onPageHidden()
                }
            })
        }
        applyLightStatusBar(false)
    }

    open fun updateCounter(position: Int) {
        // Example: position 0 with pageCount 12 shows "1/12"; the total is pageCount, not the
        // adapter's count.
        binding.subtitleText.text = SpannableStringBuilder().appendLightText("${position + 1}/${pageCount}")
    }
    
    protected fun setResultData(
        resultCode: Int = if (backBlocked) Activity.RESULT_OK else Activity.RESULT_FIRST_USER, 
        data: Bundle? = null
    ) {
        val resultIntent = Intent()
        data?.let {
            resultIntent.putExtras(it)
        }
        // Written after the extras from data, so this index replaces any TRANSITION_INDEX that
        // data carried.
        resultIntent.putExtra("TRANSITION_INDEX", binding.viewPager.currentItem)
        setResult(resultCode, resultIntent)
    }
    
    override fun onBackPressed() {
        // Back goes through the overridden supportFinishAfterTransition, so every back press sets
        // the result before finishing.
        supportFinishAfterTransition()
    }

    override fun onStop() {
        super.onStop()
        // Pauses the current video page when the activity is no longer visible.
        pauseCurrentPage()
    }

    override fun onDestroy() {
        super.onDestroy()
        exoPlayer.release()
    }
    
    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    /**
     * Sets the result before the finishing transition starts.
     */
    override fun supportFinishAfterTransition() {
        // setResultData runs with its defaults: a code chosen from backBlocked and no extra data.
        setResultData()
        super.supportFinishAfterTransition()
    }
    
    fun finishWithData(data: Bundle?) {
        setResultData(data = data)
        // Calls the superclass directly so the result set with data is not replaced by the
        // override's data-less setResultData.
        super.supportFinishAfterTransition()
    }

    fun pauseCurrentPage() {
        val fragment = getFragmentAt(binding.viewPager.currentItem) as? VideoMediaFragment<*>
        fragment?.pausePlayback()
    }

    fun resumeCurrentPage() {
        val fragment = getFragmentAt(binding.viewPager.currentItem) as? VideoMediaFragment<*>
        // Asks the current page, if it is a VideoMediaFragment, to observe the lifecycle again;
        // other page types are ignored.
        fragment?.observeLifecycle()
    }

    /**
     * Returns null outside 0 until count; otherwise instantiateItem supplies the page, which it
     * may create if it does not exist yet.
     */
    fun getFragmentAt(position: Int): Fragment? {
        if (position >= pagerAdapter.count) {
            return null
        }
        if (position < 0) {
            return null
        }
        return pagerAdapter.instantiateItem(binding.viewPager, position) as? Fragment
    }

    protected fun formatDateTime(time: Long): String {
        return DateUtil.instance.formatPattern("yyyyMMMdHHmm", time)
    }
    
    /**
     * Three paths. A null clubId calls back with all nulls at once, and a cached brief calls back
     * at once. Otherwise the brief is requested, cached, and passed on. On an error or an empty
     * result the callback is never invoked.
     */
    fun getClubBrief(
        clubId: ClubId?,
        courseId: CourseId? = null, 
        holeNumber: Int? = null,
        callback: (ClubBrief2?, CourseId?, Int?) -> Unit
    ) {
        if (clubId == null) {
            callback(null, null, null)
            return
        }
        val info = clubId.findClubBrief()
        if (info != null) {
            callback(info, courseId, holeNumber)
            return
        }
        val requestData = GetClubBrief2sRequestData(
            listOf(clubId)
        )
        // Captured so the listener can hop onto the lifecycle's coroutine scope when the response
        // arrives.
        val activityLifecycle: Lifecycle? = lifecycle
        val request = requestData.createRequest()
        request.setApiRequestExecutor(null)
        val loadingHint: ProgressIndicator? = null
        RequestMerger.instance.execute(request, object : ApiRequestListener {

            override fun onStart(request: ApiRequest) {
                // Runs on the lifecycle's scope when there is one, directly otherwise
                if (activityLifecycle?.coroutineScope?.launch { loadingHint?.show() } != null) {
                    return
                }
                loadingHint?.show()
            }

            override fun onResponse(request: ApiRequest, response: ApiResponse) {
                // launch returns a Job whenever the lifecycle exists, so the direct call runs only
                // when activityLifecycle is null.
                if (activityLifecycle?.coroutineScope?.launch { handleResponse(request, response) } != null) {
                    return
                }
                handleResponse(request, response)
            }

            private fun handleResponse(request: ApiRequest, response: ApiResponse) {
                val responseData = response.apiResponseData
                val exception = response.exception
                loadingHint?.dismiss()
                // The exception is checked before the data, so a failed response goes to
                // ApiManager.handleError even if it carries data.
                if (exception != null) {
                    ApiManager.handleError(request, exception)
                    return
                }
                if (responseData == null) {
                    ApiManager.handleError(request, ServerException("response data is null"))
                    return
                }
                (responseData as GetClubBrief2sResponseData).clubBriefs.firstOrNull()?.run {
                    FeedManager.instance.cacheClubBrief(this)
                    callback(this, courseId, holeNumber)
                }
            }
        })
    }
}

/*
 * Shows one video page of a media gallery, while the host activity, when it implements
 * MediaGalleryListener, owns the player and plays, stops and describes each item. The item is read
 * from the arguments in onInitialize, which also starts loading a thumbnail. initViews lays that
 * thumbnail over the player view, where it stays until the first frame renders. Playback starts
 * when the page is shown, or on the next resume after observeLifecycle is called. Controls hide
 * 3000 ms after a start if the video is still playing. A pull-down gesture pauses the video, then
 * either exits and releases the player or resumes.
 */
package com.raldalin.i8birdies.round.scoring.photo

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.ui.PlayerControlView
import androidx.media3.ui.PlayerView

import com.selvoza.framework.DrawableIds
import com.selvoza.framework.StringIds
import com.selvoza.framework.ViewIds
import com.raldalin.i8birdies.util.MediaUtil.getImageUrl
import app.resources.setDebouncedClickListener
import app.util.ThreadUtils
import app.ui.binding.PullDownPlayerBinding
import app.ui.binding.VideoControlsBinding
import app.view.dpToPxInt
import views.gone
import app.view.setInvisible as invisible
import app.view.removeFromParent
import app.view.setRightDrawableWithPadding
import app.view.visible

import com.selvoza.framework.isApiAtLeast
import com.selvoza.framework.setGradientBackground
import com.selvoza.framework.view.RemoteImageView
import com.selvoza.golf.common.bean.domain.image.ImageMeta
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.ToastUtil
import com.raldalin.i8birdies.view.photoview2.PullDownBackLayout

import com.raldalin.i8birdies.R.color as ColorRes

internal class VideoMediaFragment<out T : Any> : BaseMediaPage<PullDownPlayerBinding>() {

    private lateinit var controllerBinding: VideoControlsBinding
    private var mediaInfo: T? = null
    /**
     * Created lazily because requireActivity needs an attached fragment; first use is in
     * onInitialize or startPlayback.
     */
    private val thumbnailView: RemoteImageView by lazy {
        RemoteImageView(requireActivity()).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundColor(Color.BLACK)
        }
    }

    // Starts playback on resume, unless an activity transition is still running
    private val lifecycleObserver = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_RESUME && (!isApiAtLeast(26) || !hostActivity.isActivityTransitionRunning())) {
            // Below API 26 the transition check is skipped, so every resume starts playback.
            startPlayback()
        }
    }
    /**
     * Posted by startPlayback; it only hides the controller if the host player is still playing
     * when it runs.
     */
    private val hideControlsCallback = Runnable {
        val delegate = hostActivity as? MediaGalleryListener<*>
        if (delegate?.getPlayer()?.isPlaying == true) {
            pageBinding.videoView.hideController()
        }
    }
    private val playerListener = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (!isPlaying) {
                // A pending auto-hide is dropped once playback stops, so the controls stay up
                // while paused.
                ThreadUtils.removeCallbacks(hideControlsCallback)
            }
        }

        // The thumbnail covers the video until its first frame is shown
        override fun onRenderedFirstFrame() {
            thumbnailView.gone()
        }

        override fun onPlayerError(error: PlaybackException) {
            // Any playback error retries the whole start sequence, thumbnail included, if the
            // network is up.
            playIfConnected()
        }
    }

    /**
     * Only a visible page offers its player view; otherwise null is returned.
     */
    override fun createPageView(): View? = if (isVisible) pageBinding.videoView else null

    override fun onPageShown() {
        startPlayback()
    }

    override fun onPageHidden() {
        pageBinding.videoView.hideController()
    }

    @Suppress("UNCHECKED_CAST")
    fun startPlayback() {
        val delegate = hostActivity as? MediaGalleryListener<T>
                ?: return
        thumbnailView.visible()
        // Removing the observer makes the resume-triggered start one-shot: later resumes do
        // nothing until observeLifecycle adds it again.
        lifecycle.removeObserver(lifecycleObserver)
        // With no item, nothing is played, but the controller is still shown and the hide timer
        // still posted.
        mediaInfo?.let { delegate.playVideo(it, pageBinding.videoView, playerListener) }
        pageBinding.videoView.showController()
        ThreadUtils.postDelayed(hideControlsCallback, 3000L)
    }

    fun resumePlayback() {
        (hostActivity as? MediaGalleryListener<*>)?.getPlayer()?.play()
    }

    fun pausePlayback() {
        (hostActivity as? MediaGalleryListener<*>)?.getPlayer()?.pause()
    }

    fun releasePlayer() {
        val delegate = hostActivity as? MediaGalleryListener<*>
                ?: return
        // Stops the video on the host and cancels a pending auto-hide so it cannot act on a
        // released player.
        delegate.stopVideo(pageBinding.videoView, playerListener)
        ThreadUtils.removeCallbacks(hideControlsCallback)
    }

    fun observeLifecycle() {
        lifecycle.addObserver(lifecycleObserver)
    }

    override fun onDestroy() {
        super.onDestroy()
        // When no binding exists, pageBinding is not touched.
        if (_binding == null) {
            return
        }
        pageBinding.videoView.player = null
    }

    @Suppress("UNCHECKED_CAST")
    override fun onInitialize(savedInstanceState: Bundle?) {
        super.onInitialize(savedInstanceState)
        // A missing argument leaves mediaInfo null, which the delegate calls below still receive.
        mediaInfo = arguments?.getSerializable("KEY_MEDIA_INFO") as T?
        val delegate = hostActivity as? MediaGalleryListener<T>
                ?: return
        val videoId = delegate.getVideoId(mediaInfo)
        if (videoId != null) {
            // The size name is read from the arguments and defaults to "_720x1280"; valueOf throws
            // IllegalArgumentException for a name with no matching SizeType constant.
            val sizeType = ImageMeta.SizeType.valueOf(arguments?.getString("KEY_THUMBNAIL_URL") ?: "_720x1280")
            val thumbnailUrl = getImageUrl(videoId, sizeType, false)
            thumbnailView.loadImageWithThumbnail(thumbnailUrl, "", false)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun initViews(view: View, savedInstanceState: Bundle?) {
        val controller = pageBinding.videoView.findViewById<PlayerControlView>(androidx.media3.ui.R.id.exo_controller)
        controller.setAnimationEnabled(false)
        // The custom control layout is the first child of the media3 control view, found by its
        // library id.
        controllerBinding = VideoControlsBinding.bind(controller.getChildAt(0))
        controllerBinding.contentBg.setGradientBackground(
                orientation = GradientDrawable.Orientation.TOP_BOTTOM,
                colorRes = intArrayOf(android.R.color.transparent, ColorRes.gradient_end))
        // Keeps the last frame on screen when the player is reset.
        pageBinding.videoView.setKeepContentOnPlayerReset(true)
        // A view that already has a parent cannot be added again, so a thumbnail kept from an
        // earlier view is detached first.
        thumbnailView.removeFromParent()
        pageBinding.videoView.overlayFrameLayout?.addView(thumbnailView)
        pageBinding.videoView.showController()
        // Uses a hard cast, so the host must implement MediaGalleryListener; for position 3 and
        // suffix "b" the name is "share_element_3_b", and with an empty or missing suffix it is
        // "share_element_3".
        pageBinding.videoView.transitionName = "share_element_" +
                (hostActivity as MediaGalleryListener<T>).getPositionOf(mediaInfo) +
                arguments?.getString("TRANSITION_SUFFIX").takeUnless { it.isNullOrEmpty() }?.let { "_$it" }.orEmpty()
        pageBinding.root.setListener(object : PullDownBackLayout.PullDownListener {
            override fun onPullDownStart(view: PullDownBackLayout) {
                (hostActivity as MediaGalleryListener<T>).setVideoControlsVisible(false)
                pausePlayback()
                pageBinding.videoView.hideController()
            }

            override fun onPullDownEnd(view: PullDownBackLayout, exit: Boolean) {
                if (exit) {
                    releasePlayer()
                    hostActivity.onBackPressed()
                } else {
                    (hostActivity as MediaGalleryListener<T>).setVideoControlsVisible(true)
                    resumePlayback()
                }
            }
        })
        val delegate = hostActivity as? MediaGalleryListener<T>
                ?: return
        pageBinding.videoView.setControllerVisibilityListener(PlayerView.ControllerVisibilityListener { visibility ->
            if (pageBinding.videoView.player != null) {
                delegate.setVideoControlsVisible(visibility == View.VISIBLE)
            }
        })
        val description = delegate.getDescription(mediaInfo)
        if (description != null) {
            controllerBinding.title.visible()
            controllerBinding.title.text = description
        } else {
            // Invisible rather than gone, so the title keeps its space.
            controllerBinding.title.invisible()
        }
        val titleAction = delegate.getTitleClickAction(mediaInfo)
        // The click handler and the trailing icon are added only when the delegate offers an
        // action.
        if (titleAction != null) {
            controllerBinding.title.setDebouncedClickListener(d = titleAction)
            controllerBinding.title.setRightDrawableWithPadding(DrawableIds.title_action_icon, 10.dpToPxInt())
        }
        // Runs after the transition name and views are set, so the postponed enter transition
        // finds this page ready.
        hostActivity.startPostponedEnterTransition()
        setIgnoredViewIds(ViewIds.ignored_primary, ViewIds.ignored_secondary, ViewIds.ignored_tertiary)
    }

    private fun playIfConnected() {
        // Either starts again or shows a no-network toast, leaving the player as it is.
        if (AppUtil.isNetworkConnected()) {
            startPlayback()
        } else {
            ToastUtil.showToastResource(StringIds.no_network)
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): PullDownPlayerBinding {
        return PullDownPlayerBinding.inflate(inflater, parent, false)
    }
}

/*
 * Shows a video full screen over an activity. It takes over the ExoPlayer of an inline
 * VideoPlayerView, or creates one when that view has none, and animates the gesture mask's margins
 * between the inline view's rect and the activity's visible area. enterFullScreen moves playback
 * here and runs the growing animation; only when that animation finishes does it set PORTRAIT,
 * notify the listener and start the orientation helper. Orientation changes from the helper's
 * callback set the requested orientation, padding, buttons and state. exitFullScreen runs the
 * animation backwards, then hands the player back to the inline view or releases it, and reports
 * NONE.
 */
package com.raldalin.i8birdies.video

import androidx.media3.common.util.Util
import com.raldalin.i8birdies.R.id as ViewIdRes
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.fragment.app.FragmentActivity
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerControlView
import androidx.media3.ui.PlayerView
import app.resources.ResourceIds2
import app.resources.ServerConfig
import app.resources.getNavigationBarHeight
import app.resources.getCutoutSafeInsetTop as getSafeInsetTop
import app.ui.binding.VideoPlayerBinding
import app.video.FullScreenStateListener
import app.video.VideoAutoPlayHelper
import app.video.addBlackCover
import app.video.createExoPlayer
import app.video.isAutoPlayEnabled
import app.video.releasePlayer
import app.video.setMediaItem
import com.selvoza.framework.rootView2
import com.selvoza.framework.inflaterFromView
import com.selvoza.framework.util.JkLog
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DebugUtil

/**
 * A full screen video player view. It animates between the rect of the origin video view and
 * the visible area of the activity, and supports switching between portrait and landscape.
 */
class FullScreenVideoView
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), PlayerView.ControllerVisibilityListener {
    // Receives every fullScreenState change. It is set on each enterFullScreen call.
    private var listener: FullScreenStateListener? = null
    // The inline view that playback came from. exitFullScreen uses it to hand the player back.
    private var videoView: VideoPlayerView? = null
    // Either the inline view's player or one created here; it stays null until enterFullScreen
    // runs.
    private var player: ExoPlayer? = null
    // Created only when the enter animation finishes, so the landscape and portrait buttons do
    // nothing before then.
    private var orientationHelper: ScreenOrientationHelper? = null
    // Both landscape modes map to LANDSCAPE, so exitFullScreen rotates back to portrait in either
    // case.
    private var fullScreenState = FullScreenState.NONE
    // Global rect of the inline view, replaced by enterFullScreen; the animation starts and ends
    // on it.
    private var originRect = Rect()
    private var visibleRect = Rect()
    // Inflated on first access, which happens in init, and attached to this view as its child.
    private val viewBinding by lazy {
        inflateBinding(this)
    }
    var playerView: PlayerView
    // Top padding applied in portrait; it is refreshed once the view has a measured size.
    private var statusBarHeight = getSafeInsetTop()

    private var volumeOnButton: ImageButton? = null
    private var volumeOffButton: ImageButton? = null
    private var landscapeButton: ImageButton? = null
    private var portraitButton: ImageButton? = null

    init {
        this.playerView = viewBinding.playerView
        // With controller animation off, the controls show and hide at once.
        val timeBar = playerView.findViewById<PlayerControlView>(ViewIdRes.exo_controller)
        timeBar?.setAnimationEnabled(false)
        if (ServerConfig.isDebugBuild && DebugUtil.showVideoDebug) {
            playerView.addBlackCover()
            viewBinding.overlayView.visibility = View.VISIBLE
        }
        // A swipe on the gesture mask leaves full screen, the same as the back click.
        viewBinding.gestureMask.setMoveListener(object : GestureMaskView.MoveListener {
            override fun onSwipe() {
                exitFullScreen()
            }
        })

        // setup callbacks.
        viewBinding.thumbnailImage.setOnClickListener(::onBackClick)
        playerView.setControllerVisibilityListener(this)
        volumeOnButton = viewBinding.root.findViewById(ResourceIds2.btn_volume_on)
        volumeOffButton = viewBinding.root.findViewById(ResourceIds2.btn_volume_off)
        landscapeButton = viewBinding.root.findViewById(ResourceIds2.btn_screen_landscape)
        portraitButton = viewBinding.root.findViewById(ResourceIds2.btn_screen_portrait)
        volumeOnButton?.setOnClickListener(::onMuteClick)
        volumeOffButton?.setOnClickListener(::onUnmuteClick)
        landscapeButton?.setOnClickListener(::onLandscapeClick)
        portraitButton?.setOnClickListener(::onPortraitClick)
        // The safe inset and the visible rect are only read once the view has a nonzero size;
        // otherwise this waits for the first layout that gives it one.
        if (measuredWidth > 0 && measuredHeight > 0) {
            viewBinding.controlsLayout.setPadding(0, getSafeInsetTop(), 0, 0)
            statusBarHeight = getSafeInsetTop()
            getGlobalVisibleRect(visibleRect)
        } else {
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (measuredWidth > 0 && measuredHeight > 0) {
                        // The listener removes itself, so this setup runs only once.
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                        viewBinding.controlsLayout.setPadding(0, getSafeInsetTop(), 0, 0)
                        statusBarHeight = getSafeInsetTop()
                        getGlobalVisibleRect(visibleRect)
                    }
                }
            })
        }
    }

    // Each call builds a new helper and enables its listener. The context must be a
    // FragmentActivity, or the cast throws. Nothing is created while the activity is finishing.
    private fun ensureOrientationHelper() {
        val activity = context as FragmentActivity
        if (activity.isFinishing) {
            return
        }

        orientationHelper = ScreenOrientationHelper(
            activity,
            ScreenOrientationHelper.OrientationMode.PORTRAIT, // default portrait mode.
            object : ScreenOrientationHelper.OrientationCallback {
                // Runs for sensor rotation and for the button-driven setOrientationMode calls
                // alike.
                override fun onOrientationModeChanged(orientationMode: ScreenOrientationHelper.OrientationMode) {
                    when (orientationMode) {
                        ScreenOrientationHelper.OrientationMode.PORTRAIT -> {
                            // In portrait the landscape button is shown, so the user is offered
                            // the other orientation.
                            updateButtonVisibility(true)
                            viewBinding.thumbnailImage.visibility = View.VISIBLE
                            (context as? Activity)?.requestedOrientation =
                                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                            fullScreenState = FullScreenState.PORTRAIT
                            listener?.onFullScreenStateChanged(fullScreenState)
                            // Portrait keeps the content below the top inset. Landscape drops all
                            // padding.
                            viewBinding.root.setPadding(0, statusBarHeight, 0, 0)
                        }
                        ScreenOrientationHelper.OrientationMode.LANDSCAPE -> {
                            updateButtonVisibility(false)
                            viewBinding.thumbnailImage.visibility = GONE
                            (context as? Activity)?.requestedOrientation =
                                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                            fullScreenState = FullScreenState.LANDSCAPE
                            listener?.onFullScreenStateChanged(fullScreenState)
                            viewBinding.root.setPadding(0, 0, 0, 0)
                        }
                        ScreenOrientationHelper.OrientationMode.REVERSE_LANDSCAPE -> {
                            updateButtonVisibility(false)
                            viewBinding.thumbnailImage.visibility = GONE
                            (context as? Activity)?.requestedOrientation =
                                ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                            fullScreenState = FullScreenState.LANDSCAPE
                            listener?.onFullScreenStateChanged(fullScreenState)
                            viewBinding.root.setPadding(0, 0, 0, 0)
                        }
                        else -> {}
                    }

                    // resume playback if paused.
                    player?.takeUnless { it.isPlaying }?.let { Util.handlePlayButtonAction(it) }
                }
            }
        )
        orientationHelper?.enableOrientationListener()
    }

    // Each edge distance is the gap between the origin rect and the visible area; the top excludes
    // the safe inset and the bottom excludes the navigation bar. Each margin is (1 - value) times
    // its distance, so 0 matches the inline view and 1 fills the screen. For example, a left
    // distance of 40 at value 0.25 gives leftMargin 30.
    private fun animateTransition(start: Float, end: Float, listener: AnimationCallback) {
        val left = originRect.left - visibleRect.left
        val top = originRect.top - (visibleRect.top + getSafeInsetTop())
        val right = visibleRect.right - originRect.right
        val bottom = visibleRect.bottom - getNavigationBarHeight() - originRect.bottom

        // animate between the origin rect and full screen.
        viewBinding.gestureMask.layoutParams.let { lp ->
            val isOreoAndAbove = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
            val layoutParams = lp as FrameLayout.LayoutParams
            ValueAnimator.ofFloat(start, end)
                .setDuration(300)
                .apply {
                    addUpdateListener { animation ->
                        val animatedValue = animation.animatedValue as Float
                        // The thumbnail fades with the same value, so it is opaque in full screen
                        // and invisible at the origin rect.
                        viewBinding.thumbnailImage.setAlpha(animatedValue)
                        layoutParams.leftMargin = (1 - animatedValue).times(left).toInt()
                        layoutParams.topMargin = (1 - animatedValue).times(top).toInt()
                        layoutParams.rightMargin = (1 - animatedValue).times(right).toInt()
                        layoutParams.bottomMargin = (1 - animatedValue).times(bottom).toInt()
                        viewBinding.gestureMask.layoutParams = layoutParams
                        // Color.valueOf and toArgb need API 26, so on older versions the
                        // background stays unchanged.
                        if (isOreoAndAbove && animatedValue >= 0) {
                            viewBinding.controlsLayout.setBackgroundColor(
                                Color.valueOf(0f, 0f, 0f, animatedValue).toArgb()
                            )
                        }
                    }
                    addListener(AnimationEndListener(listener))
                }
        }.start()
    }

    // true shows the landscape button and hides the portrait one; false does the reverse.
    private fun updateButtonVisibility(isLandscape: Boolean) {
        portraitButton?.visibility = if (isLandscape) GONE else VISIBLE
        landscapeButton?.visibility = if (isLandscape) VISIBLE else GONE
    }

    // attachToParent is true, so the inflated layout becomes a child of this view.
    private fun inflateBinding(view: FullScreenVideoView): VideoPlayerBinding {
        val inflater = view.inflaterFromView
        return VideoPlayerBinding.inflate(inflater, view, true)
    }

    private fun onBackClick(view: View) {
       exitFullScreen()
    }

    // Setting the volume to zero swaps the buttons, so only the unmute button shows.
    private fun onMuteClick(view: View) {
        playerView.player?.setVolume(0f)
        volumeOnButton?.visibility = GONE
        volumeOffButton?.visibility = VISIBLE
    }

    // Restores full volume and swaps the buttons back.
    private fun onUnmuteClick(view: View) {
        playerView.player?.setVolume(1f)
        volumeOnButton?.visibility = VISIBLE
        volumeOffButton?.visibility = GONE
    }

    // Does nothing while orientationHelper is null, that is, before the enter animation has
    // finished.
    private fun onLandscapeClick(view: View) {
        orientationHelper?.setOrientationMode(ScreenOrientationHelper.OrientationMode.LANDSCAPE, true)
    }

    private fun onPortraitClick(view: View) {
        orientationHelper?.setOrientationMode(ScreenOrientationHelper.OrientationMode.PORTRAIT, true)
    }

    // Lets callers use a lambda or an object for the animation's completion step.
    fun interface AnimationCallback {
        fun onFinished()
    }

    // Called from PlayerView's controller visibility listener; the thumbnail follows the
    // controller's visibility.
    override fun onVisibilityChanged(visibility: Int) {
        viewBinding.thumbnailImage.visibility = visibility
    }

    // originRect should be the inline view's global rect, because the animation measures against
    // the global visible rect.
    fun enterFullScreen(
        originPlayer: ExoPlayer?,
        originRect: Rect,
        originVideoView: VideoPlayerView,
        listener: FullScreenStateListener?
    ) {
        this.player = originPlayer
        this.originRect = originRect
        this.videoView = originVideoView
        this.listener = listener

        // measure the visible area of the activity's root view.
        (context as? Activity)
            ?.rootView2
            ?.getGlobalVisibleRect(visibleRect)

        // REPEAT_MODE_OFF is set for full screen. switchTargetView moves the surface from the
        // inline view to this view without rebuilding the player.
        if (player != null) {
            player!!.setRepeatMode(0)
            PlayerView.switchTargetView(player!!, originVideoView.playerView, playerView)
        } else {
            JkLog.logInfo(TAG, "create ExoPlayer if no player from origin view")
            // create a player when the origin view has none.
            player = createExoPlayer(context).apply {
                setPlayWhenReady(true)
                setRepeatMode(0)
                playerView.player = this
                // When the inline view has no player, its videoUrl must be non-null; otherwise !!
                // throws.
                setMediaItem(this, originVideoView.videoUrl!!)
                prepare()
            }
        }

        // start full screen animation first.
        animateTransition(0f, 1f, object : AnimationCallback {
            override fun onFinished() {
                fullScreenState = FullScreenState.PORTRAIT
                listener?.onFullScreenStateChanged(fullScreenState)
                ensureOrientationHelper()
                player?.apply { // restart player if necessary.
                    if (!isPlaying) {
                        Util.handlePlayButtonAction(this)
                    }
                    setVolume(1f)
                }
            }
        })

        // Hides the keyboard so it does not overlap the full screen video.
        AppUtil.hideKeyboard(context as? Activity)
    }

    // A LANDSCAPE state first asks the helper for portrait, which runs the callback and sets
    // PORTRAIT. The helper is then disabled but not cleared; a later enter creates a new one.
    fun exitFullScreen() {
        if (fullScreenState == FullScreenState.LANDSCAPE) {
            orientationHelper?.setOrientationMode(ScreenOrientationHelper.OrientationMode.PORTRAIT, true)
        }

        // disable orientation helper.
        orientationHelper?.disableOrientationListener()
        orientationHelper?.unregisterLifecycle()

        // When the animation finishes, the player goes back to the inline view only if auto play
        // is on and that view's tag is a VideoAutoPlayHelper. There it plays muted with
        // REPEAT_MODE_ALL. In every other case the player is released.
        animateTransition(1f, 0f, object : AnimationCallback {
            override fun onFinished() {
                player?.apply {
                    if (isAutoPlayEnabled) {
                        val tag = videoView?.tag
                        if (tag is VideoAutoPlayHelper) {
                            this.setRepeatMode(2)
                            setVolume(0f)
                            PlayerView.switchTargetView(this, playerView, videoView?.playerView)
                            if (!isPlaying) {
                                Util.handlePlayButtonAction(this)
                            }
                        } else {
                            releasePlayer()
                        }
                    } else {
                        releasePlayer()
                    }
                }
                // Detaching here makes sure the full screen view no longer holds any player.
                playerView.player = null
                fullScreenState = FullScreenState.NONE
                listener?.onFullScreenStateChanged(fullScreenState)
            }
        })
    }

    /**
     * Notifies the callback when the animation ends or is cancelled.
     */
    private class AnimationEndListener(
        private val listener: AnimationCallback
    ) : AnimatorListenerAdapter() {
        /**
         * Both a cancelled and an ended animation run the completion step.
         */
        override fun onAnimationCancel(animation: Animator) {
            super.onAnimationCancel(animation)
            listener.onFinished()
        }

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            listener.onFinished()
        }
    }

    companion object {
        /**
         * Log tag used when a player has to be created here.
         */
        private const val TAG = "FullScreenVideoView"
    }
}

/*
 * Plays a recorded swing video, full screen, from the SwingRecord passed in the arguments under
 * "VIDEO_URL". The ExoPlayer made in initPlayer is shared by the player view and the custom review
 * time bar, and playback starts once the views are set up. The controller buttons open annotation,
 * leave the screen, or save the video to the gallery. createBinding must run before initViews
 * because it fills the lateinit controllerBinding that the buttons are wired through. The player
 * is released in onDestroy, which then calls onFinishListener.
 */
package com.raldalin.i8birdies.improve.instantswing

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerControlView
import androidx.transition.TransitionInflater
import androidx.viewbinding.ViewBinding
import app.ui.binding.ReviewTimeBarBinding
import app.ui.binding.VideoPlayerBinding
import com.selvoza.framework.ProcessUtils
import com.selvoza.framework.setGradientBackground
import com.selvoza.framework.util.MIME
import com.selvoza.framework.view.ToastManager
import com.raldalin.i8birdies.round.BaseFragment
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import app.dialog3.createDrawable
import app.lifecycle.ActivityTracker
import app.lifecycle.ViewBindingProvider
import androidx.media3.common.util.Util
import com.raldalin.i8birdies.R.id as ViewIdRes
import app.resources.ResourceIds
import app.resources.ResourceIds4
import app.view.setDebouncedClickCallback
import com.raldalin.i8birdies.R.color as ColorRes
import com.raldalin.i8birdies.R.string as CommonStrings
import app.util.FileUtil
import common.MediaStoreUtils as MediaSaver
import app.video.createExoPlayer
import app.video.releasePlayer
import view.applyWindowInsetsDefault
import app.view.dpToPxInt
import app.view.setGone

class SwingPlaybackFragment(
    private val onFinishListener: () -> Unit = {},
) : BaseFragment(),
    ViewBindingProvider<VideoPlayerBinding> {

    // This is null when the arguments are missing or hold no SwingRecord under that key, and
    // getRecord passes that null on to every user.
    private val recordLazy by lazy {
        arguments?.getSerializable("VIDEO_URL") as? SwingRecord
    }
    private var player: ExoPlayer? = null
    private lateinit var controllerBinding: ReviewTimeBarBinding

    // onFinishListener runs after the player is released, each time this fragment is destroyed.
    override fun onDestroy() {
        super.onDestroy()
        player.releasePlayer()
        onFinishListener()
    }

    // Up to API 23 playback follows resume/pause, later versions follow start/stop.
    override fun onPause() {
        super.onPause()
        if (Util.SDK_INT <= Build.VERSION_CODES.M) {
            player?.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (Util.SDK_INT <= Build.VERSION_CODES.M) {
            player?.play()
        }
    }

    override fun onStart() {
        super.onStart()
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            player?.play()
        }
    }

    override fun onStop() {
        super.onStop()
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            player?.pause()
        }
    }

    override fun onInitialize(savedInstanceState: Bundle?) {
        super.onInitialize(savedInstanceState)
        initPlayer()
        // Enter and return both use the platform move transition for shared elements.
        sharedElementEnterTransition =
            TransitionInflater.from(requireContext())
                .inflateTransition(android.R.transition.move)
        sharedElementReturnTransition =
            TransitionInflater.from(requireContext())
                .inflateTransition(android.R.transition.move)
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)
        requireBinding().root.applyWindowInsetsDefault()

        controllerBinding.annotate.setDebouncedClickCallback {
            // The front-camera flag defaults to true when the argument or the whole arguments
            // bundle is absent. The fragment pops itself right after launching the activity.
            SwingAnnotateActivity.start(
                tActivity,
                getRecord(),
                arguments?.getBoolean("IS_Front_Camera", true) ?: true
            )
            closeFragment()
        }
        controllerBinding.skip.setDebouncedClickCallback {
            closeFragment()
        }
        controllerBinding.save.setDebouncedClickCallback {
            MediaSaver.saveToGallery(
                ProcessUtils.getApplication(),
                getRecord()?.videoFile?.absolutePath,
                MIME.VIDEO
            ) {
                // it is the save result, and the statistic is logged for both outcomes before the
                // user sees anything.
                StatisticsUtil.trackSaveSwingPlaybackVideo(it, false)
                if (it) {
                    ToastManager.showResource(
                        ResourceIds4.videoSaved,
                        ResourceIds.savedIcon.createDrawable(40.dpToPxInt(), 40.dpToPxInt())
                    )
                } else {
                    // Falls back to the tracked current activity when this fragment has no host
                    // activity.
                    DialogUtil.showConfirmDialogWithResources(
                        hostActivity ?: ActivityTracker.getCurrentActivity(),
                        ResourceIds4.saveVideoFailedTitle,
                        ResourceIds4.saveVideoFailedMessage,
                        CommonStrings.cancel,
                        ResourceIds4.retry
                    ) { dialog, which ->
                        dialog.dismiss()
                        // Button 1 tries the save again.
                        if (which == 1) {
                            // Retrying replays the save button's click, so the whole save and this
                            // result handling run again.
                            controllerBinding.save.performClick()
                        }
                    }
                }
            }
        }
        controllerBinding.contentBg.setGradientBackground(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(ColorRes.gradientTop, ColorRes.gradientBottom)
        )


        // Returning true consumes every touch, so the time bar's own touch handling is skipped and
        // it cannot be scrubbed by hand.
        controllerBinding.reviewTimeBar.setOnTouchListener { _, _ ->
            true
        }
        controllerBinding.reviewTimeBar.setPlayer(player)
        // The time bar decides when to finish, and the fragment then pops itself just as Skip
        // does.
        controllerBinding.reviewTimeBar.onFinishListener = {
            closeFragment()
        }
        controllerBinding.reviewTimeBar.swingRecord = getRecord()

        requireBinding().playerView.setPlayer(player)
        // The last shown frame stays across player resets, and the shutter shown before any video
        // is transparent rather than opaque.
        requireBinding().playerView.setKeepContentOnPlayerReset(true)
        requireBinding().playerView.setShutterBackgroundColor(Color.TRANSPARENT)

        player?.let {
            it.setMediaItem(
                MediaItem.fromUri(
                    FileUtil.getUriForPath(
                        ProcessUtils.getApplication(),
                        getRecord()?.videoFile?.absolutePath
                    )
                )
            )
        }
        // playWhenReady was already set in initPlayer, and play repeats it here once the media
        // item is set.
        player?.prepare()
        player?.play()

        StatisticsUtil.trackSwingPlaybackStage("Playback")
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding {
        val binding = VideoPlayerBinding.inflate(inflater, parent, false)
        // A show timeout of 0 with hide-on-touch off keeps the controller visible all the time,
        // since it hosts the custom time bar and buttons.
        binding.playerView.setControllerAutoShow(true)
        binding.playerView.setControllerHideOnTouch(false)
        binding.playerView.setControllerShowTimeoutMs(0)
        binding.playerView.showController()
        val controlView = binding.playerView.findViewById<PlayerControlView>(
            ViewIdRes.playerControlView
        )!!
        controlView.setAnimationEnabled(false)
        // The first child of the control view is the root of the custom controller layout. The
        // non-null assertion above throws if the layout has no playerControlView.
        controllerBinding = ReviewTimeBarBinding.bind(controlView.getChildAt(0))
        return binding
    }

    private fun initPlayer() {
        val exoplayer = createExoPlayer(requireContext())
        exoplayer.setPlayWhenReady(true)
        exoplayer.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                // The play button is only hidden; nothing here shows it again when playback stops.
                if (isPlaying) {
                    requireBinding().playBtn.setGone()
                }
            }
        })
        this.player = exoplayer
    }

    private fun closeFragment() {
        parentFragmentManager.popBackStack()
    }

    private fun getRecord(): SwingRecord? {
        return recordLazy
    }
}

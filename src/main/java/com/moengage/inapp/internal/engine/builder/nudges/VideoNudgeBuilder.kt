/*
 * Builds the video widget of an in-app nudge. It resolves the campaign's video to a URI, reads its
 * width, height and audio flag from the file's metadata, and sizes a VideoPlayerView to keep that
 * aspect ratio for the current display size. It then lays an overlay controller with play/pause
 * and optional mute buttons over the video inside a FrameLayout. createView must run first,
 * because it registers the player callbacks: on prepare the view is resized from the player's own
 * dimensions, on completion playback stops, and on error the nudge is dismissed. The MediaPlayer
 * handed over on prepare is kept in a field so later mute taps can change its volume.
 */
package com.moengage.inapp.internal.engine.builder.nudges

import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.moengage.core.internal.model.ViewDimension
import com.moengage.inapp.R
import com.moengage.inapp.internal.InAppHelper
import com.moengage.inapp.internal.InAppInstanceProvider
import com.moengage.inapp.internal.exceptions.CouldNotCreateViewException
import com.moengage.inapp.internal.exceptions.VideoNotFoundException
import com.moengage.inapp.internal.model.enums.DisplaySize
import com.moengage.inapp.internal.model.enums.InAppStaticImageType
import com.moengage.inapp.internal.model.enums.Orientation
import com.moengage.inapp.internal.repository.VideoRepository
import com.moengage.inapp.internal.widgets.VideoPlayerView
import components.VideoComponent
import inapp.layout.InAppLayoutCalculator
import listener.VideoPlaybackListener
import model.InAppWidget
import model.RoundCallback
import model.WidgetBuilderMeta
import inapp.style.ContainerStyle
import java.io.IOException

internal class VideoNudgeBuilder(widgetBuilderMeta: WidgetBuilderMeta, private val inAppWidget: InAppWidget) :
    ResizeableNudgeBuilder(widgetBuilderMeta) {

    private val tag = "InApp_9.1.0_VideoNudgeBuilder"

    /**
     * One player view per builder; createView, the prepare and completion callbacks and the
     * controller buttons all act on this same instance.
     */
    private val videoView = VideoPlayerView(widgetBuilderMeta.sdkInstance, widgetBuilderMeta.context)

    private val videoRepository = VideoRepository(context = widgetBuilderMeta.context, sdkInstance = widgetBuilderMeta.sdkInstance)

    /**
     * The cast runs at construction, so a widget whose component is not a VideoComponent fails
     * with ClassCastException before any view is built.
     */
    private val videoComponent: VideoComponent = inAppWidget.component as VideoComponent

    /**
     * Stays uninitialised until onPrepared runs, so anything reading it must first check
     * isInitialized, as updateVolume does.
     */
    private lateinit var mediaPlayer: MediaPlayer

    /**
     * Returns the FrameLayout holding the video and its controller; an unresolved video,
     * unreadable metadata or a metadata read failure aborts creation with one of the declared
     * exceptions.
     */
    @Throws(CouldNotCreateViewException::class, VideoNotFoundException::class, IOException::class)
    fun createView(
        parentOrientation: Orientation,
        primaryContainerLayout: RelativeLayout,
        toExclude: ViewDimension
    ): View {
        builderMeta.sdkInstance.logger.log { "$tag createView() : Will create video widget: $inAppWidget" }

        val primaryContainerStyle = primaryContainerStyle
        // Stored on the builder rather than kept local, because onPrepared reads
        // currentDisplaySize again later to choose how to resize the view.
        currentDisplaySize = primaryContainerDisplaySize

        // outer wrapper view
        val barHolder = FrameLayout(builderMeta.context)

        val srcPath = videoComponent.videoUrl

        // A null URI from the repository means the video could not be obtained, so creation stops
        // here instead of showing an empty player.
        val videoUri = videoRepository.getVideoUri(srcPath ?: "", builderMeta.campaign.campaignId)
            ?: throw VideoNotFoundException("Error while fetching video from url: ${videoComponent.videoUrl}")

        videoView.setOnErrorListener { player, what, extra ->
            return@setOnErrorListener onVideoError(primaryContainerLayout, player, what, extra)
        }

        builderMeta.sdkInstance.logger.log { "$tag createView(): videoUri: $videoUri" }

        videoView.setVideoURI(videoUri)
        // The URI is already set on the view, but if metadata cannot be read, the exception from
        // getVideoMeta leaves createView and no widget is returned.
        val mediaMeta = getVideoMeta(videoUri)

        val campaignViewDimension = InAppLayoutCalculator.computeCampaignViewDimension(
            rootDimension = builderMeta.deviceInfo.dimension,
            containerStyle = primaryContainerStyle
        )

        builderMeta.sdkInstance.logger.log { "$tag createView(): Campaign Dimension: $campaignViewDimension" }
        builderMeta.sdkInstance.logger.log { "$tag createView(): Video Dimension: ${mediaMeta.dimension}" }

        when {
            currentDisplaySize == DisplaySize.FULLSCREEN -> {
                val fullScreenDimension = InAppLayoutCalculator.computeFullScreenDimension(builderMeta.deviceInfo, primaryContainerStyle)
                builderMeta.sdkInstance.logger.log { "$tag createView(): fullScreen dimension: $fullScreenDimension" }
                campaignViewDimension.width = fullScreenDimension.width
                // Height follows the video's aspect ratio with integer division, e.g. width 1080
                // and a 1920x1080 video give 1080 * 1080 / 1920 = 607.
                val height =
                    campaignViewDimension.width * mediaMeta.dimension.height / mediaMeta.dimension.width
                campaignViewDimension.height = height
            }

            currentDisplaySize == DisplaySize.MINIMISED -> {
                builderMeta.sdkInstance.logger.log { "$tag createView(): setting displaySize: minimised" }
                val height =
                    campaignViewDimension.width * mediaMeta.dimension.height / mediaMeta.dimension.width
                campaignViewDimension.height = height
            }
        }
        builderMeta.sdkInstance.logger.log { "$tag createView(): final computed dimension: $campaignViewDimension" }

        // Width is reduced by toExclude after the aspect height was derived, so the height still
        // matches the full width; onPrepared adds the same amount back for MINIMISED.
        campaignViewDimension.width = campaignViewDimension.width - toExclude.width

        val viewParam = FrameLayout.LayoutParams(campaignViewDimension.width, campaignViewDimension.height)
        viewParam.gravity = Gravity.CENTER
        videoView.layoutParams = viewParam

        barHolder.addView(videoView)

        val controllerLayout =
            getVideoController(primaryContainerLayout, barHolder, mediaMeta, currentDisplaySize)

        // Prepare happens asynchronously after the URI is set, so sizing is refined again there
        // using the player's real video dimensions.
        videoView.setOnPreparedListener { player ->
            onPrepared(
                controllerLayout,
                primaryContainerStyle,
                campaignViewDimension,
                toExclude,
                player
            )
        }

        // A tap anywhere on the holder brings the controller back, passing true to
        // showMediaController.
        barHolder.setOnClickListener { v ->
            onControllerClick(controllerLayout, v)
        }

        videoView.setOnCompletionListener { player ->
            onVideoCompleted(controllerLayout, player)
        }

        barHolder.addView(controllerLayout)

        // Weight and gravity only take effect if the holder is placed in a LinearLayout; the width
        // fills the parent and the height wraps the video.
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        layoutParams.weight = 0.9f
        layoutParams.gravity = Gravity.CENTER

        barHolder.layoutParams = layoutParams
        builderMeta.sdkInstance.logger.log { "$tag createView() : created widget: $inAppWidget" }
        return barHolder
    }

    /**
     * Returning true tells MediaPlayer the error is handled, so the completion callback is not
     * invoked for this failure. The dismissal is posted to the main thread because it changes the
     * view hierarchy.
     */
    private fun onVideoError(
        primaryContainerLayout: RelativeLayout,
        player: MediaPlayer,
        what: Int,
        extra: Int,
    ): Boolean {
        builderMeta.sdkInstance.logger.log(1) { "$tag createView(): onErrorListener(): error type:$what, extra: $extra" }
        builderMeta.sdkInstance.mainThreadHandler.post {
            showNudgeAfterError(primaryContainerLayout)
        }
        return true
    }

    /**
     * Dismisses the nudge through the session manager, then records the video-load impression
     * failure for the campaign. Any throwable is logged and swallowed so an error inside the error
     * path cannot crash the app.
     */
    private fun showNudgeAfterError(primaryContainerLayout: RelativeLayout) {
        try {
            builderMeta.sdkInstance.logger.log(1) { "$tag createView(): onErrorListener(): handling error" }
            val sessionManager = InAppInstanceProvider.getControllerForInstance(builderMeta.sdkInstance).sessionManager

            val payload = InAppHelper.buildCampaignPayload(builderMeta.campaign, builderMeta.sdkInstance)
            builderMeta.sdkInstance.logger.log { "$tag createView(): onErrorListener(): dismiss ${builderMeta.campaign.campaignId}" }
            sessionManager.dismissNudge(builderMeta.context, payload, primaryContainerLayout)

            InAppInstanceProvider.getDeliveryLoggerForInstance(builderMeta.sdkInstance).logImpressionStageFailure(
                builderMeta.campaign,
                "IMP_VDO_LOAD_FLR"
            )
        } catch (exception: Throwable) {
            builderMeta.sdkInstance.logger.log(1, exception) { "$tag createView(): onErrorListener(): " }
        }
    }

    /**
     * Keeps the prepared player, applies the current mute state, shows the controller, and then
     * resizes the view a second time using the decoded video size instead of the metadata size.
     */
    private fun onPrepared(
        controllerLayout: FrameLayout,
        primaryContainerStyle: ContainerStyle,
        campaignViewDimension: ViewDimension,
        toExclude: ViewDimension,
        player: MediaPlayer,
    ) {
        builderMeta.sdkInstance.logger.log { "$tag createView(): onPrepareListener(): currentPosition= ${player.currentPosition} videoHeight= ${player.videoHeight}" + " videoWidth= ${player.videoWidth} aspectRatio= ${player.videoWidth.toFloat() / player.videoHeight}" }
        // Scale-to-fit-with-cropping fills the view; if the view's ratio differs from the video's,
        // the edges are cropped rather than letterboxed.
        player.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)

        mediaPlayer = player

        // Must come after mediaPlayer is assigned; otherwise updateVolume returns early and the
        // mute state chosen before prepare is never applied.
        updateVolume()
        showMediaController(controllerLayout, true)

        when (currentDisplaySize) {
            DisplaySize.FULLSCREEN -> {
                val fullScreenDimension = InAppLayoutCalculator.computeFullScreenDimension(builderMeta.deviceInfo, primaryContainerStyle)
                videoView.layoutParams.width = fullScreenDimension.width
                builderMeta.sdkInstance.logger.log { "$tag createView(): onPrepareListener(): fullscreen dimensions: $fullScreenDimension" }
                // Same aspect rule as in createView but from the player, e.g. a 1280x720 video at
                // width 1080 gives 720 * 1080 / 1280 = 607.
                val height = player.videoHeight * fullScreenDimension.width / player.videoWidth
                videoView.layoutParams.height = height
            }

            DisplaySize.MINIMISED -> {
                // Adds back the toExclude width removed in createView, e.g. 960 + 40 restores
                // 1000, while keeping the height computed there.
                videoView.layoutParams.width = campaignViewDimension.width + toExclude.width
                videoView.layoutParams.height = campaignViewDimension.height
                builderMeta.sdkInstance.logger.log { "$tag createView(): onPrepareListener(): minimised dimensions: $campaignViewDimension" }
            }

            else -> {}
        }
        videoView.onVideoPrepared()
    }

    private fun onControllerClick(controllerLayout: FrameLayout, view: View) {
        showMediaController(controllerLayout, true)
    }

    /**
     * After the video ends it is paused and the view notified, and showMediaController is called
     * with false.
     */
    private fun onVideoCompleted(controllerLayout: FrameLayout, player: MediaPlayer) {
        builderMeta.sdkInstance.logger.log { "$tag createView(): setOnCompletion(): " }
        videoView.pause()
        videoView.onVideoCompleted()
        showMediaController(controllerLayout, false)
    }

    /**
     * Builds a full-size overlay that starts hidden; both playback buttons also start hidden and
     * are toggled only by the playback listener.
     */
    private fun getVideoController(primaryContainer: RelativeLayout, videoContainer: FrameLayout, mediaMeta: RoundCallback, displaySize: DisplaySize): FrameLayout {
        builderMeta.sdkInstance.logger.log { "$tag getVideoController() : Will create video controller" }

        val mediaController = FrameLayout(builderMeta.context)

        // video play button
        val playButton = createControllerButton(Gravity.CENTER, R.drawable.ic_video_play)
        playButton.contentDescription =
            videoComponent.accessibilityMap[InAppStaticImageType.PLAY]?.contentDescription
        playButton.setOnClickListener { startVideo(it) }
        playButton.visibility = View.GONE
        mediaController.addView(playButton)

        // video pause button
        val pauseButton = createControllerButton(Gravity.CENTER, R.drawable.ic_video_pause)
        pauseButton.contentDescription =
            videoComponent.accessibilityMap[InAppStaticImageType.PAUSE]?.contentDescription
        pauseButton.setOnClickListener { pauseVideo(it) }
        pauseButton.visibility = View.GONE
        mediaController.addView(pauseButton)

        videoView.setVideoPlaybackListener(object : VideoPlaybackListener {
            override fun onPlaybackStarted() {
                // The isPlaying guard ignores a started callback that arrives after playback has
                // already stopped, so the buttons never show pause for a stopped video.
                if (!videoView.isPlaying()) return
                playButton.visibility = View.GONE
                pauseButton.visibility = View.VISIBLE
            }

            override fun onPlaybackPaused() {
                // Mirror of the check above: a paused callback is ignored while the video is still
                // playing.
                if (videoView.isPlaying()) return
                pauseButton.visibility = View.GONE
                playButton.visibility = View.VISIBLE
            }
        })

        // video mute button
        if (mediaMeta.hasAudio) {
            val audioOffButton = createControllerButton(Gravity.BOTTOM or Gravity.START, R.drawable.ic_video_mute)
            audioOffButton.contentDescription =
                videoComponent.accessibilityMap[InAppStaticImageType.MUTE]?.contentDescription
            val audioOnButton = createControllerButton(Gravity.BOTTOM or Gravity.START, R.drawable.ic_video_unmute)
            audioOnButton.contentDescription =
                videoComponent.accessibilityMap[InAppStaticImageType.UNMUTE]?.contentDescription

            audioOffButton.setOnClickListener { muteVideo(it, audioOffButton, audioOnButton) }
            audioOnButton.setOnClickListener { unmuteVideo(it, audioOffButton, audioOnButton) }

            mediaController.addView(audioOffButton)
            mediaController.addView(audioOnButton)
            // Starts the audio buttons in the state handleAudioController gives for true, the same
            // value the unmute handler passes.
            handleAudioController(true, audioOffButton, audioOnButton)
        }
        addScreenControllers(primaryContainer, videoContainer, mediaMeta.dimension, displaySize, mediaController, videoView)
        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        layoutParams.gravity = Gravity.CENTER
        mediaController.layoutParams = layoutParams
        mediaController.visibility = View.GONE
        builderMeta.sdkInstance.logger.log { "$tag getVideoController() : completed" }
        return mediaController
    }

    private fun startVideo(v: View) {
        videoView.start()
    }

    private fun pauseVideo(v: View) {
        videoView.pause()
    }

    /**
     * Passes false to setMute, then updateVolume reads the view's resulting mute flag back and
     * applies it to the player.
     */
    private fun muteVideo(v: View, audioOffButton: ImageView, audioOnButton: ImageView) {
        videoView.setMute(false)
        updateVolume()
        handleAudioController(false, audioOffButton, audioOnButton)
    }

    /**
     * Passes true to setMute, then applies it to the player through updateVolume and switches the
     * buttons with true.
     */
    private fun unmuteVideo(v: View, audioOffButton: ImageView, audioOnButton: ImageView) {
        videoView.setMute(true)
        updateVolume()
        handleAudioController(true, audioOffButton, audioOnButton)
    }

    /**
     * Opens its own MediaMetadataRetriever, separate from the playback player, so the layout size
     * is known before prepare.
     */
    @Throws(CouldNotCreateViewException::class, IOException::class)
    private fun getVideoMeta(uri: Uri): RoundCallback {
        builderMeta.sdkInstance.logger.log {
            "$tag getVideoMeta() : uri: $uri"
        }
        val metaRetriever = MediaMetadataRetriever()
        try {
            metaRetriever.setDataSource(builderMeta.context, uri)
            val videoWidthStr =
                metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                    ?: throw CouldNotCreateViewException("unable to parse video width")

            val videoHeightStr =
                metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                    ?: throw CouldNotCreateViewException("unable to parse video height")

            // The audio flag is true only for the value "yes" in any case; a missing key counts as
            // no audio.
            val videoContainsAudio =
                metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO)
                    ?.equals("yes", ignoreCase = true) ?: false

            val metadata = RoundCallback(
                dimension = ViewDimension(
                    videoWidthStr.toInt(),
                    videoHeightStr.toInt()
                ),
                hasAudio = videoContainsAudio
            )
            builderMeta.sdkInstance.logger.log { "$tag getVideoMeta() : metadata: $metadata" }
            return metadata
        } catch (throwable: Throwable) {
            builderMeta.sdkInstance.logger.log(1, throwable) { "$tag unable to fetch video dimensions" }
            throw CouldNotCreateViewException("unable to fetch video dimensions")
        } finally {
            // Released in finally so the retriever is freed on both the success and the failure
            // path.
            metaRetriever.release()
        }
    }

    /**
     * Applies the view's mute flag to the player: volume 0 on both channels when muted, full
     * volume otherwise. It does nothing until onPrepared has stored the player.
     */
    private fun updateVolume() {
        val isMute = videoView.isMuted()
        builderMeta.sdkInstance.logger.log { "$tag updateVolume(): will try to update the media state to isMute=$isMute" }
        if (!::mediaPlayer.isInitialized) return
        if (isMute) {
            mediaPlayer.setVolume(0f, 0f)
        } else {
            mediaPlayer.setVolume(1f, 1f)
        }
        builderMeta.sdkInstance.logger.log { "$tag updateVolume(): updated media state to isMute=$isMute" }
    }
}

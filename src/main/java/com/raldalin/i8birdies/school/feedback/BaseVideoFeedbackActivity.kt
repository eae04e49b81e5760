/*
 * Plays a feedback video and screen-records it while the user works over it, then turns the
 * recorded segments into one cropped clip. The feedback comes from the intent, its video is
 * downloaded or read from a local path, and subclasses show it through showVideoPath. Each
 * recording run ends in ScreenRecorderCallback, which appends the saved file to segmentVideoFiles
 * and re-enters finishRecording when a stop was requested. finishRecording concatenates the
 * segments when there are several, crops the result to getCropSize scaled to video pixels, and
 * posts the result on EventBus2. It opens SendHomeworkFeedbackActivity and closes this screen
 * without waiting for the editing to finish.
 */
package com.raldalin.i8birdies.school.feedback

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioManager
import android.media.MediaFormat
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerControlView
import app.resources.ResourceIds
import app.resources.ResourceIds2
import app.resources.ResourceIds4
import app.resources.downloadVideo
import app.resources.postDelayedBlock
import app.ui.binding.BoardVideoBinding
import app.video.VideoEditor
import com.google.common.collect.Lists
import com.selvoza.framework.runDelayed
import com.selvoza.framework.setInvisibleOrShow
import com.selvoza.framework.util.JkLog
import com.raldalin.i8birdies.improve.aicoach.camera.CameraVideoUtils
import com.raldalin.i8birdies.improve.aicoach.result.ExoVideoPlayerView
import com.raldalin.i8birdies.improve.aicoach.result.isPlaying
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.util.AppUtil
import app.event.EventBus2
import java.io.File
import java.util.Timer
import java.util.TimerTask
import androidx.media3.common.util.Util
import app.util.ViewUtils.getDisplayMetrics

/**
 * Subclasses supply the layout-specific parts: the crop rectangle, the recording UI refresh and
 * how the resolved video path is shown.
 */
abstract class BaseVideoFeedbackActivity : OverlayTrackingActivity() {
    /**
     * Read on first use, which is resolveVideoPath during onInit2, so the intent must carry this
     * extra.
     */
    protected val feedback: VideoFeedback by lazy {
        getSerializableExtra2<VideoFeedback>("EXTRA_NAME_VIDEO_FEEDBACK")
    }

    /**
     * One instance is passed to every recorder start, so all segments report back to the same
     * callback and timer.
     */
    private val recorderCallback = ScreenRecorderCallback(this)

    /**
     * Gets one file per finished recording run; onPause stops a run, so a later startRecording
     * adds another segment.
     */
    private val segmentVideoFiles = Lists.newArrayList<File>()

    /**
     * Set by finishRecording when it has to stop a running recording first, so that onSaved or
     * onError calls finishRecording again once the stop lands.
     */
    private var stopRequested = false

    /**
     * Grows by 500 per timer tick and is not reset when a new segment starts, so it counts
     * recording time across all segments.
     */
    protected var elapsedMillis = 0L

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)

        // Notification channels exist only from API 26, so older versions pass the bare id to the
        // builder unregistered.
        val channelId =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel2("system", "ScreenRecorderService")
            } else {
                "system"
            }

        // Gives the recorder helper an ongoing, minimum-priority notification with empty text,
        // built on the channel above.
        ScreenRecorderHelper.setNotificationEngine(object : NotificationProvider {
            override fun getNotification(): Notification {
                return NotificationCompat.Builder(this@BaseVideoFeedbackActivity, channelId)
                    .setContentTitle(getString(ResourceIds4.screen_recorder_notification))
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(ResourceIds.ic_notification)
                    .setPriority(NotificationCompat.PRIORITY_MIN)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .setOngoing(true)
                    .setTicker("")
                    .setContentText("")
                    .build()
            }
        })

        resolveVideoPath()
    }

    override fun isTitlebarShown(): Boolean = false

    override fun hasAnimationType(): Boolean = true

    protected val isRecording: Boolean
        get() = ScreenRecorderHelper.isRecording

    /**
     * finishRecording relies on the outcome of this stop arriving later through recorderCallback
     * rather than here.
     */
    protected fun stopRecordingIfActive() {
        if (isRecording) {
            ScreenRecorderHelper.stopScreenRecorder()
        }
    }

    protected fun BoardVideoBinding.setMirrorEffect(isMirrorEffect: Boolean) {
        videoView.videoSurfaceView?.scaleX = if (isMirrorEffect) -1f else 1f
        // The board follows the surface's actual scale, so when videoSurfaceView is null the board
        // stays unmirrored whatever the flag.
        boardView.scaleX = if (videoView.videoSurfaceView?.scaleX == -1f) -1f else 1f
    }

    /** Mirrors the video of [binding] (and its board) or turns the mirror off. */
    protected fun setVideoMirrored(binding: BoardVideoBinding, mirrored: Boolean) = binding.setMirrorEffect(mirrored)

    /**
     * Prepares a muted, non-looping player at the given speed, wires the play and pause buttons,
     * then runs callback before PlayerEventListener is attached.
     */
    protected fun setupVideoPlayerView(
        playerView: ExoVideoPlayerView,
        controlView: PlayerControlView,
        uri: Uri,
        speed: Float = 1f,
        playWhenReady: Boolean = true,
        callback: ((ExoPlayer) -> Unit)? = null
    ) {
        playerView.prepare(
            uri,
            loopingEnabled = false,
            playWhenReady = playWhenReady
        ) { exoPlayer ->
            controlView.player = exoPlayer

            // The control layout may lack either button, so both are handled as nullable.
            val playButton = controlView.findViewById<View>(ResourceIds2.exo_play)
            val pauseButton = controlView.findViewById<View>(ResourceIds2.exo_pause)
            // Both buttons call the same toggle, which plays or pauses according to the player's
            // current state.
            playButton?.setOnClickListener {
                Util.handlePlayPauseButtonAction(controlView.player)
            }
            pauseButton?.setOnClickListener {
                Util.handlePlayPauseButtonAction(controlView.player)
            }
            exoPlayer.setPlaybackParameters(PlaybackParameters(speed))
            exoPlayer.setVolume(0f)

            callback?.invoke(exoPlayer)

            val slowMotionEnabled = playerView.tag is String

            exoPlayer.addListener(
                PlayerEventListener(
                    playerView = playerView,
                    player = exoPlayer,
                    playButton = playButton,
                    pauseButton = pauseButton
                )
            )
        }
    }

    /**
     * Keeps playback from starting on its own: at the first point where playback would begin it
     * pauses on a frame 40 ms in, and it rewinds when playback ends.
     */
    private class PlayerEventListener(
        private val playerView: ExoVideoPlayerView,
        private val player: ExoPlayer,
        private val playButton: View?,
        private val pauseButton: View?
    ) : Player.Listener {

        /**
         * Cleared after the first pause-and-seek, so the later play requests of the user are not
         * intercepted.
         */
        private var firstPlaybackPending = true

        /**
         * Both callbacks read the other value from the player, so the first-frame check fires
         * whichever of the two changes comes last.
         */
        override fun onPlaybackStateChanged(playbackState: Int) {
            val playWhenReady = player.getPlayWhenReady()
            handlePlaybackState(playWhenReady, playbackState)
        }

        override fun onEvents(player: Player, events: Player.Events
        ) {
            // The two buttons get opposite flags, so exactly one of them is shown, chosen by
            // Util.shouldShowPlayButton.
            if (events.containsAny(
                    Player.EVENT_PLAYBACK_STATE_CHANGED,
                    Player.EVENT_PLAY_WHEN_READY_CHANGED,
                    Player.EVENT_AVAILABLE_COMMANDS_CHANGED,
                ))
            {
                val showPlay = Util.shouldShowPlayButton(player)
                playButton?.setInvisibleOrShow(!showPlay)
                pauseButton?.setInvisibleOrShow(showPlay)
            }
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            val playbackState = player.getPlaybackState()
            handlePlaybackState(playWhenReady, playbackState)
        }

        override fun onPositionDiscontinuity(
            oldPosition: Player.PositionInfo,
            newPosition: Player.PositionInfo,
            reason: Int
        ) {
            // Any jump in position while playing, such as the seek to 0 after the end, leaves the
            // player paused.
            if (playerView.isPlaying()) {
                playerView.pause()
            }
        }

        private fun handlePlaybackState(playWhenReady: Boolean, playbackState: Int) {

            // Example: with playWhenReady true and STATE_BUFFERING on first load, the player
            // pauses and seeks to 40 ms, the flag clears, and the method returns before the ENDED
            // check.
            if (firstPlaybackPending && playWhenReady && (playbackState == Player.STATE_READY || playbackState == Player.STATE_BUFFERING)) {
                firstPlaybackPending = false
                playerView.pause()
                playerView.seekTo(40)
                return
            }

            if (playbackState == Player.STATE_ENDED) {
                playerView.seekTo(0)
            }
        }
    }

    /**
     * Without the capture permission it unmutes the microphone and starts the recorder service;
     * onActivityResult then handles request code 100000 and starts recording once permission is
     * granted.
     */
    protected fun startRecording() {
        if (ScreenRecorderHelper.isPermissionGranted()) {
            startScreenRecorder()
        } else {
            val audioManager =
                getSystemService(Context.AUDIO_SERVICE) as AudioManager
            if (audioManager.isMicrophoneMute) {
                // The microphone is unmuted while in communication mode, and the previous mode is
                // restored right after.
                val oldAudioMode = audioManager.mode
                audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
                if (audioManager.isMicrophoneMute) {
                    audioManager.isMicrophoneMute = false
                }
                audioManager.mode = oldAudioMode
            }
            ScreenRecorderHelper.startService(this)
        }
    }

    /**
     * The logic is included in the method:
     * - [ScreenRecorderHelper.onActivityResult]
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100000) {
            JkLog.logInfo(TAG, "-- onActivityResult(requestCode:$requestCode resultCode:$resultCode) --")
            ScreenRecorderHelper.onActivityResult(requestCode, resultCode, data)
            // Waits 500 ms before checking the permission; a refusal goes through
            // recorderCallback.onError, which refreshes the UI and continues a pending finish.
            runDelayed(500) {
                if (ScreenRecorderHelper.isPermissionGranted()) {
                    JkLog.logInfo(TAG, "continueScreenRecorder since screen recorder permission is already granted.")
                    startScreenRecorder()
                } else {
                    recorderCallback.onError("onActivityResult: User cancelled")
                }
                refreshRecordingUi()
            }
        }
    }

    /**
     * Returns x, y, width and height in screen pixels, in the order cropVideo destructures them;
     * finishRecording rescales them to video pixels.
     */
    abstract fun getCropSize(): Quadruple<Int, Int, Int, Int>

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel2(channelId: String, channelName: String): String {
        val chan = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_NONE)
        chan.lightColor = Color.BLUE
        chan.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        val service = (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        service.createNotificationChannel(chan)
        return channelId
    }

    /**
     * Turns recorder events into activity state: it runs the elapsed-time timer, collects saved
     * segments and resumes a pending finishRecording.
     */
    class ScreenRecorderCallback(private val activity: BaseVideoFeedbackActivity) :
        ScreenRecordCallback {

        /**
         * Replaced on every start because a cancelled java.util.Timer cannot schedule new tasks.
         */
        private var timer = Timer()

        override fun onStarted() {
            JkLog.logInfo(TAG, "-- ScreenRecorderListener: onStartRecord --")
            timer = Timer()
            // Ticks every 500 ms starting at once; each tick advances elapsedMillis.
            timer.schedule(RecordTimerTask(activity, this), 0, 500)
            activity.refreshRecordingUi()
        }

        override fun onSaved(file: File) {
            JkLog.logInfo(TAG, "-- ScreenRecorderListener: onRecordSuccess(${file.absolutePath}) --")
            timer.cancel()
            activity.segmentVideoFiles += file
            activity.refreshRecordingUi()

            // True only when finishRecording had to stop a live recording, so the saved segment is
            // now included in the result.
            if (activity.stopRequested) {
                activity.finishRecording()
            }
        }

        /**
         * A failed run adds no segment, but a pending finish still proceeds with whatever segments
         * exist.
         */
        override fun onError(message: String?) {
            JkLog.logErrorWithTag(TAG, "-- ScreenRecorderListener: onRecordFailed($message) --")
            timer.cancel()
            activity.refreshRecordingUi()

            if (activity.stopRequested) {
                activity.finishRecording()
            }
        }

        /**
         * Runs on the Timer's background thread, so all UI work is posted with runOnUiThread.
         */
        private class RecordTimerTask(
            private val activity: BaseVideoFeedbackActivity,
            private val callback: ScreenRecorderCallback
        ) : TimerTask() {
            override fun run() {
                activity.elapsedMillis += 500
                // Recording stops on its own after ten minutes
                if (activity.elapsedMillis >= 600000) {
                    // At 1200 ticks of 500 ms the timer stops and finishRecording runs on the UI
                    // thread; this tick still posts one more UI refresh.
                    callback.timer.cancel()
                    activity.runOnUiThread {
                        activity.finishRecording()
                    }
                }
                activity.runOnUiThread {
                    activity.refreshRecordingUi()
                }
            }
        }
    }

    /**
     * Rounds to the nearest integer for non-negative input: 101 at scale 1.5 gives 151.5 + 0.5 =
     * 152.
     */
    private fun scaleCoordinate(value: Int, scale: Float): Int {
        return (value * scale + 0.5f).toInt()
    }

    protected fun startScreenRecorder() {
        // Guards against a second start while a run is active, for example from the delayed
        // permission check.
        if (!isRecording) {
            ScreenRecorderHelper.startScreenRecorder(this, recorderCallback)
        }
    }

    abstract fun refreshRecordingUi()

    /**
     * Runs in two passes when recording: the first sets stopRequested, stops and returns, and the
     * recorder callback calls it again once the last segment is saved or has failed.
     */
    protected fun finishRecording() {
        startMainPresenter()
        stopRequested = isRecording
        if (isRecording) {
            stopRecordingIfActive()
            return
        } else {
            startMainPresenter()
            // With no saved segments there is nothing to edit, so the screen just closes.
            if (segmentVideoFiles.size <= 0) {
                finish()
                return
            }
        }

        // The list is copied and cleared so onDestroy does not delete files the editor is still
        // reading, and a later call finds it empty.
        val videoFiles = Lists.newArrayList(segmentVideoFiles)
        segmentVideoFiles.clear()

        val cropSize = getCropSize()
        // Width comes from the first segment's video track; the !! throws if that file has no
        // readable video track.
        val format = CameraVideoUtils.getVideoTrackFormat(videoFiles[0].absolutePath)!!

        // Maps screen to video pixels: a 720-wide recording on a 1080-wide display gives 0.667, so
        // crop x 300 becomes 200.
        val scale = format.getInteger(MediaFormat.KEY_WIDTH)
            .toFloat() /  getDisplayMetrics(this).widthPixels
        JkLog.logInfo(TAG, "scale:${scale}" )
        val newCropSize = Quadruple(
            scaleCoordinate(cropSize.first,scale),
            scaleCoordinate(cropSize.second,scale),
            scaleCoordinate(cropSize.third,scale),
            scaleCoordinate(cropSize.fourth,scale),
        )
        JkLog.logInfo(TAG, "cropSize= ${newCropSize.first}, ${newCropSize.second}, ${newCropSize.third}, ${newCropSize.fourth}")

        val startTime = System.currentTimeMillis()
        // Delay is startTime + 500 - now clamped to 0..500: a result after 120 ms is posted 380 ms
        // later, one after 900 ms at once; on failure the posted result may be null.
        val onFinished: (String?) -> Unit = { result ->
            runDelayed(
                (startTime + 500 - System.currentTimeMillis()).coerceAtMost(500)
                    .coerceAtLeast(0)
            ) {
                EventBus2.instance.post(
                    "EVENT_VIDEO_FEEDBACK_RESULT_UPDATED",
                    Bundle().apply {
                        putSerializable("BASE_ID", feedback.id)
                        putSerializable("EVENT_BUNDLE_VIDEO_FEEDBACK_RESULT", result)
                    }
                )
            }
            videoFiles.forEach { it.delete() }
            JkLog.logInfo(TAG, "finishScreenRecorder  onFinished:$result")
        }

        // One segment is cropped directly; several are first joined into a new output file, and
        // cropVideo then deletes that joined file.
        if (videoFiles.size == 1) {
            cropVideo(
                newCropSize,
                videoFiles.first().absolutePath,
                onFailed = onFinished,
                onSuccess = onFinished
            )
        } else {
            ScreenRecorderHelper.createOutputFile().absolutePath.also {
                VideoEditor.concatVideos(
                    AppUtil.appContext,
                    videoFiles.map { it.absolutePath },
                    it,
                    onFailed = onFinished,
                    onSuccess = { concatFilePath ->
                        cropVideo(
                            newCropSize,
                            concatFilePath,
                            onFailed = onFinished,
                            onSuccess = onFinished
                        )
                    }
                )
            }
        }

        // Opens the next screen right away; the editing keeps running on the application context
        // and reports through EventBus2.
        SendHomeworkFeedbackActivity.launch(this, feedback, isFromAlbum = getIntent().getBooleanExtra(
            "EXTRA_FROM_ALBUM",false))
        finish()
    }

    /**
     * Prefers the homework video id, then the swing review's; the second lambda given to
     * downloadVideo calls this method again, and without an id the local videoPath must be
     * non-null.
     */
    private fun resolveVideoPath() {
        startMainPresenter()
        val videoId = feedback.homework?.videoId
            ?: feedback.swingReview?.swingVideo?.videoInfo?.videoId
        if (videoId != null) {
            videoId.downloadVideo(null, {
                    resolveVideoPath()
                }) {
                playVideoFile(it)
            }
        } else {
            val file = feedback.videoPath!!
            playVideoFile(file)
        }
    }

    private fun playVideoFile(file: String) {
        // A missing file closes the screen; otherwise the path reaches the subclass after a 200 ms
        // delay.
        if (!file.isExistingFile) {
            finish()
        } else {
            postDelayedBlock(200) {
                showVideoPath(file)
                refreshMainPresenter()
            }
        }
    }

    protected abstract fun showVideoPath(videoPath: String)

    /**
     * Crops into a new output file and deletes the input file whether the crop succeeds or fails,
     * then forwards the outcome.
     */
    private fun cropVideo(
        cropSize: Quadruple<Int, Int, Int, Int>,
        filePath: String,
        onFailed: (String?) -> Unit,
        onSuccess: (String) -> Unit
    ) {
        ScreenRecorderHelper.createOutputFile().absolutePath.also {
            val (x, y, w, h) = cropSize
            VideoEditor.cropVideo(
                AppUtil.appContext,
                filePath,
                it,
                x, y, w, h,
                onFailed = {
                    File(filePath).delete()
                    onFailed(it)
                },
                onSuccess = {
                    File(filePath).delete()
                    onSuccess(it)
                }
            )
        }
    }

    /**
     * Stopping here saves the current run as a segment, so recording can resume later as a new
     * segment.
     */
    override fun onPause() {
        super.onPause()
        JkLog.logInfo(TAG, "-- onPause --")
        stopRecordingIfActive()
    }

    /**
     * Deletes segments that finishRecording never handed to the editor.
     */
    override fun onDestroy() {
        ScreenRecorderHelper.stopService(this)
        segmentVideoFiles.forEach {
            it.delete()
        }
        super.onDestroy()
    }

    companion object {
        /**
         * Both accessors return this same array instance.
         */
        val PLAYBACK_SPEEDS = arrayOf(0.5f, 1.0f, 2.0f)

        fun speedOptions() = PLAYBACK_SPEEDS

        fun playbackSpeeds() = PLAYBACK_SPEEDS
    }
}

private const val TAG = "BaseVideoFeedbackActivity"

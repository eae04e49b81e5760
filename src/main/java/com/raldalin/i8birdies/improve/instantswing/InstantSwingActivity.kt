/*
 * Runs a live camera screen that feeds each frame to pose-based swing detection and records every
 * detected swing to a file. When the preview TextureView becomes available, the camera permission
 * is checked, and then startCamera opens the camera, builds the preview and analysis surfaces,
 * starts the recorder and connects one capture session to all of them. SwingFrameWorker processes
 * frames on the analysis thread and posts each detector result to the main thread, where
 * onDetectionResult moves the stats view through the setup, ready, swing-start and swing-end
 * states. A swing start begins muxing into a new file and appends a SwingRecord. A swing finish
 * either discards that record or stops muxing and shows playback one second later. onPause tears
 * capture down through stopCapture, and onResume restarts it.
 */
package com.raldalin.i8birdies.improve.instantswing

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.graphics.ImageFormat
import android.graphics.PixelFormat
import android.graphics.SurfaceTexture
import android.hardware.HardwareBuffer
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.media.ImageReader
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.util.Size
import android.view.Surface
import android.view.TextureView
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.selvoza.framework.isAlive
import com.selvoza.framework.isApiAtLeast
import com.selvoza.framework.util.JkLog
import com.selvoza.framework.util.SharedPreferencesManager
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.improve.ImproveSettings
import com.raldalin.i8birdies.improve.SlowMotionCameraHelper
import com.raldalin.i8birdies.improve.instantswing.view.SwingStats
import com.raldalin.i8birdies.improve.swingdetector.SwingDetector
import com.raldalin.i8birdies.improve.swingdetector.SwingDetector.SwingDetectorResult
import com.raldalin.i8birdies.proshop.PremiumTutorialActivity
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.permission.PermissionUtils
import app.ui.binding.InstantSwingBinding
import feed.util.FeedExtensions
import com.google.mlkit.vision.common.InputImage
import java.io.File
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.permission.PermissionRequestDialog
import app.pose.analysis.PoseDetector
import com.raldalin.i8birdies.R
import app.resources.getHalfBaseSize
import app.resources.postDelayedBlock
import app.resources.setDebouncedClickListener as setDebouncedOnClickListener
import app.resources.startActivityForResultAnimated
import com.raldalin.i8birdies.R.color as DialogTheme
import app.util.ThreadUtils
import app.util.ToastUtils
import app.view.applyWindowInsets
import app.view.setInvisible
import app.view.setVisible

class InstantSwingActivity : OverlayTrackingActivity() {

    private val tag = "InstantSwing"

    val binding: InstantSwingBinding by lazy {
        InstantSwingBinding.inflate(layoutInflater)
    }

    val cameraManager: CameraManager by lazy {
        getSystemService(Context.CAMERA_SERVICE) as CameraManager
    }

    /**
     * Set once in onInit2: the front camera when settings.autoFocus is true, the back camera
     * otherwise. openCamera finishes the activity while this is empty, and frameWorker reads the
     * sensor orientation for whatever id is set when it is first accessed.
     */
    var cameraId = ""

    /**
     * Both threads start at construction and quit in onDestroy. Camera callbacks and session setup
     * use this looper, and image frames use the analysis looper, so pose detection never blocks
     * camera events.
     */
    private val cameraThread = HandlerThread("Camera").apply { start() }
    private val cameraHandler = Handler(cameraThread.looper)

    private val analysisThread = HandlerThread("Analysis").apply { start() }
    private val analysisHandler = Handler(analysisThread.looper)

    /**
     * Assigned in openCamera and session in startCamera. closeCamera wraps every access in
     * runCatching, so calling it before these are set only swallows the uninitialized-property
     * exception.
     */
    private lateinit var cameraDevice: CameraDevice

    private lateinit var session: CameraCaptureSession

    /**
     * Recreated on every camera start in createPreviewSurface, then closed and nulled in
     * releaseCamera.
     */
    private var imageReader: ImageReader? = null

    /**
     * Non-null only when settings.sound is true. It takes camera frames and draws them both to the
     * preview texture and to the image reader surface.
     */
    private var previewRecorder: InstantSwingGlRenderer? = null

    /**
     * Lives from startRecording to stopRecording. isRecording keeps a second start or stop from
     * doing anything.
     */
    var videoRecorder: InstantSwingRecorder? = null
        private set
    private var isRecording = false

    /**
     * Both sizes are set in openCamera and read by createPreviewSurface and startRecording, so
     * openCamera must complete first.
     */
    private lateinit var previewSize: Size
    private lateinit var outputSize: Size

    /**
     * onSwingStarted appends one entry per swing start that got a file, so the last entry is the
     * swing in progress. A failed finish removes it, and onDestroy deletes the files of any that
     * remain.
     */
    private val swingRecords = mutableListOf<SwingRecord>()

    val settings = ImproveSettings()
    private var swingDetector = SwingDetector()

    val frameWorker: ImageFrameProcessor by lazy {
        SwingFrameWorker(
            this,
            SlowMotionCameraHelper.getSensorOrientationById(cameraManager, cameraId)
        )
    }

    /**
     * The exit confirmation dialog. While it is showing, timeoutRunnable shows no setup hint.
     */
    private var startDialog: Dialog? = null
    private var setupDialog: Dialog? = null

    /**
     * Posted 30 seconds after the detector reports a non-ready status. It replaces any showing
     * setup hint with a dialog that offers the tutorial.
     */
    private val timeoutRunnable = object : Runnable {
        override fun run() {
            if (this@InstantSwingActivity.isAlive() && startDialog == null) {
                setupDialog?.dismiss()
                setupDialog = DialogUtil.showStyledConfirmDialog(
                    this@InstantSwingActivity,
                    R.string.hint_if_setup_trouble,
                    R.string.hint_look_to_tuttural,
                    R.string.got_it,
                    R.string.watch_tutorial,
                    { dialog, position ->
                        dialog.dismiss()
                        setupDialog = null
                        // Position 0 opens the tutorial. Otherwise, if the stats view is still
                        // preparing, the runnable reposts itself so the hint returns in another 30
                        // seconds.
                        if (position == 0) {
                            startTutorial(this@InstantSwingActivity, "in_app")
                        } else if (binding.swingStatsView.pendingStats.isPreparing) {
                            ThreadUtils.removeCallbacks(this)
                            ThreadUtils.postDelayed(this, 30000)
                        }
                    },
                    DialogTheme.ACCENT
                )
            }
        }
    }

    /**
     * Shows playback only while resumed and with no fragment on the back stack, so a second swing
     * cannot stack a second player. The fragment's callback makes the preview visible again and
     * resumes the frame worker that onSwingFinished paused.
     */
    private fun showPlayback(videoRecord: SwingRecord?) {
        if (videoRecord != null &&
            this.isResumed && this.supportFragmentManager.backStackEntryCount <= 0
        ) {
            supportFragmentManager.popBackStack()

            val transaction = this.supportFragmentManager.beginTransaction()
            transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
            transaction.setReorderingAllowed(true)
            val containerId = R.id.fragment_container
            val fragment = SwingPlaybackFragment {
                binding.preview.setVisible()
                frameWorker.resume()
            }
            val args = Bundle()
            args.putSerializable("VIDEO_URL", videoRecord)
            // The flag stored under "IS_Front_Camera" is settings.autoFocus, the same value that
            // chose the front camera in onInit2.
            args.putBoolean(
                "IS_Front_Camera",
                settings.autoFocus
            )
            fragment.arguments = args
            transaction.replace(containerId, fragment)
            transaction.addToBackStack(null)
            transaction.commit()
            binding.preview.setInvisible()
        }
    }

    /**
     * Loads frame 0 of the recorded file into the preVideo thumbnail. A tap on valueText then
     * opens annotation for this same record.
     */
    private fun showSnapshot(videoRecord: SwingRecord?) {
        if (videoRecord == null) {
            return
        }
        binding.snapshot.setVisible()
        binding.preVideo.loadImage(0, videoRecord.videoFile.absolutePath)
        binding.valueText.setOnClickListener {
            SwingAnnotateActivity.start(
                this,
                videoRecord,
                settings.autoFocus
            )
        }
    }

    /**
     * Builds the analysis ImageReader at half the output size, swapping the dimensions when the
     * sensor is rotated 90 or 270 degrees. For example, an output of 1280x720 with a sensor
     * orientation of 90 gives a 360x640 reader. Without sound, the camera writes YUV into the
     * reader directly and the preview surface wraps the TextureView at previewSize. With sound, an
     * RGBA reader is fed by the GL renderer instead. Returns null if the texture has gone away.
     */
    private fun createPreviewSurface(
        encoderSurface: SurfaceTexture,
        srcWidth: Int,
        srcHeight: Int
    ): Surface? {
        val characteristics =
            cameraManager.getCameraCharacteristics(cameraId)
        val sensorOrientation = SlowMotionCameraHelper.getSensorOrientation(characteristics)
        val dst_width = if (sensorOrientation == 0 ||
            sensorOrientation == 180
        ) outputSize.width else outputSize.height
        val dst_height = if (sensorOrientation == 0 ||
            sensorOrientation == 180
        ) outputSize.height else outputSize.width
        val width = dst_width / 2
        val height = dst_height / 2
        val format = if (settings.sound) PixelFormat.RGBA_8888 else ImageFormat.YUV_420_888
        // On API 33 and above, ImageReader.Builder sets usage flags so the GPU can write the
        // buffers and the CPU can read them. Older versions use newInstance. Both paths keep 3
        // images.
        imageReader =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                ImageReaderBuilderFactory.createBuilder(width, height).setMaxImages(3)
                    .setImageFormat(format)
                    .setUsage(
                        HardwareBuffer.USAGE_GPU_COLOR_OUTPUT or HardwareBuffer.USAGE_CPU_READ_OFTEN
                    )
                    .build()
            else
                ImageReader.newInstance(width, height, format, 3)
        // The listener runs on the analysis handler, and the worker is resumed before the session
        // starts delivering frames.
        imageReader!!.setOnImageAvailableListener(frameWorker, analysisHandler)
        frameWorker.resume()

        // In this branch the camera writes straight into the reader, which is why startCamera adds
        // imageReader.surface to the session.
        if (!settings.sound) {
            val surfaceTexture = binding.preview.surfaceTexture ?: return null
            surfaceTexture.setDefaultBufferSize(
                previewSize.width,
                previewSize.height
            )
            return Surface(surfaceTexture)
        }

        val outputWidth = outputSize.width
        val outputHeight = outputSize.height
        previewRecorder = InstantSwingGlRenderer(
            encoderSurface, srcWidth, srcHeight, outputWidth,
            outputHeight, imageReader?.surface, width, height
        )
        previewRecorder!!.start()
        return previewRecorder!!.inputSurface
    }

    /**
     * The recorder starts before any swing happens. A file is attached only later, through
     * startMuxing in onSwingStarted.
     */
    private fun startRecording() {
        if (isRecording) {
            return
        }
        val sensorOrientation = SlowMotionCameraHelper
            .getSensorOrientationById(cameraManager, cameraId)
        val recorder = InstantSwingRecorder(sensorOrientation, outputSize, false)
        recorder.start()
        videoRecorder = recorder
        isRecording = true
    }

    /**
     * Each step has its own runCatching, so one failure or an uninitialized session never skips
     * closing the device.
     */
    private fun closeCamera() {
        runCatching { session.stopRepeating() }
        runCatching { session.close() }
        runCatching { cameraDevice.close() }
    }

    /**
     * Stops the renderer before closing the reader it draws into. stopCapture calls this after
     * closeCamera, so the camera has already stopped writing.
     */
    private fun releaseCamera() {
        runCatching { previewRecorder?.stop() }
        previewRecorder = null
        frameWorker.reset()
        runCatching { imageReader?.close() }
        imageReader = null
    }

    /**
     * A failure in stop is logged but does not skip release, and the recorder state is reset
     * either way.
     */
    private fun stopRecording() {
        videoRecorder?.let { recorder ->
            if (isRecording) {
                runCatching { recorder.stop() }.onFailure { e ->
                    JkLog.logErrorWithTag(tag, "stop mediaRecorder fail: ${e.message}")
                }
                recorder.release()
                isRecording = false
                videoRecorder = null
            }
        }
    }

    /**
     * Called from onSurfaceTextureAvailable. With the permission already granted, the camera
     * starts at once. Otherwise the request dialog's result goes to onPermissionResult.
     */
    private fun requestCameraPermission() {
        if (PermissionUtils.isPermissionGranted(this, Manifest.permission.CAMERA)) {
            startCamera()
            return
        }
        checkPermission(this) {
            onPermissionResult(it)
        }
    }

    private fun onPermissionResult(granted: Boolean) {
    }

    /**
     * Maps each detector readiness value one-to-one to a stats-view state.
     */
    private fun SwingDetectorResult.ReadyStatus.toSwingStats() = when (this) {
        SwingDetectorResult.ReadyStatus.READY -> SwingStats.READY
        SwingDetectorResult.ReadyStatus.NONE -> SwingStats.PREPARE_NONE
        SwingDetectorResult.ReadyStatus.OUT_OF_BOUND -> SwingStats.PREPARE_OUT_OF_BOUND
        SwingDetectorResult.ReadyStatus.TOO_FAR -> SwingStats.PREPARE_TOO_FAR
        SwingDetectorResult.ReadyStatus.TOO_NEAR -> SwingStats.PREPARE_TOO_NEAR
        SwingDetectorResult.ReadyStatus.TOO_HIGH -> SwingStats.PREPARE_TOO_HIGH
        SwingDetectorResult.ReadyStatus.TOO_LOW -> SwingStats.PREPARE_TOO_LOW
        SwingDetectorResult.ReadyStatus.TOO_LEFT -> SwingStats.PREPARE_TOO_LEFT
        SwingDetectorResult.ReadyStatus.TOO_RIGHT -> SwingStats.PREPARE_TOO_RIGHT
    }

    /**
     * Runs on the main thread and compares each result with the state currently shown. A READY
     * result cancels the setup timeout. It then starts a swing once, finishes a swing that was in
     * progress, or shows READY once. Any other result acts only when its mapped state differs from
     * the shown state: a swing in progress is finished, otherwise the new state is shown, and the
     * 30-second hint is rearmed. For example, a null result while PREPARE_TOO_FAR is shown
     * displays UNKNOWN and reposts the timeout.
     */
    private fun onDetectionResult(result: SwingDetectorResult?) {
        val preStatus = binding.swingStatsView.pendingStats
        if (result != null && result.readyStatus == SwingDetectorResult.ReadyStatus.READY) {
            ThreadUtils.removeCallbacks(timeoutRunnable)
            setupDialog?.apply {
                this.dismiss()
            }
            this@InstantSwingActivity.setupDialog = null
            if (result.isSwingStarted) {
                if (preStatus != SwingStats.SWING_START) {
                    onSwingStarted(result)
                }
            } else if (preStatus == SwingStats.SWING_START) {
                onSwingFinished(result)
            } else if (preStatus != SwingStats.READY) {
                binding.swingStatsView.setStats(SwingStats.READY)
                StatisticsUtil.trackSwingPlaybackStage("Body Detected")
            }
        } else if (preStatus != result?.readyStatus?.toSwingStats()) {
            if (preStatus == SwingStats.SWING_START) {
                onSwingFinished(result)
            } else {
                binding.swingStatsView.setStats(result?.readyStatus?.toSwingStats() ?: SwingStats.UNKNOWN)
            }
            StatisticsUtil.trackSwingPlaybackStage("Setup")
            ThreadUtils.removeCallbacks(timeoutRunnable)
            ThreadUtils.postDelayed(timeoutRunnable, 30000)
        }
    }

    /**
     * Treats a missing record, a null result or a missing detectedSwing as a failure. In that case
     * the last record and its file are dropped, muxing stops with true, and the readiness state is
     * shown. On success the worker is paused so no new detection runs during playback, and the
     * result is attached to the record.
     */
    fun onSwingFinished(result: SwingDetectorResult?) {
        JkLog.logMessageWithTag(tag, "on Swing finished")
        val swingRecord = swingRecords.lastOrNull()
        if (swingRecord == null || result == null || result.detectedSwing == null) {
            swingRecord?.let { swingRecords.remove(it) }
            swingRecord?.videoFile?.delete()
            binding.swingStatsView.setStats(result?.readyStatus?.toSwingStats() ?: SwingStats.UNKNOWN)

            videoRecorder?.stopMuxing(true)
            logSwingStatus(
                null, null, false, "("
                        + result?.detectedSwing?.setupSegment?.endMarker?.index + ")"
            )
        } else {
            binding.swingStatsView.setStats(SwingStats.SWING_END)

            videoRecorder?.stopMuxing()
            StatisticsUtil.trackSwingPlaybackStage("Swing Detected")
            frameWorker.pause()
            swingRecord.detectResult = result
            logSwingStatus(
                null, null, true,
                result.detectedSwing.followThroughSegment?.endMarker?.index.toString()
            )

            // After one second, showPlayback checks isResumed again, so a paused screen skips the
            // player, but the snapshot is still shown.
            postDelayedBlock(1000) {
                showPlayback(swingRecord)
                showSnapshot(swingRecord)
                setRecordingTag(videoRecorder)
            }
        }
    }

    /**
     * SWING_START is set before the file is created, so later started results see it and do not
     * call this again. If no file can be created, only a toast appears and no record is added.
     */
    fun onSwingStarted(result: SwingDetectorResult) {
        JkLog.logMessageWithTag(
            tag, "on Swing detected - preStatus(" +
                    binding.swingStatsView.pendingStats + ")"
        )
        binding.swingStatsView.setStats(SwingStats.SWING_START)

        val recordFile: File? = FeedExtensions.createRecordFile(this, true)
        if (recordFile == null) {
            ToastUtils.showToast(this, R.string.save_picture_failed)
        } else {
            // The frame's estimated time in nanoseconds is divided by 1000 for startMuxing, and
            // the callback's value is multiplied by 1000 back to nanoseconds. For example,
            // 2,000,000,000 becomes 2,000,000.
            val offsetUs = frameWorker.estimateTimestampNs(result.swingStartMarker.index)

            val swingRecord = SwingRecord(recordFile, frameWorker.startTimestampNs)
            videoRecorder?.startMuxing(recordFile, offsetUs / 1000) {
                swingRecord.firstFrameOffsetTimeNs = it * 1000
            }
            swingRecords.add(swingRecord)

            logSwingStatus(
                null, null, false,
                "(" + result.swingStartMarker.index + ")"
            )
        }
    }

    /**
     * Runs on the main dispatcher, and the order is required. openCamera sets the device and
     * sizes, createPreviewSurface and startRecording need outputSize, and the session needs every
     * surface. Each failure finishes the activity, and the detector starts only once the session
     * exists.
     */
    fun startCamera() = lifecycleScope.launch(Dispatchers.Main) {
            val surfaceTexture = binding.preview.surfaceTexture
            if (surfaceTexture == null) {
                finish()
                return@launch
            }

            openCamera()
            if (isFinishing) {
                return@launch
            }
            val previewSurface = createPreviewSurface(
                surfaceTexture,
                binding.preview.width, binding.preview.height
            )
            if (previewSurface == null) {
                finish()
                return@launch
            }

            startRecording()

            // With sound, the reader is fed by the GL renderer, so only the camera-facing surfaces
            // are listed.
            val surfaces = if (settings.sound) arrayOf(
                previewSurface,
                videoRecorder!!.inputSurface
            ) else arrayOf(
                previewSurface, imageReader!!.surface,
                videoRecorder!!.inputSurface
            )
            val captureSession = SlowMotionCameraHelper.connect(
                cameraDevice, cameraManager,
                cameraHandler, settings, *surfaces
            )

            if (captureSession == null) {
                finish()
                return@launch
            }
            session = captureSession
            swingDetector.start()
        }

    /**
     * Stops recording first, then the session and device, then the renderer and reader, and only
     * then the detector, stats and pending hint. onPause calls this on every pause.
     */
    fun stopCapture() {
        this.stopRecording()
        this.closeCamera()
        this.releaseCamera()
        swingDetector.stop()
        binding.swingStatsView.setStats(SwingStats.UNKNOWN)
        ThreadUtils.removeCallbacks(timeoutRunnable)

        logSwingStatus(null, null)
    }

    /**
     * Chooses previewSize for the current display and outputSize from the 1280 and 720 request. It
     * then opens the device with a disconnect callback that finishes the activity, and applies the
     * preview transform with previewSize and 0.
     */
    private suspend fun openCamera() {
        if (cameraId.isEmpty()) {
            finish()
            return
        }

        val characteristics = cameraManager.getCameraCharacteristics(cameraId)
        // Activity.display is used from API 30. Older versions use defaultDisplay, and the !!
        // throws if no display is returned.
        val display = if (isApiAtLeast(Build.VERSION_CODES.R)) {
            this.display
        } else {
            windowManager.defaultDisplay
        }
        previewSize = SlowMotionCameraHelper.chooseVideoSize(
            characteristics, display!!
        )

        val characteristics1 = cameraManager.getCameraCharacteristics(cameraId)
        val size = SlowMotionCameraHelper
            .chooseVideoSizeForRatio(characteristics1, 1280, 720)
        outputSize = size

        val device = SlowMotionCameraHelper
            .openCamera(cameraManager, cameraId, cameraHandler) {
                JkLog.logMessage("Camera was disconnected")
                finish()
            }

        if (device == null) {
            finish()
            JkLog.logMessage("Failed to open camera")
            return
        }
        cameraDevice = device
        SlowMotionCameraHelper.configureTextureTransform(
            binding.preview, previewSize, 0
        )
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        setExcludedViewIds(View.NO_ID)
        setSkipWrap(true)
        super.onInit2(savedInstanceState)
        setContentView(binding.root)
        // cameraId is set before the listener is installed because the listener's availability
        // callback is what starts the camera.
        cameraId = if (settings.autoFocus)
            SlowMotionCameraHelper.findFrontCameraId(cameraManager)
        else
            SlowMotionCameraHelper.findBackCameraId(cameraManager)

        binding.preview.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int
            ) {
                requestCameraPermission()
            }

            // Keeps the GL renderer's output size in step with the view when the sound path is
            // active.
            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
                if (previewRecorder != null) {
                    previewRecorder!!.setWindowSize(width, height)
                }
            }

            // Returning false tells TextureView that the app, not the view, releases the
            // SurfaceTexture.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                return false
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
            }
        }
        binding.imageView.setOnClickListener { onExitRequested() }
        binding.title.applyWindowInsets(
            start = true,
            insetTypeMask = WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
        )
        binding.title.setDebouncedOnClickListener {
            startTutorial(this, "in_app")
        }
        binding.preVideo.applyWindowInsets(start = true)
        binding.preVideo.setCornerPercentage(-1f)
        binding.preVideo.cornerRadius = getHalfBaseSize()
        buildOverlayControls()
    }

    override fun onBackPressed() {
        onExitRequested()
    }

    /**
     * Pops the playback fragment if one is shown. Otherwise it pauses detection while the
     * confirmation is open: position 1 finishes the activity and any other choice resumes the
     * worker.
     */
    private fun onExitRequested() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            frameWorker.pause()
            startDialog = DialogUtil.showConfirmDialogWithResources(
                this, R.string.exit_improve, R.string.record_will,
                R.string.ok, R.string.cancel, this::onExitConfirmed
            )
        }
    }

    private fun onExitConfirmed(dialog: Dialog, position: Int) {
        startDialog = null
        dialog.dismiss()
        if (position == 1) {
            finish()
        } else {
            frameWorker.resume()
        }
    }

    /**
     * quitSafely lets already-queued messages run before the loopers stop. Recordings still in
     * swingRecords are deleted so their files do not outlive the screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        cameraThread.quitSafely()
        analysisThread.quitSafely()

        videoRecorder?.release()

        swingRecords.forEach {
            it.videoFile.delete()
        }
    }

    override fun onPause() {
        super.onPause()
        this.stopCapture()
    }

    /**
     * On the first launch the texture is not yet available and the listener starts the camera. On
     * later resumes the texture still exists, so capture restarts here, and without permission the
     * activity finishes instead of asking again.
     */
    override fun onResume() {
        super.onResume()
        if (!binding.preview.isAvailable) {
            return
        }
        if (PermissionUtils.isPermissionGranted(this, Manifest.permission.CAMERA)) {
            startCamera()
        } else {
            finish()
        }
    }

    companion object {
        /**
         * Calls back true at once when the permission is already granted. Otherwise it shows the
         * request dialog with request code 103 and passes the callback on.
         */
        private fun checkPermission(activity: BaseActivity, grantedCallback: (Boolean) -> Unit) {
            if (PermissionUtils.isPermissionGranted(activity, Manifest.permission.CAMERA)) {
                grantedCallback(true)
            } else {
                PermissionRequestDialog(
                    activity, 103, activity,
                    grantedCallback
                )
                    .setTitleResId(R.string.title_request_camera_permission)
                    .setMessageResId(R.string.message_request_camera_permission)
                    .build()
                    .show()
            }
        }

        /**
         * Opens tutorial type 7. When it returns, the tutorial preference flag is stored as true
         * before the caller's callback runs. The tracking event fires at launch, not at the
         * result.
         */
        fun startTutorial(
            activity: BaseActivity, source: String, anima: Int = 1,
            callback: ActivityResultCallback<ActivityResult>? = null
        ) {
            activity.startActivityForResultAnimated(
                PremiumTutorialActivity::class.java,
                "KEY_TUTORIAL_TYPE" to 7,
                "KEY_TUTORIAL_FINISHED" to true,
                animaType = anima
            ) {
                SharedPreferencesManager.put(
                    SharedPreferencesManager.PrefKey.ofBoolean("userManager.user", "instant_swing_playback_tutorial"),
                    true
                )
                callback?.onActivityResult(it)
            }
            StatisticsUtil.trackEnterSwingPlayback(source, "tutorial")
        }
    }

    /**
     * Runs pose detection on every frame, but analysis, the joint overlay and swing detection run
     * only once the start timestamp is set. Frame time is passed to the detector in milliseconds,
     * so 33,366,000 ns becomes 33.
     */
    class SwingFrameWorker(
        private val activity: InstantSwingActivity,
        cameraOrientation: Int
    ) : ImageFrameProcessor(cameraOrientation, 30) {

        @Throws(InterruptedException::class, ExecutionException::class)
        override fun processFrame(img: InputImage, frameTimeNs: Long) {
            lock.markJointStart()
            val frame = PoseDetector.instance.detectPoses(img)
            if (!isStartTimestampUnset) {
                lock.startAnalysis()
                activity.updateJointOverlay(frame)
                val result = activity.swingDetector.detect(
                    frameCount, frameTimeNs / 1000000, frame
                )
                // Detection runs on the analysis handler thread; the result is handled on the
                // main thread.
                activity.runOnUiThread { activity.onDetectionResult(result) }
            }
        }

    }
}

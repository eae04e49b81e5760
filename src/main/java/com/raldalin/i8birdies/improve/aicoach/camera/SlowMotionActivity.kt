/*
 * Shows a Camera2 preview on a TextureView and records slow-motion video into a temporary file
 * through a MediaRecorder fed by a persistent input surface, then opens a review screen for the
 * result. Once the texture surface exists (or on resume), initializeCamera picks a preview size,
 * opens the camera and starts a preview-only session. It then either reads the cached 120 fps
 * support flag or runs a one-second test recording to set it. The record button rebuilds the
 * session with the recorder surface, starts the recorder and timer, and schedules stopAction;
 * stopping releases the recorder and finishes the activity. previewSize must be assigned before
 * the lazy surface or recorder is first read.
 */
package com.raldalin.i8birdies.improve.aicoach.camera

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.media.MediaCodec
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.util.Size
import android.view.Surface
import android.view.TextureView
import androidx.lifecycle.lifecycleScope
import com.selvoza.framework.setMargins
import com.selvoza.framework.util.JkLog
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.golf.common.bean.domain.user.UserId
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.feed.selector.MediaSelectorActivity
import com.raldalin.i8birdies.improve.SlowMotionCameraHelper
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.school.coach.SwingReviewDetailActivity
import com.raldalin.i8birdies.school.coach.SwingReviewSelectActivity
import com.raldalin.i8birdies.scoring.setupFullScreenWindow
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import app.ui.binding.MediaPickerBinding
import app.view.dpToPxInt
import extensions.getStringValue
import extensions.putStringValue
import app.view.setGone
import app.view.setVisible
import java.io.Serializable
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.Timer
import java.util.TimerTask
import kotlin.coroutines.resume
import kotlin.math.sign
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.resources.ResourceIds
import app.resources.postDelayedBlock
import app.resources.setDebouncedClickListener
import utils.createVideoFile
import app.util.ThreadUtils
import app.util.ViewUtils

class SlowMotionActivity: OverlayTrackingActivity() {
    private val binding by lazy { MediaPickerBinding.inflate(layoutInflater) }

    private var isRecording = false
    private var elapsedMillis = 0L

    /**
     * Falls back to 120000 ms when the extra is absent; it only limits recordings made at a
     * capture rate other than 120.
     */
    private val maxDuration by lazy { getSerializableExtra<Long?>("MAX_DURATION") ?: 120000L }

    private val cameraManager by lazy { getSystemService(CAMERA_SERVICE) as CameraManager }
    /**
     * Camera callbacks and repeating requests run on this thread's handler, and onDestroy quits
     * it.
     */
    private val cameraThread = HandlerThread("CameraThread").apply { start() }
    private val cameraHandler = Handler(cameraThread.looper)
    /**
     * Each id stays empty when no lens faces that way, and initializeCamera does nothing for an
     * empty currentCameraId.
     */
    private var primaryCameraId = ""
    private var secondaryCameraId = ""
    private var currentCameraId = ""
    private lateinit var cameraDevice: CameraDevice
    private lateinit var session: CameraCaptureSession
    private lateinit var previewSize: Size

    /**
     * Set to 30 when the stored flag is anything but "true" or the test recording fails; otherwise
     * it stays at 120.
     */
    private var captureRate = 120

    private val sourceTag by lazy { getSerializableExtra<String>("SOURCE_TAG") }

    private val userId by lazy { getSerializableExtra<UserId?>("USER_ID") }

    /**
     * The non-null assertion throws if createVideoFile returns null.
     */
    private val videoFile by lazy { createVideoFile(this, isTemp = true)!! }
    /**
     * Preparing and releasing a throwaway recorder on the new surface sizes its buffers before any
     * capture session uses it. Reading this before initializeCamera sets previewSize throws,
     * because previewSize is lateinit.
     */
    private val persistentInputSurfaceDelegate = lazy {
        MediaCodec.createPersistentInputSurface().also {
            SlowMotionCameraHelper.createMediaRecorder(this, it, videoFile, previewSize, captureRate).apply {
                prepare()
                release()
            }
        }
    }
    /**
     * The delegates are kept as fields so onDestroy can ask isInitialized() without creating the
     * surface or recorder just to release it.
     */
    private val persistentInputSurface by persistentInputSurfaceDelegate
    private val mediaRecorderDelegate = lazy { SlowMotionCameraHelper.createMediaRecorder(this, persistentInputSurface, videoFile, previewSize, captureRate) }
    private val mediaRecorder by mediaRecorderDelegate

    /**
     * One Runnable serves both the automatic timeout and the manual stop, so removing it from
     * ThreadUtils keeps a second stop from running.
     */
    private val stopAction = Runnable { stopRecording() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setupFullScreenWindow()
        setToolbarItems(ResourceIds.slowMotionToolbar)
        setContentView(binding.root)
        binding.close.setDebouncedClickListener { finish() }

        val metrics = AppUtil.displayMetrics
        // About 180 dp is kept for the controls. For example, at density 3 on a 1080x1920 screen,
        // 1920 - 540 = 1380, which is below 1080 * 4/3 = 1440. So the frame uses 1380 / 1080 ≈
        // 1.28 instead of 4:3.
        val reservedHeight = dpToPxInt(180)
        val maxFrameHeight = metrics.heightPixels - reservedHeight
        if (maxFrameHeight < metrics.widthPixels * (4 / 3f)) {
            val aspectRatio = maxFrameHeight * 1f / metrics.widthPixels
            binding.frame.setAspectRatio(aspectRatio)
        } else {
            binding.frame.setAspectRatio(4 / 3f)
        }
        binding.titleLayout.apply { setMargins(top = ViewUtils.getStatusBarHeight(this@SlowMotionActivity)) }
        // Posted so that both heights are read after layout has measured them.
        binding.countLabel.post { binding.title.maxHeight = binding.titleLayout.height - binding.countLabel.height - dpToPxInt(8) }

        // The first back-facing camera becomes the primary one and the first front-facing camera
        // the secondary one.
        primaryCameraId = cameraManager.cameraIdList.firstOrNull { cameraManager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK } ?: ""
        secondaryCameraId = cameraManager.cameraIdList.firstOrNull { cameraManager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT } ?: ""
        currentCameraId = primaryCameraId
        // The camera is opened only once the texture has a surface; onResume covers the case where
        // the surface already exists.
        binding.texture.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) { initializeCamera() }
            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}
            // Returning true lets TextureView release the SurfaceTexture.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean = true
            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
        }

        binding.button.setOnClickListener { lifecycleScope.launch { toggleRecording() } }
        binding.switchCamera.setDebouncedClickListener {
            switchCamera()
            // Called after the switch, so true means the back camera is now active.
            StatisticsUtil.trackAiCoachCameraToggle(currentCameraId == primaryCameraId)
        }
        // A picked video goes to the trimmer, and this screen closes.
        binding.mediaPicker.setDebouncedClickListener { MediaSelectorActivity.pickVideo(this, false) { VideoTrimmerActivity.start(this, it, true, sourceTag, userId, intent.extras); finish() } }
    }

    override fun onDestroy() {
        super.onDestroy()
        cameraThread.quitSafely()
        // Each is released only if it was ever created.
        if (mediaRecorderDelegate.isInitialized()) mediaRecorder.release()
        if (persistentInputSurfaceDelegate.isInitialized()) persistentInputSurface.release()
    }

    override fun onPause() {
        super.onPause()
        // The pending auto-stop is dropped and the recording is stopped as canceled, so no review
        // screen opens. If a recording was running, stopRecording also finishes the activity.
        ThreadUtils.removeCallbacks(stopAction)
        stopRecording(true)
        closeCamera()
    }

    override fun onResume() {
        super.onResume()
        if (binding.texture.isAvailable) initializeCamera()
    }

    /**
     * Returns the smallest-area size that covers width×height, or the largest size if none does,
     * or 640x480 for null or empty choices. For example, with choices 1920x1080, 1280x720 and
     * 640x480 and a 1000x700 view, 1920x1080 and 1280x720 qualify and 1280x720 is returned.
     */
    private fun chooseBestPreviewSize(choices: Array<Size>?, width: Int, height: Int): Size {
        return choices?.takeIf { it.isNotEmpty() }?.let {
            val bigEnough = ArrayList<Size>()
            for (choice in it) {
                if (choice.width >= width && choice.height >= height) {
                    bigEnough.plusAssign(choice)
                }
            }
            if (bigEnough.isNotEmpty()) Collections.min(bigEnough, SizeAreaComparator()) else Collections.max(it.toList(), SizeAreaComparator())
        } ?: Size(640, 480)
    }

    /**
     * session and cameraDevice are lateinit, and each is closed only if initializeCamera has
     * assigned it.
     */
    private fun closeCamera() {
        if (::session.isInitialized) session.close()
        if (::cameraDevice.isInitialized) cameraDevice.close()
    }

    /**
     * Runs on the main thread, suspends in openCamera until the device is ready, and then starts a
     * preview-only session. Recording later replaces this session with one that also has the
     * recorder surface.
     */
    private fun initializeCamera() = lifecycleScope.launch(Dispatchers.Main) {
        if (currentCameraId.isEmpty()) return@launch
        val cameraCharacteristics = cameraManager.getCameraCharacteristics(currentCameraId)
        val map = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
        previewSize = chooseBestPreviewSize(map?.getOutputSizes(SurfaceTexture::class.java), binding.texture.width, binding.texture.height)
        JkLog.logMessageWithTag("SlowMotionActivity", "choose preview Size: ${previewSize.width}x${previewSize.height}")
        JkLog.logMessageWithTag("SlowMotionActivity", "captureRate=$captureRate")

        cameraDevice = openCamera(cameraManager, currentCameraId)

        // If the view has lost its texture, the coroutine returns with the device open;
        // closeCamera closes it on the next pause or switch.
        val texture = binding.texture.surfaceTexture ?: return@launch
        texture.setDefaultBufferSize(previewSize.width, previewSize.height)
        val previewSurface = Surface(texture)
        // A null session finishes the activity.
        session = SlowMotionCameraHelper.createCaptureSession(cameraDevice, listOf(previewSurface), cameraHandler) ?: run { finish(); return@launch }
        val previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).apply { addTarget(previewSurface) }
        session.setRepeatingRequest(previewRequestBuilder.build(), null, cameraHandler)

        // The stored "true" keeps 120 fps and any other non-empty value selects 30. With no stored
        // value, the test recording decides and stores the result.
        SUPPORT_120_CAPTURE_RATE.getStringValue()?.takeIf { it.isNotEmpty() }
            ?.let { captureRate = if (it == "true") 120 else 30 }
            ?: startTestRecordingForCaptureRate()
    }

    /**
     * The coroutine resumes only from onOpened. onDisconnected finishes the activity, and onError
     * closes the device, cancels the call and finishes the activity.
     */
    @SuppressLint("MissingPermission")
    private suspend fun openCamera(manager: CameraManager, cameraId: String): CameraDevice = suspendCancellableCoroutine { cont ->
        manager.openCamera(cameraId, object : CameraDevice.StateCallback() {
            override fun onOpened(device: CameraDevice) = cont.resume(device)
            override fun onDisconnected(device: CameraDevice) = finish()
            override fun onError(device: CameraDevice, error: Int) {
                val errorMsg = when (error) {
                    CameraDevice.StateCallback.ERROR_CAMERA_DEVICE -> "Fatal (device)"
                    CameraDevice.StateCallback.ERROR_CAMERA_DISABLED -> "Device policy"
                    CameraDevice.StateCallback.ERROR_CAMERA_IN_USE -> "Camera in use"
                    CameraDevice.StateCallback.ERROR_CAMERA_SERVICE -> "Fatal (service)"
                    CameraDevice.StateCallback.ERROR_MAX_CAMERAS_IN_USE -> "Maximum cameras in use"
                    else -> "Unknown"
                }

                // Logs only while the call is still waiting, that is, for an error that arrives
                // before onOpened.
                if (cont.isActive) JkLog.logErrorWithTag("SlowMotionActivity", "Camera $cameraId error: ($error) $errorMsg")
                device.close()
                cont.cancel()
                finish()
            }
        }, cameraHandler)
    }

    /**
     * Returns at once while already recording, so a repeated call cannot start a second recorder.
     */
    private suspend fun startRecording() {
        if (isRecording) return

        StatisticsUtil.trackTakeVideoClick(currentCameraId == primaryCameraId, "SOURCE_SWING_REVIEW")
        val texture = binding.texture.surfaceTexture
        texture?.setDefaultBufferSize(previewSize.width, previewSize.height)
        val previewSurface = Surface(texture)
        // A new session is needed because the preview-only session from initializeCamera has no
        // recorder output; replacing it closes the earlier one.
        session = SlowMotionCameraHelper.createCaptureSession(cameraDevice, listOf(previewSurface, persistentInputSurface), cameraHandler) ?: run { finish(); return }
        val previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD).apply {
            addTarget(previewSurface)
            addTarget(persistentInputSurface)
        }

        // The recorder is prepared and started before the repeating request begins sending frames
        // to its surface.
        mediaRecorder.apply {
            setOrientationHint(SlowMotionCameraHelper.getSensorOrientationById(cameraManager, currentCameraId))
            prepare()
            start()
        }

        startElapsedTimer()

        session.setRepeatingRequest(previewRequestBuilder.build(), null, cameraHandler)
        isRecording = true
        // At 120 fps, recording stops by itself after 30000 ms; otherwise it stops after
        // maxDuration.
        if (captureRate == 120) ThreadUtils.postDelayed(stopAction, 30000L) else ThreadUtils.postDelayed(stopAction, maxDuration)
    }

    private suspend fun toggleRecording() {
        // The button stays disabled until startElapsedTimer re-enables it 1500 ms later, which
        // blocks a stop right after a start. On the stop path, stopRecording finishes the
        // activity.
        binding.button.isEnabled = false
        if (!isRecording) {
            binding.mediaPicker.hide()
            binding.switchCamera.setGone()
            binding.video.setGone()
            // Removes the test-recording output or any earlier attempt before the new recording
            // writes to the same file.
            videoFile.delete()
            startRecording()
        } else {
            // The scheduled stop is removed before running it directly, so stopRecording is not
            // called a second time when the timeout fires.
            ThreadUtils.removeCallbacks(stopAction)
            stopAction.run()
        }
    }

    /**
     * Does nothing unless recording. When recording, it always finishes the activity and opens the
     * review screen only when isCanceled is false.
     */
    private fun stopRecording(isCanceled: Boolean = false) {
        if (isRecording) {
            binding.time.setGone()

            // MediaRecorder.stop() throws when no valid data was recorded. The error is logged,
            // and release() below still runs.
            try {
                (binding.time.tag as? Timer)?.cancel()
                mediaRecorder.apply {
                    stop()
                    reset()
                }
            } catch (e: Throwable) {
                JkLog.logErrorWithTag("SlowMotionActivity", "stop mediaRecorder fail: ${e.message}")
            }
            mediaRecorder.release()

            isRecording = false

            if (!isCanceled) SwingReviewDetailActivity.startWithVideoPath(this@SlowMotionActivity, videoFile.absolutePath, intent.extras)

            finish()
        }
    }

    /**
     * If the target camera id is empty, initializeCamera returns without opening a camera.
     */
    private fun switchCamera() {
        closeCamera()
        currentCameraId = if (currentCameraId == primaryCameraId) secondaryCameraId else primaryCameraId
        initializeCamera()
    }

    /**
     * The timer first fires one second after the start, so the label counts whole seconds
     * recorded. The text is updated on the UI thread.
     */
    private fun startElapsedTimer() {
        binding.time.setVisible()
        binding.time.text = CameraVideoUtils.formatDuration(elapsedMillis.toInt())

        // Stored in the tag so stopRecording can cancel it; elapsedMillis is advanced on the
        // Timer's own thread.
        binding.time.tag = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    elapsedMillis += 1000
                    runOnUiThread { binding.time.text = CameraVideoUtils.formatDuration(elapsedMillis.toInt()) }
                }
            }, 1000, 1000)
        }
        // Re-enables the button that toggleRecording disabled.
        ThreadUtils.postDelayed({ binding.button.isEnabled = true }, 1500L)
    }

    // Records for one second to find out whether the device supports the current capture rate, and stores the result.
    private suspend fun startTestRecordingForCaptureRate() {
        if (isRecording) return

        // Disabled until the test finishes, so a recording cannot start while the test recorder
        // owns the surface.
        binding.button.isEnabled = false
        val texture = binding.texture.surfaceTexture
        texture?.setDefaultBufferSize(previewSize.width, previewSize.height)
        val previewSurface = Surface(texture)
        // Uses the same two-surface session as a real recording, so the test runs at the same size
        // and rate.
        session = SlowMotionCameraHelper.createCaptureSession(cameraDevice, listOf(previewSurface, persistentInputSurface), cameraHandler) ?: run { finish(); return }
        val previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD).apply {
            addTarget(previewSurface)
            addTarget(persistentInputSurface)
        }
        val testMediaRecorder = SlowMotionCameraHelper.createMediaRecorder(this, persistentInputSurface, videoFile, previewSize, captureRate).apply {
            setOrientationHint(SlowMotionCameraHelper.getSensorOrientationById(cameraManager, currentCameraId))
            prepare()
            start()
        }
        session.setRepeatingRequest(previewRequestBuilder.build(), null, cameraHandler)
        // Support is judged by whether stop() succeeds after one second. Success stores "true"; a
        // throw stores "false" and drops captureRate to 30 for later recordings.
        postDelayedBlock(1000) {
            try {
                testMediaRecorder.stop()
                testMediaRecorder.release()
                binding.button.isEnabled = true
                SUPPORT_120_CAPTURE_RATE.putStringValue("true")
            } catch (e: Throwable) {
                testMediaRecorder.reset()
                testMediaRecorder.release()
                binding.button.isEnabled = true
                SUPPORT_120_CAPTURE_RATE.putStringValue("false")
                captureRate = 30
            }
        }
    }

    class SizeAreaComparator: Comparator<Size> {
        /**
         * Areas are multiplied as Long so large sizes cannot overflow Int, and sign reduces the
         * difference to -1, 0 or 1. For example, 1920x1080 (2073600) against 1280x720 (921600)
         * gives 1.
         */
        override fun compare(lhs: Size, rhs: Size) = (lhs.width.toLong() * lhs.height - rhs.width.toLong() * rhs.height).sign

    }

    companion object {
        /**
         * Holds "true" or "false" once the test recording has run, so later launches skip the
         * test.
         */
        private val SUPPORT_120_CAPTURE_RATE = SharedPreferencesManager.PrefKey.ofString("homeActivity", "SUPPORT_120_CAPTURE_RATE")

        /**
         * If permissions are denied, only the callback runs. If they are granted, the activity is
         * started with its extras and the callback runs afterwards.
         */
        fun start(activity: BaseActivity, videoType: SwingReviewSelectActivity.Companion.VideoType, callback: () -> Unit) {
            CameraVideoUtils.requestPermissions(activity, SwingAnalyzeCameraActivity.permissions, onDenied = { callback() }) {
                Intent(activity, SlowMotionActivity::class.java).apply {
                    putExtra("SOURCE_TAG", "SOURCE_SWING_REVIEW")
                    putExtra("MAX_DURATION", 120000L)
                    putExtra("VIDEO_TYPE", videoType as Serializable)
                }.let { activity.startActivityWithAnimation(it, 2) }
                callback()
            }
        }

        /**
         * Same as start.
         */
        fun launch(activity: BaseActivity, videoType: SwingReviewSelectActivity.Companion.VideoType, callback: () -> Unit) =
            start(activity, videoType, callback)
    }
}

/*
 * Wraps the camera2 and media APIs for recording slow-motion video: it picks a camera and a stream
 * size, opens the device and a session, starts a repeating capture request, and builds the
 * recorder or encoder that takes the frames. The suspend functions turn camera callbacks into
 * coroutine results: openCamera resumes through DeviceStateCallback, and connect creates a
 * high-speed or regular session through one of the session callbacks before it starts the
 * repeating request. connect needs the device returned by openCamera and target surfaces that
 * already exist. Size choice, request FPS ranges and recorder capture rates all derive from
 * SLOW_MOTION_FPS and NORMAL_MOTION_FPS, so changing either constant moves all three together.
 */
package com.raldalin.i8birdies.improve

import android.content.Context
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraConstrainedHighSpeedCaptureSession
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.hardware.camera2.params.OutputConfiguration
import android.hardware.camera2.params.SessionConfiguration
import android.hardware.camera2.params.StreamConfigurationMap
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.MediaRecorder
import android.os.Build
import android.os.Handler
import android.util.Range
import android.util.Size
import android.view.Display
import android.view.Surface
import android.view.TextureView
import android.view.View
import com.selvoza.framework.ProcessUtils
import com.selvoza.framework.isApiAtLeast
import com.selvoza.framework.util.JkLog
import com.raldalin.i8birdies.school.indoor.setPivotPercent
import java.io.File
import java.util.concurrent.Executor
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

object SlowMotionCameraHelper {

    // constants
    private val SLOW_MOTION_FPS = 120
    /**
     * Playback frame rate for recorder and encoder output, and the request rate when slow motion
     * is not asked for; a capture rate above it yields slowed playback, e.g. 120 captured at 30
     * plays four times slower.
     */
    private val NORMAL_MOTION_FPS = 30
    /**
     * Returned by the size choosers when the camera lists no high-speed sizes in slow-motion mode.
     */
    private val DEFAULT_SIZE = Size(1280, 720)
    /**
     * Absolute difference allowed between width/height and the target ratio; 1920x1080 (1.7778)
     * matches 16/9, while 1440x1080 (1.3333) does not.
     */
    private val RATIO_TOLERANCE = 0.03f

    /**
     * Returns short/long (below 1) for rotations 0 and 180, and long/short otherwise; a 1080x2400
     * screen at ROTATION_0 gives 0.45, and at ROTATION_90 it gives 2.22.
     */
    private fun computeDisplayAspectRatio(display: Display, screenSize: Point): Float {
        // The local shadows the parameter; from here on it is the ordered pair of sides, not the
        // Display.
        val display = when (display.rotation) {
            Surface.ROTATION_0, Surface.ROTATION_180 -> Pair(min(screenSize.x, screenSize.y), max(screenSize.x, screenSize.y))
            else -> Pair(max(screenSize.x, screenSize.y), min(screenSize.x, screenSize.y))
        }
        return display.first.toFloat() / display.second
    }


    /**
     * Selects optimal size that matches target aspect ratio within tolerance
     * If no size matches the ratio, selects the size with closest aspect ratio
     */
    private fun chooseOptimalSize(
        sizes: Array<Size>,
        targetRatio: Float,
        minWidth: Int,
        minHeight: Int,
        maxWidth: Int,
        maxHeight: Int,
        chooseLargest: Boolean
    ): Size {
        // Filter sizes that match target ratio within tolerance and are within bounds
        val matchingSizes = sizes.filter { size ->
            val ratio = size.width.toFloat() / size.height.toFloat()
            // A size must pass the ratio test and both bound tests; a single failure drops it.
            abs(ratio - targetRatio) < RATIO_TOLERANCE &&
                    size.width in minWidth..maxWidth &&
                    size.height in minHeight..maxHeight
        }

        // Among matches, size is compared by pixel area, so chooseLargest picks the biggest or
        // smallest area; the non-null assertions hold because the list is non-empty.
        if (matchingSizes.isNotEmpty()) {
            return if (chooseLargest) {
                matchingSizes.maxByOrNull { it.width * it.height }!!
            } else {
                matchingSizes.minByOrNull { it.width * it.height }!!
            }
        }

        // If no matching ratio found, select the size with closest ratio
        return sizes.minByOrNull { size ->
            abs(size.width.toFloat() / size.height.toFloat() - targetRatio)
        } ?: Size(maxWidth, maxHeight)
    }

    /**
     * Returns the first back-facing id in cameraIdList order, or an empty string when none has
     * LENS_FACING_BACK, so callers must check the result before calling openCamera.
     */
    fun findBackCameraId(cameraManager: CameraManager): String {
        for (cameraId in cameraManager.cameraIdList) {
            val characteristics = cameraManager.getCameraCharacteristics(cameraId)
            val cOrientation = characteristics.get(CameraCharacteristics.LENS_FACING)
            if (cOrientation != null && cOrientation == CameraCharacteristics.LENS_FACING_BACK) {
                return cameraId
            }
        }
        return ""
    }

    /**
     * Same scan as findBackCameraId with LENS_FACING_FRONT; returns an empty string when no front
     * lens is listed.
     */
    fun findFrontCameraId(cameraManager: CameraManager): String {
        for (cameraId in cameraManager.cameraIdList) {
            val characteristics = cameraManager.getCameraCharacteristics(cameraId)
            val cOrientation = characteristics.get(CameraCharacteristics.LENS_FACING)
            if (cOrientation != null && cOrientation == CameraCharacteristics.LENS_FACING_FRONT) {
                return cameraId
            }
        }
        return ""
    }

    /**
     * True only when the stream map exists and lists at least one high-speed video size; a missing
     * map counts as unsupported.
     */
    fun supportsHighSpeed(cameraManager: CameraManager, cameraId: String): Boolean {
        val characteristics = cameraManager.getCameraCharacteristics(cameraId)
        val configurationMap =
            characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
        val size = configurationMap?.highSpeedVideoSizes
        return size != null && size.isNotEmpty()
    }

    /**
     * Suspends until DeviceStateCallback resumes it: the device on open, null on error or an early
     * disconnect. The caller owns the returned device and must close it.
     */
    suspend fun openCamera(
        manager: CameraManager,
        cameraId: String,
        cameraHandler: Handler?,
        onDisconnected: () -> Unit,
    ): CameraDevice? = suspendCancellableCoroutine { cont ->
        val callback = DeviceStateCallback(cont, onDisconnected, cameraId)
        manager.openCamera(cameraId, callback, cameraHandler)
    }

    /**
     * Creates a constrained high-speed session only when the camera lists high-speed sizes and
     * cameraParam.sound is true, otherwise a regular one, and returns null if the session fails to
     * configure. Every surface is both a session output and a request target. With
     * cameraParam.grid false, auto-exposure is off and cameraParam.bitrate and
     * cameraParam.resolution go into exposure time and sensitivity. The FPS range is fixed at one
     * value, e.g. [120,120] for a supported high-speed camera, [30,30] when sound is false.
     */
    suspend fun CameraDevice.connect(
        cameraManager: CameraManager,
        cameraHandler: Handler?,
        cameraParam: ImproveSettings,
        surface: Array<Surface>,
    ): CameraCaptureSession? {
        val supportsHighSpeed = supportsHighSpeed(cameraManager, this.id) && cameraParam.sound

        val session = if (supportsHighSpeed) {
            createConstrainedSession(this, surface.toList(), cameraHandler)
        } else {
            createCaptureSession(this, surface.toList(), cameraHandler)
        } ?: return null

        val builder = this.createCaptureRequest(CameraDevice.TEMPLATE_RECORD).apply {
            // Add target surfaces
            surface.forEach { addTarget(it) }

            // Set essential recording parameters
            set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO)
            set(
                CaptureRequest.CONTROL_AE_MODE,
                if (cameraParam.grid) {
                    CameraMetadata.CONTROL_AE_MODE_ON
                } else {
                    CameraMetadata.CONTROL_AE_MODE_OFF
                }
            )
            if (!cameraParam.grid) {
                set(CaptureRequest.SENSOR_EXPOSURE_TIME, cameraParam.bitrate)
                set(CaptureRequest.SENSOR_SENSITIVITY, cameraParam.resolution)
            }
            set(
                CaptureRequest.CONTROL_AWB_MODE,
                CameraMetadata.CONTROL_AWB_MODE_AUTO
            )

            // Use fast color correction
            set(
                CaptureRequest.COLOR_CORRECTION_MODE,
                CameraMetadata.COLOR_CORRECTION_MODE_FAST
            )

            // Set target FPS range for high-speed recording
            set(
                CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE,
                Range(
                    getTargetFrameRate(
                        cameraParam.sound,
                        supportsHighSpeed
                    ),
                    getTargetFrameRate(
                        cameraParam.sound,
                        supportsHighSpeed
                    )
                )
            )
        }.build()

        // Start the repeating request
        if (session is CameraConstrainedHighSpeedCaptureSession) {
            // A constrained session only accepts the burst list derived from one request, so it
            // must repeat with setRepeatingBurst, not setRepeatingRequest.
            val highSpeedRequests =
                session.createHighSpeedRequestList(builder)
            session.setRepeatingBurst(
                highSpeedRequests,
                FpsCaptureCallback(),
                cameraHandler
            )
        } else {
            // Regular sessions repeat the single request; both paths attach a new
            // FpsCaptureCallback and deliver callbacks on cameraHandler.
            session.setRepeatingRequest(
                builder, FpsCaptureCallback(), cameraHandler
            )
        }
        return session
    }

    /**
     * The vararg form has the same JVM signature as the extension above, so the JvmName gives Java
     * callers a distinct method.
     */
    @JvmName("connectOf")
    suspend fun connect(receiver: CameraDevice, cameraManager: CameraManager, cameraHandler: Handler?, cameraParam: ImproveSettings, vararg surface: Surface) =
        receiver.connect(cameraManager, cameraHandler, cameraParam, arrayOf(*surface))

    /**
     * Picks one of three rates: 30 when slow motion is off, 120 when the camera supports high
     * speed, and otherwise 120*30/40 = 90 from API 30 (R) onward, or 2*30 = 60 below it.
     */
    fun getTargetFrameRate(useHighSpeedCamera: Boolean, isSupportHighSpeed: Boolean): Int {
        return if (!useHighSpeedCamera) {
            NORMAL_MOTION_FPS
        } else {
            if (isSupportHighSpeed) {
                SLOW_MOTION_FPS
            } else {
                if (isApiAtLeast(Build.VERSION_CODES.R)) {
                    SLOW_MOTION_FPS.times(NORMAL_MOTION_FPS) / 40
                } else {
                    2 * NORMAL_MOTION_FPS
                }
            }
        }
    }

    /**
     * From API 28 (P) it uses SessionConfiguration, where callbacks run on the thread the camera
     * calls from through DirectExecutor and cameraHandler is unused. Below it, the deprecated
     * list-based call delivers callbacks on cameraHandler. It resumes once, with the session or
     * null.
     */
    suspend fun createCaptureSession(
        device: CameraDevice,
        targets: List<Surface>,
        cameraHandler: Handler?,
    ): CameraCaptureSession? = suspendCoroutine { cont ->
        if (isApiAtLeast(Build.VERSION_CODES.P)) {
            val outputConfigs = targets.map { OutputConfiguration(it) }
            val sessionConfig = SessionConfiguration(
                SessionConfiguration.SESSION_REGULAR,
                outputConfigs,
                DirectExecutor,
                SessionCallback(cont, device)
            )

            device.createCaptureSession(sessionConfig)
        } else {
            @Suppress("DEPRECATION")
            device.createCaptureSession(
                targets, LegacySessionCallback(cont, device), cameraHandler
            )
        }
    }

    /**
     * Uses the same surfaces as connect; the session configures only if they fit a high-speed size
     * and frame rate combination, otherwise ConstrainedSessionCallback resumes with null.
     */
    suspend fun createConstrainedSession(
        device: CameraDevice,
        targets: List<Surface>,
        cameraHandler: Handler?,
    ): CameraCaptureSession? = suspendCoroutine { cont ->
        device.createConstrainedHighSpeedCaptureSession(
            targets, ConstrainedSessionCallback(cont, device), cameraHandler
        )
    }

    /**
     * The source rect takes the preview with width and height swapped to match a portrait view and
     * is centred on the view. The matrix maps the view onto it, scales by the larger ratio so the
     * preview fills the view, and rotates by 90 degrees per rotation step. Example: a 1080x1920
     * view with a 1280x720 preview gives a 720x1280 source and scale max(1920/1280, 1080/720) =
     * 1.5.
     */
    fun TextureView.configureTextureTransform(previewSize: Size, rotation: Int) {
        val matrix = Matrix()
        val viewWidth = width.toFloat()
        val viewHeight = height.toFloat()

        // Create source and target RectF
        val srcRect =
            RectF(0f, 0f, previewSize.height.toFloat(), previewSize.width.toFloat())
        val dstRect = RectF(0f, 0f, viewWidth, viewHeight)
        val centerX = dstRect.centerX()
        val centerY = dstRect.centerY()

        // Position source rect to target center
        srcRect.offset(centerX - srcRect.centerX(), centerY - srcRect.centerY())

        // Calculate scale to fill
        matrix.setRectToRect(dstRect, srcRect, Matrix.ScaleToFit.FILL)
        val scale = max(dstRect.height() / srcRect.height(), dstRect.width() / srcRect.width())

        matrix.postScale(scale, scale, centerX, centerY)
        matrix.postRotate(90f * rotation, centerX, centerY)

        setTransform(matrix)
    }

    /**
     * Non-extension form with its own JVM name for callers that cannot use extension syntax.
     */
    @JvmName("configureTextureTransformOf")
    fun configureTextureTransform(receiver: TextureView, previewSize: Size, rotation: Int) = receiver.configureTextureTransform(previewSize, rotation)

    /** Gives [view] the scale and translation of [matrix]. */
    fun applyTransform(view: View, matrix: Matrix) = view.applyMatrixToView(matrix)

    /**
     * Reads only the scale and translation entries of the matrix; skew and perspective values are
     * dropped. The pivot is set first because scale applies around the pivot, and the translation
     * assumes scaling from the top-left.
     */
    fun View.applyMatrixToView(matrix: Matrix) {
        val values = FloatArray(9).apply { matrix.getValues(this) }

        this.apply {
            setPivotPercent(0f, 0f)
            scaleX = values[Matrix.MSCALE_X]
            scaleY = values[Matrix.MSCALE_Y]
            translationX = values[Matrix.MTRANS_X]
            translationY = values[Matrix.MTRANS_Y]
        }
    }

    /**
     * Falls back to 480x640 when previewSize is null. The calls follow the MediaRecorder order:
     * source, then output format and file, then encoding settings and encoder. The capture rate is
     * set only above 30, so with captureRate 120 frames recorded at 120 play back at 30. The
     * returned recorder is configured but not prepared or started.
     */
    fun createMediaRecorder(
        context: Context,
        surface: Surface,
        videoFile: File,
        previewSize: Size?,
        captureRate: Int,
    ): MediaRecorder {
        val size = previewSize ?: Size(480, 640)
        val mediaRecorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            MediaRecorder(context)
        } else {
            MediaRecorder()
        }

        mediaRecorder.apply {
            // Set encoding parameters
            setVideoSource(MediaRecorder.VideoSource.SURFACE)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            if (isApiAtLeast(Build.VERSION_CODES.O)) {
                setOutputFile(videoFile)
            } else {
                @Suppress("DEPRECATION")
                setOutputFile(videoFile.absolutePath)
            }
            // Fixed at 10 Mbit/s whatever the size; createVideoEncoder uses the same value.
            setVideoEncodingBitRate(10_000_000)
            setVideoSize(size.width, size.height)
            setVideoFrameRate(NORMAL_MOTION_FPS)
            if (captureRate > NORMAL_MOTION_FPS) {
                setCaptureRate(captureRate.toDouble())
            }
            setVideoEncoder(MediaRecorder.VideoEncoder.H264)
            // Record from the given input surface
            setInputSurface(surface)
        }
        return mediaRecorder
    }

    /**
     * Returns an AVC encoder in the configured state, not started; COLOR_FormatSurface means its
     * input must come from a surface, which MediaCodec only allows creating after configure and
     * before start. Output plays at 30 fps with the capture rate stored as metadata and a keyframe
     * each second.
     */
    fun createVideoEncoder(
        size: Size,
        captureRate: Int,
    ): MediaCodec {
        val format = MediaFormat.createVideoFormat(
            MediaFormat.MIMETYPE_VIDEO_AVC, size.width, size.height
        ).apply {
            setInteger(
                MediaFormat.KEY_COLOR_FORMAT,
                // Check available formats: android.media.MediaCodecInfo.CodecCapabilities
                MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface
            )
            setInteger(
                MediaFormat.KEY_BIT_RATE,
                10_000_000
            ) // Adjust bitrate based on quality needs
            setInteger(MediaFormat.KEY_FRAME_RATE, NORMAL_MOTION_FPS)
            setInteger(
                MediaFormat.KEY_CAPTURE_RATE,
                captureRate
            ) // Target capture rate
            setInteger(
                MediaFormat.KEY_I_FRAME_INTERVAL,
                1
            ) // Keyframe interval (seconds)
        }

        val encoder =
            MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC)
        // The null surface and crypto arguments fit an encoder, whose output goes to buffers
        // rather than a display.
        encoder.configure(
            format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE
        )
        return encoder
    }

    /**
     * Returns 0 both when the characteristics lookup throws (for example an unknown id) and when
     * the key is missing, so a 0 cannot tell those cases apart from a real 0-degree sensor.
     */
    fun getSensorOrientationById(
        manager: CameraManager, cameraId: String,
    ): Int {
        return runCatching {
            manager.getCameraCharacteristics(cameraId)
                .get(CameraCharacteristics.SENSOR_ORIENTATION)
        }.getOrNull() ?: 0
    }

    /**
     * Returns 0 when the characteristic is absent.
     */
    fun getSensorOrientation(characteristics: CameraCharacteristics): Int {
        return characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0
    }

    /**
     * In slow-motion mode the target ratio comes from the caps (1280/720 = 1.778) and sizes are
     * the 120 fps high-speed ones; otherwise the display ratio, inverted to at least 1, is used
     * with SurfaceTexture output sizes. Example: a 1080x2400 display with 1280x720 caps gives
     * widths 1080..1280 and heights exactly 720 (2400 capped to 720).
     */
    fun chooseVideoSize(
        characteristics: CameraCharacteristics,
        display: Display,
        maxWidth: Int = 1280,
        maxHeight: Int = 720,
        isSlowMotion: Boolean = true,
    ): Size {
        @Suppress("DEPRECATION")
        val configMap =
            characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                ?: throw IllegalStateException("StreamConfigurationMap is null")

        val availableSizes = if (isSlowMotion) {
            val highSpeedSizes = configMap.highSpeedVideoSizes
            if (highSpeedSizes != null && highSpeedSizes.isNotEmpty()) {
                configMap.getHighSpeedVideoSizesFor(Range(SLOW_MOTION_FPS, SLOW_MOTION_FPS))
            } else {
                highSpeedSizes
            }
        } else {
            configMap.getOutputSizes(SurfaceTexture::class.java)
        }

        // The default is returned only in slow-motion mode; an empty list in normal mode goes on
        // to chooseOptimalSize, which returns Size(maxWidth, maxHeight).
        if (availableSizes.isEmpty() && isSlowMotion) return DEFAULT_SIZE

        val displaySize = Point()
        display.getRealSize(displaySize)
        val targetRatio = if (isSlowMotion) {
            maxWidth.coerceAtLeast(maxHeight)
                .toFloat() / maxWidth.coerceAtMost(maxHeight)
        } else {
            computeDisplayAspectRatio(display, displaySize).let { if (it < 1f) 1f / it else it }
        }

        // Minimums come from the display's short and long sides, held within the caps, while
        // maximums come from the caps.
        return chooseOptimalSize(
            sizes = availableSizes,
            targetRatio = targetRatio,
            minWidth = displaySize.x.coerceAtMost(displaySize.y).coerceAtMost(maxWidth),
            minHeight = displaySize.x.coerceAtLeast(displaySize.y).coerceAtMost(maxHeight),
            maxWidth = maxWidth,
            maxHeight = maxHeight,
            chooseLargest = true
        )
    }

    /**
     * Like chooseVideoSize but with a caller-given ratio and no lower bound, so any size up to the
     * caps can match.
     */
    fun chooseVideoSizeForRatio(
        characteristics: CameraCharacteristics,
        maxWidth: Int = 1280,
        maxHeight: Int = 720,
        targetRatio: Float = 16f / 9f,
        isSlowMotion: Boolean = true,
    ): Size {
        @Suppress("DEPRECATION")
        val configMap =
            characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                ?: throw IllegalStateException("StreamConfigurationMap is null")

        val availableSizes = if (isSlowMotion) {
            val highSpeedSizes = configMap.highSpeedVideoSizes
            if (highSpeedSizes != null && highSpeedSizes.isNotEmpty()) {
                configMap.getHighSpeedVideoSizesFor(Range(SLOW_MOTION_FPS, SLOW_MOTION_FPS))
            } else {
                highSpeedSizes
            }
        } else {
            configMap.getOutputSizes(SurfaceTexture::class.java)
        }

        // The default applies only when it fits within the caps; otherwise an empty list falls
        // through to Size(maxWidth, maxHeight).
        if (availableSizes.isEmpty() && isSlowMotion && DEFAULT_SIZE.width <= maxWidth && DEFAULT_SIZE.height <= maxHeight) {
            return DEFAULT_SIZE
        }

        return chooseOptimalSize(
            sizes = availableSizes,
            targetRatio = targetRatio,
            minWidth = 0,
            minHeight = 0,
            maxWidth = maxWidth,
            maxHeight = maxHeight,
            chooseLargest = true
        )
    }

    /**
     * Logs the instantaneous rate from successive sensor timestamps: a gap of 8,333,333 ns gives
     * about 120 fps. The first frame only stores its timestamp, and nothing is logged while
     * ProcessUtils.isInitialized() is false.
     */
    private class FpsCaptureCallback : CameraCaptureSession.CaptureCallback() {
        private var lastTimestamp = 0L

        override fun onCaptureCompleted(
            session: CameraCaptureSession,
            request: CaptureRequest,
            result: TotalCaptureResult,
        ) {
            if (ProcessUtils.isInitialized().not()) {
                return
            }
            result.get(CaptureResult.SENSOR_TIMESTAMP)?.let {
                if (lastTimestamp != 0L) {
                    val fps = 1_000_000_000.0 / (it - lastTimestamp)
                    JkLog.logErrorWithTag("#test", "fps: $fps")
                }
                lastTimestamp = it
            }
        }
    }

    /**
     * Bridges the device callbacks to openCamera's continuation; only the first outcome resumes
     * it.
     */
    private class DeviceStateCallback(
        private val continuation: CancellableContinuation<CameraDevice?>,
        private val onDisconnected: () -> Unit,
        private val cameraId: String,
    ) : CameraDevice.StateCallback() {
        /**
         * The coroutine resumes with the device on open, or with null on error or on a disconnect
         * before open; onDisconnected also calls the caller's callback.
         */
        override fun onOpened(device: CameraDevice) {
            continuation.resume(device)
        }

        /**
         * The isActive check keeps a disconnect after open from resuming twice, which would throw;
         * the device is closed only in the early case, while the caller's callback runs every
         * time.
         */
        override fun onDisconnected(device: CameraDevice) {
            if (continuation.isActive) {
                device.close()
                continuation.resume(null)
            }
            onDisconnected()
        }

        /**
         * The device is closed on every error, even after open, but logging and resuming happen
         * only if openCamera is still waiting.
         */
        override fun onError(device: CameraDevice, error: Int) {
            val errorMsg = when (error) {
                CameraDevice.StateCallback.ERROR_CAMERA_IN_USE -> "Camera in use"
                CameraDevice.StateCallback.ERROR_MAX_CAMERAS_IN_USE -> "Maximum cameras in use"
                CameraDevice.StateCallback.ERROR_CAMERA_DISABLED -> "Device policy"
                CameraDevice.StateCallback.ERROR_CAMERA_DEVICE -> "Fatal (device)"
                CameraDevice.StateCallback.ERROR_CAMERA_SERVICE -> "Fatal (service)"
                else -> "Unknown"
            }
            device.close()

            if (continuation.isActive) {
                JkLog.logErrorWithTag("SlowMotionCameraHelper","Camera $cameraId error: ($error) $errorMsg")
                continuation.resume(null)
            }
        }
    }

    /**
     * Below API 28 path: resumes createCaptureSession with the session or null.
     */
    private class LegacySessionCallback(
        private val continuation: Continuation<CameraCaptureSession?>,
        private val device: CameraDevice,
    ) : CameraCaptureSession.StateCallback() {
        override fun onConfigureFailed(session: CameraCaptureSession) {
            JkLog.logErrorWithTag("SlowMotionCameraHelper","Camera ${device.id} session configuration failed")
            continuation.resume(null)
        }

        override fun onConfigured(session: CameraCaptureSession) {
            continuation.resume(session)
        }
    }

    /**
     * API 28 and above path for createCaptureSession, invoked through DirectExecutor; resumes once
     * with the session or null.
     */
    private class SessionCallback(
        private val continuation: Continuation<CameraCaptureSession?>,
        private val device: CameraDevice,
    ) : CameraCaptureSession.StateCallback() {
        override fun onConfigureFailed(session: CameraCaptureSession) {
            JkLog.logErrorWithTag("SlowMotionCameraHelper","Camera ${device.id} session configuration failed")
            continuation.resume(null)
        }

        override fun onConfigured(session: CameraCaptureSession) {
            continuation.resume(session)
        }
    }

    /**
     * Resumes createConstrainedSession; the session given to onConfigured is a
     * CameraConstrainedHighSpeedCaptureSession, which steers connect to the burst branch.
     */
    private class ConstrainedSessionCallback(
        private val continuation: Continuation<CameraCaptureSession?>,
        private val device: CameraDevice,
    ) : CameraCaptureSession.StateCallback() {
        override fun onConfigureFailed(session: CameraCaptureSession) {
            JkLog.logErrorWithTag("SlowMotionCameraHelper","Camera ${device.id} session configuration failed")
            continuation.resume(null)
        }

        override fun onConfigured(session: CameraCaptureSession) {
            continuation.resume(session)
        }
    }

    /**
     * Runs each command at once on the calling thread, so session callbacks run wherever the
     * camera service delivers them.
     */
    private object DirectExecutor : Executor {
        override fun execute(command: Runnable) {
            command.run()
        }

    }
}

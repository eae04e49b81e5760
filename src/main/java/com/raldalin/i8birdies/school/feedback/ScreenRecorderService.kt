/*
 * Records the screen together with microphone audio into an MP4 file, using a MediaProjection, a
 * VirtualDisplay and a MediaRecorder. A client binds through LocalBinder and must call the methods
 * in order: setNotificationEngine, then initProjection with the permission result, then
 * startRecording and stopRecording, which it may repeat. Results are sent to the
 * ScreenRecordCallback given to startRecording. The recorder, output file and recording flag are
 * reset after every stopRecording. The virtual display and the projection stay alive across
 * recordings and are released only in onDestroy.
 */
package com.raldalin.i8birdies.school.feedback

import android.app.Service
import android.content.Context
import android.content.Intent
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.MediaRecorder
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.util.DisplayMetrics
import com.selvoza.framework.util.JkLog
import java.io.File

class ScreenRecorderService : Service() {
    private var projectionManager: MediaProjectionManager? = null
    /**
     * Set by initProjection and read with !! in startRecording, so startRecording fails unless
     * initProjection ran first.
     */
    private var displayMetrics: DisplayMetrics? = null

    /**
     * 录屏API
     */
    private var mediaProjection: MediaProjection? = null

    /**
     * 虚拟display用于录屏
     */
    private var virtualDisplay: VirtualDisplay? = null

    /**
     * 录屏对象
     */
    private var mediaRecorder: MediaRecorder? = null

    /**
     * 输出的文件
     */
    private var outputFile: File? = null

    /**
     * 录屏状态
     */
    private var recording = false

    /**
     * 录屏状态回调
     */

    private var recordingListener: ScreenRecordCallback? = null

    /**
     * 通知栏
     */
    private var notificationEngine: NotificationProvider? = null

    /**
     * A single instance is kept so that onDestroy can unregister the same object that
     * initProjection registered.
     */
    private val projectionCallback: MediaProjection.Callback = ProjectionCallback()

    /**
     * Lets clients in the same process get the service object directly and call its public
     * methods.
     */
    inner class LocalBinder : Binder() {
        val service: ScreenRecorderService
            get() = this@ScreenRecorderService
    }

    override fun onBind(intent: Intent): IBinder {
        return LocalBinder()
    }

    /**
     * Must be called before initProjection, which dereferences notificationEngine with !!.
     */
    fun setNotificationEngine(notificationEngine: NotificationProvider) {
        this.notificationEngine = notificationEngine
    }


    /**
     * 初始化录屏
     */
    fun initProjection(resultCode: Int, data: Intent?, displayMetrics: DisplayMetrics): Boolean {
        // The metrics are stored before the null check, so they are set even when initialisation
        // fails.
        this.displayMetrics = displayMetrics
        // A missing permission result stops the service and reports failure to the caller.
        when (data) {
            null -> {
                stopSelf()
                return false
            }
        }
        // The service becomes a foreground service before it asks for the projection, because
        // recent Android versions refuse media projection from a service that is not in the
        // foreground.
        startForeground(NOTIFICATION_ID, notificationEngine!!.getNotification())
        projectionManager =
            getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        if (projectionManager == null) {
            stopSelf()
            return false
        }
        // getMediaProjection returns null when the result code is not RESULT_OK, and that case is
        // handled below.
        mediaProjection = projectionManager!!.getMediaProjection(resultCode, data)
        if (mediaProjection == null) {
            stopSelf()
            return false
        }
        // Recent Android versions require a registered callback before createVirtualDisplay, which
        // startRecording calls later.
        mediaProjection!!.registerCallback(projectionCallback, null)
        return true
    }

    /**
     * 开始录屏
     */
    fun startRecording(callback: ScreenRecordCallback?) {
        JkLog.logInfo(TAG, "-- startRecording --")
        // The listener from the previous start gets the error here, because the new callback has
        // not been stored yet, and the running recording is left untouched.
        if (recording) {
            recordingListener?.onError("ScreenRecorderService:startRecording isRecording==true")
            return
        }
        this.recordingListener = callback
        // Releases a recorder that an earlier failed start left stored, since the catch path still
        // assigns it at the end.
        this.mediaRecorder?.release()
        this.mediaRecorder = null
        val metrics = displayMetrics!!
        outputFile = ScreenRecorderHelper.createOutputFile()
        // From Android 12 the Context constructor is used, and older versions fall back to the
        // no-argument one.
        val mediaRecorder: MediaRecorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            MediaRecorder(this)
        } else {
            MediaRecorder()
        }

        //音频源
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
        //视频源
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE)
        //设置输出格式
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        //视频编码
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264)
        //音频编码
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        // Sets the path of the output file to be produced.

        mediaRecorder.setOutputFile(outputFile!!.absolutePath)
        // Scale down so that the shorter side is at most 1080 pixels
        val minSize = Math.min(metrics.widthPixels, metrics.heightPixels)
        // For example, a 1440x3120 screen gives minSize 1440 and scale 0.75, so the video is
        // 1080x2340. A 1080x2400 screen keeps scale 1.0.
        val scale = if (minSize <= 1080) 1.0f else 1080.0f / minSize
        // Adding 0.5 before toInt rounds to the nearest pixel instead of truncating.
        val pair = Pair(
            (metrics.widthPixels * scale + 0.5).toInt(),
            (metrics.heightPixels * scale + 0.5f).toInt()
        )
        val width = pair.first
        val height = pair.second
        //设置分辨率,像素
        mediaRecorder.setVideoSize(width, height)
        // Uses 5 bits per pixel per second, so 1080x2340 gives 12,636,000 bps.
        mediaRecorder.setVideoEncodingBitRate(5 * width * height)
        //设置帧频率
        mediaRecorder.setVideoFrameRate(30)
        // Only forwards the error to the listener and does not change recording or the recorder,
        // so cleanup is left to stopRecording.
        mediaRecorder.setOnErrorListener { mr, what, extra ->
            this@ScreenRecorderService.recordingListener?.onError("[ScreenRecorderService:startRecording] OnErrorListener")
        }
        try {
            // prepare must come first, because the recorder's surface is only valid after it.
            mediaRecorder.prepare()
            // The display is created once, at the size of the first recording, and later
            // recordings only point it at the new recorder's surface.
            if (virtualDisplay == null) {
                virtualDisplay = mediaProjection!!.createVirtualDisplay(
                    "MediaRecorder", width, height, metrics.densityDpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mediaRecorder.surface, null, null
                )
            } else {
                virtualDisplay!!.setSurface(mediaRecorder.surface)
            }
            // recording turns true only after start succeeds, so a failed prepare or start leaves
            // it false.
            mediaRecorder.start()
            recording = true
            callback?.onStarted()
        } catch (e: Exception) {
            e.printStackTrace()
            callback?.onError("[ScreenRecorderService:startRecording] e:" + e.message + " ")
        }
        // The recorder is stored even when the start failed, so that a later startRecording or
        // stopRecording releases it.
        this.mediaRecorder = mediaRecorder
    }

    /**
     * 停止录屏
     */
    fun stopRecording() {
        JkLog.logInfo(TAG, "-- stopRecording --")
        // The recorder is only stopped while a recording is running; any other call only reports
        // an error.
        if (mediaRecorder != null && recording) {
            recording = false
            try {
                // The listeners are removed before stop, so teardown cannot fire the error
                // listener.
                mediaRecorder!!.setOnErrorListener(null)
                mediaRecorder!!.setOnInfoListener(null)
                mediaRecorder!!.setPreviewDisplay(null)
                // MediaRecorder.stop throws when no valid data was captured, for example right
                // after start. The catch then deletes the file and reports the error.
                mediaRecorder!!.stop()
                if (outputFile == null || !outputFile!!.exists()) {
                    recordingListener?.onError("[ScreenRecorderService:stopRecording] mediaFile no exit")
                } else {
                    recordingListener?.onSaved(outputFile!!)
                }
            } catch (e: Exception) {
                if (outputFile != null) outputFile!!.delete()
                recordingListener?.onError("[ScreenRecorderService:stopRecording] error！" + e.message)
            }
        } else {
            recordingListener?.onError("[ScreenRecorderService:stopRecording] mediaRecorder==null:" + (mediaRecorder == null) + "  isRecording:" + recording)
        }
        // This cleanup runs on every path and leaves the service ready for another startRecording.
        // The virtual display is kept.
        mediaRecorder?.reset()
        mediaRecorder?.release()
        mediaRecorder = null
        recording = false
        outputFile = null
    }

    override fun onDestroy() {
        // An active recording is finished first, so the listener still gets onSaved or onError
        // before teardown.
        if (recording) {
            stopRecording()
        }
        mediaRecorder?.release()
        mediaRecorder = null
        // outputFile is still set here only if a start failed and stopRecording never ran, so the
        // partial file is deleted.
        if (outputFile != null) outputFile!!.delete()
        if (virtualDisplay != null) virtualDisplay!!.release()
        virtualDisplay = null
        if (mediaProjection != null) {
            mediaProjection!!.stop()
            mediaProjection!!.unregisterCallback(projectionCallback)
        }
        mediaProjection = null
        projectionManager = null
        // Passing true also removes the notification shown by startForeground.
        stopForeground(true)
        super.onDestroy()

    }

    fun isRecording(): Boolean {
        return recording
    }

    companion object {
        private const val TAG = "ScreenRecorderService"
        private const val NOTIFICATION_ID = 100000
    }

    /**
     * Only logs the projection events and never changes the recorder or the recording flag.
     */
    private class ProjectionCallback : MediaProjection.Callback() {
        override fun onStop() {
            JkLog.logInfo(TAG, "MediaProjection.Callback: onStop")
        }

        override fun onCapturedContentVisibilityChanged(isVisible: Boolean) {
            JkLog.logInfo(
                TAG,
                "MediaProjection.Callback: onCapturedContentVisibilityChanged(isVisible=$isVisible)"
            )
        }

        override fun onCapturedContentResize(width: Int, height: Int) {
            JkLog.logInfo(
                TAG,
                "MediaProjection.Callback: onCapturedContentResize(width=$width height=$height)"
            )
        }
    }
}

/*
 * Gets screen-capture consent, binds ScreenRecorderService and starts or stops recording through
 * it, keeping the binding and the grant in one shared singleton state. The calls must come in
 * order: setNotificationEngine, then startService (shows the consent screen and binds), then the
 * activity forwards its result to onActivityResult, then startScreenRecorder. The service
 * connection callbacks and stopService both write the same fields. stopService clears them so the
 * next startService asks for consent again.
 */
package com.raldalin.i8birdies.school.feedback

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.ComponentName
import android.content.ServiceConnection
import android.media.projection.MediaProjectionConfig
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.IBinder
import android.util.DisplayMetrics
import app.util.ViewFinder as Display
import com.google.common.collect.Lists
import com.selvoza.framework.util.JkLog
import com.raldalin.i8birdies.improve.aicoach.camera.requestPermissionsWithDialog
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DateUtil
import feed.util.FeedExtensions
import java.io.File

object ScreenRecorderHelper {
    private const val TAG = "ScreenRecorderHelper"
    /**
     * Matches the consent result in onActivityResult to the intent launched by startService.
     */
    private const val SCREEN_RECORDER_REQUEST_CODE = 100000

    private var connection: ServiceConnection? = null
    /**
     * Captured in startService and handed to initProjection once consent returns.
     */
    private var displayMetrics: DisplayMetrics? = null

    private var recorderService: ScreenRecorderService? = null
    /**
     * Must be set before binding, because onServiceConnected dereferences it with !!.
     */
    private var notificationEngine: NotificationProvider? = null

    /**
     * True only after initProjection succeeds. It is reset by stopService and by a service
     * disconnect.
     */
    var permissionGranted: Boolean = false
        private set

    fun isPermissionGranted(): Boolean = permissionGranted

    /** The cache folder that edited recordings are written to. */
    fun getOutputDir(): File = File(app.util.FileUtil.getCacheSubdir("ScreenRecorder"))
    /**
     * Reads false while no service is bound.
     */
    val isRecording: Boolean
        get() = recorderService?.isRecording() ?: false

    fun setNotificationEngine(notificationEngine: NotificationProvider) {
        this.notificationEngine = notificationEngine
    }


    /**
     * The default name wraps the API time with a literal "MEDIA" prefix, because the quotes in the
     * pattern mark literal text.
     */
    fun createOutputFile(
        name: String = "ScreenRecorder_" + DateUtil.formatPattern(
            "'MEDIA'_yyyyMMdd_HHmmss",
            AppUtil.getApiTimeB()
        )
    ): File {
        // Throws if the media file cannot be created and null is returned.
        return FeedExtensions.createNamedMediaFile(AppUtil.appContext, true, name)!!


    }


    /**
     * A result that arrives before the service is bound is dropped. Any other request code or
     * result is logged as a cancellation.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (recorderService == null) return
        if (requestCode == SCREEN_RECORDER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            permissionGranted = recorderService?.let {
                // Relies on startService having stored the metrics before consent returns.
                it.initProjection(resultCode, data, displayMetrics!!)
            } ?: false
        } else JkLog.logErrorWithTag(TAG, "User cancelled")
    }


    fun startScreenRecorder(
        activity: OverlayTrackingActivity,
        callback: ScreenRecordCallback
    ) {

        JkLog.logInfo(TAG, "-- startScreenRecorder --")
        // Check whether screen recorder permission is granted.
        if (!permissionGranted) {
            callback.onError("[$TAG:startScreenRecorder] isScreenRecorderPermissionGranted == false")
            return
        }

        // Recording is started only from the callback given to the audio permission dialog.
        activity.requestPermissionsWithDialog(
            Lists.newArrayList(Manifest.permission.RECORD_AUDIO)
        ) {
            startRecording(callback)
        }
    }

    fun startService(activity: Activity) {
        JkLog.logInfo(TAG, "-- startService --")
        // Skipping the call avoids showing the consent screen again while a grant is held.
        if (permissionGranted) {
            JkLog.logInfo(TAG, "Skip startService since screen recorder permission is already granted.")
            return
        }
        val projectionManager =
            activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        val permissionIntent =
            // Only create default display recording.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
                projectionManager.createScreenCaptureIntent(MediaProjectionConfig.createConfigForDefaultDisplay())
            else
                projectionManager.createScreenCaptureIntent()
        // The consent result comes back asynchronously through onActivityResult.
        activity.startActivityForResult(
            permissionIntent,
            SCREEN_RECORDER_REQUEST_CODE
        )
        displayMetrics = Display.getDisplayMetrics(activity)
        connection = ScreenRecorderConnection()
        val bindIntent = Intent(activity, ScreenRecorderService::class.java)
        // BIND_AUTO_CREATE creates the service if needed. The binder arrives later in
        // ScreenRecorderConnection.
        activity.bindService(bindIntent, connection!!, Context.BIND_AUTO_CREATE)
    }

    fun stopScreenRecorder() {
        JkLog.logInfo(TAG, "-- stopScreenRecorder --")
        // Does nothing when no service is bound.
        recorderService?.stopRecording()
    }

    fun stopService(activity: Activity) {
        JkLog.logInfo(TAG, "-- stopService --")
        // Cleared here because an explicit unbindService does not trigger onServiceDisconnected.
        recorderService = null
        connection?.let { activity.unbindService(it) }
        connection = null
        displayMetrics = null
        permissionGranted = false
    }


    private fun startRecording(callback: ScreenRecordCallback) {
        // If the service is unbound, the caller gets the same error as a missing grant.
        recorderService?.startRecording(callback)
            ?: callback.onError("[$TAG:startScreenRecorder] isScreenRecorderPermissionGranted == false")
    }

    class ScreenRecorderConnection : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // Any other binder type is ignored, leaving recorderService null.
            if (service is ScreenRecorderService.LocalBinder) {
                recorderService = service.service
                recorderService?.setNotificationEngine(notificationEngine!!)
                JkLog.logInfo(TAG, "-- onServiceConnected --")
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            recorderService = null
            // Losing the service loses its projection, so the grant is cleared as well.
            permissionGranted = false
            JkLog.logInfo(TAG, "-- onServiceDisconnected --")
        }
    }


}

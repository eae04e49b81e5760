package com.raldalin.i8birdies.video

import android.content.Context
import android.hardware.SensorManager
import android.provider.Settings
import android.view.OrientationEventListener
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.selvoza.framework.util.JkLog
import kotlin.math.abs

/**
 * A helper class to retrieve and manage orientation mode for current activity
 * It listens on orientation sensor updates and notifies the callback when the orientation mode changes
 */
class ScreenOrientationHelper(
    private val activity: FragmentActivity,
    currentOrientationMode: OrientationMode,
    private val callback: OrientationCallback
) : DefaultLifecycleObserver {

    enum class OrientationMode {
        PORTRAIT, LANDSCAPE, REVERSE_PORTRAIT, REVERSE_LANDSCAPE;

        /**
         * @param highAccuracy the result will be more accurate if this is set to true
         *                     this is useful for determining if reverse_xxx has been rotated to xxx
         */
        fun inOrientationRange(orientation: Int, highAccuracy: Boolean = false): Boolean {
            return if (highAccuracy) {
                when (this) {
                    PORTRAIT -> {
                        // Readings wrap at 360, so portrait needs both ends of the scale.
                        orientation in 0..15 || orientation in 345..360
                    }
                    LANDSCAPE -> {
                        orientation in 255..285
                    }
                    REVERSE_PORTRAIT -> {
                        orientation in 165..195
                    }
                    REVERSE_LANDSCAPE -> {
                        orientation in 75..105
                    }
                }
            } else {
                this == fromOrientation(orientation)
            }
        }

        fun isLandScape(): Boolean {
            return this == LANDSCAPE || this == REVERSE_LANDSCAPE
        }

        companion object {
            fun fromOrientation(orientation: Int): OrientationMode {
                // The ranges share endpoints and the first match wins, so 135 maps to
                // REVERSE_LANDSCAPE and 225 to REVERSE_PORTRAIT; anything outside 45..315 is
                // PORTRAIT.
                return if (orientation in 45..135) {
                    REVERSE_LANDSCAPE
                } else if (orientation in 135..225) {
                    REVERSE_PORTRAIT
                } else if (orientation in 225..315) {
                    LANDSCAPE
                } else {
                    PORTRAIT
                }
            }
        }
    }

    interface OrientationCallback {
        /**
         * Called when current screen orientation mode has changed
         */
        fun onOrientationModeChanged(orientationMode: OrientationMode)
    }
    companion object {
        @JvmStatic
        fun isAutoRotateOn(context: Context): Boolean {
            // A missing setting counts as auto-rotate off.
            return try {
                Settings.System.getInt(
                    context.contentResolver,
                    Settings.System.ACCELEROMETER_ROTATION
                ) == 1
            } catch (e: Settings.SettingNotFoundException) {
                e.printStackTrace()
                false
            }
        }
    }
    var orientationMode = currentOrientationMode
        private set

    private var orientationWhenRotate = 0
    private var manualLock = false

    private val orientationListener = object : OrientationEventListener(activity, SensorManager.SENSOR_DELAY_NORMAL) {
        override fun onOrientationChanged(orientation: Int) {
            // Finishing activities are skipped, as are readings with no usable angle, such as a
            // device lying flat.
            if (activity.isFinishing || orientation == ORIENTATION_UNKNOWN) {
                return
            }
            // if rotate is locked manually, when accelerometer is in the range of current orientation, unlock it.
            if (manualLock && !orientationMode.inOrientationRange(orientation, true)) {
                JkLog.logInfo("ScreenOrientationHelper", "lock orientation manually at orientation $orientation")
                return
            } else {
                JkLog.logInfo("ScreenOrientationHelper", "unlock orientation at orientation $orientation")
                manualLock = false
            }

            JkLog.logInfo("ScreenOrientationHelper", "currentOrientationMode: $orientationMode, orientationWhenRotate: $orientationWhenRotate")

            // only switch the mode once the device has turned more than 15 degrees away from the angle of the last switch
            val angleDiff = computeAngleDifference(orientation, orientationWhenRotate)
            if (angleDiff > 15) {
                val newOrientationMode = OrientationMode.fromOrientation(orientation)
                // The reference angle moves only when the mode really changed, so with auto-rotate
                // off it stays where it was.
                if (setOrientationMode(newOrientationMode)) {
                    orientationWhenRotate = orientation
                    JkLog.logInfo("ScreenOrientationHelper", "to orientation $newOrientationMode at orientation $orientation")
                }
            }
        }

        // This is the shorter way round the circle: 350 and 10 give min(340, 20) = 20, which
        // passes the 15 degree check.
        private fun computeAngleDifference(angle: Int, angle2: Int): Int {
            val diff = abs(angle - angle2)
            return diff.coerceAtMost(360 - diff)
        }
    }

    init {
        activity.lifecycle.addObserver(this)
        // The reference angle starts at the nominal angle of the given mode; both portrait modes
        // start from 0.
        orientationWhenRotate = when (orientationMode) {
            OrientationMode.LANDSCAPE -> {
                270
            }
            OrientationMode.REVERSE_LANDSCAPE -> {
                90
            }
            else -> {
                0
            }
        }
    }

    fun disableOrientationListener() {
        JkLog.logInfo("ScreenOrientationHelper", "disable orientationEventListener")

        orientationListener.disable()
    }

    fun enableOrientationListener() {
        // On devices without an orientation sensor the listener stays off.
        if (orientationListener.canDetectOrientation()) {
            JkLog.logInfo("ScreenOrientationHelper", "enable orientationEventListener")
            orientationListener.enable()
        }
    }

    /**
     * This removes only the lifecycle observer; an enabled listener keeps running until it is
     * disabled.
     */
    fun unregisterLifecycle() {
        activity.lifecycle.removeObserver(this)
    }

    /**
     * @param manual true if the mode is set manually; it then stays locked until the device is rotated into its range
     * @return true if current OrientationMode has changed because of this call, otherwise false
     */
    fun setOrientationMode(orientationMode: OrientationMode, manual: Boolean = false): Boolean {
        // Every call resets the lock, and calls from the sensor listener always clear it.
        manualLock = manual
        // Sensor-driven changes need system auto-rotate, while manual ones go through regardless.
        // Identity comparison is enough for enum constants.
        if ((manual || isAutoRotateOn(activity)) && orientationMode !== this.orientationMode) {
            this.orientationMode = orientationMode
            callback.onOrientationModeChanged(orientationMode)
            return true
        }
        return false
    }

    /**
     * The orientation listener is enabled while the owner is resumed and disabled while it is paused
     */
    override fun onResume(owner: LifecycleOwner) {
        JkLog.logInfo("ScreenOrientationHelper", "onResume: $owner")
        enableOrientationListener()
    }

    override fun onPause(owner: LifecycleOwner) {
        JkLog.logInfo("ScreenOrientationHelper", "onPause: $owner")
        disableOrientationListener()
    }
}

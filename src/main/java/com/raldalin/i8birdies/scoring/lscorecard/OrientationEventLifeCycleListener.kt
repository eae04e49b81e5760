/*
 * Watches device tilt while its lifecycle owner is resumed and keeps a two-state active flag:
 * readings within 45 degrees of 0 clear the flag and readings from 225 to 315 set it. Either
 * change is taken only when system auto-rotation is on and the tilt has moved more than `factor`
 * degrees from the last accepted reading. The callback fires on clearing by default, or on setting
 * when `invertCallback` is true, and onResume and onPause turn the sensor listener on and off.
 */
package com.raldalin.i8birdies.scoring.lscorecard

import android.app.Activity
import android.hardware.SensorManager
import android.view.OrientationEventListener

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.raldalin.i8birdies.util.AppUtil

class OrientationEventLifeCycleListener(val context: Activity,
                                        private val invertCallback: Boolean,
                                        private val callback: () -> Unit) : LifecycleObserver {
    /**
     * Minimum tilt, in degrees, away from lastOrientation that counts as a new reading.
     */
    private val factor: Int = 15

    /**
     * Starts in the state opposite to the one whose entry fires the callback, so the first
     * qualifying change can fire it.
     */
    private var isActive = !invertCallback
    /**
     * Updated only when a state change is accepted, so small jitter after a switch is ignored.
     */
    private var lastOrientation = 0

    private val orientationListener = object : OrientationEventListener(context,
            SensorManager.SENSOR_DELAY_NORMAL) {
        override fun onOrientationChanged(orientation: Int) {
            if (context.isFinishing) {
                return
            }

            if (orientation < 45 || orientation > 315) {
                if (this@OrientationEventLifeCycleListener.angleDifference(orientation,
                        lastOrientation) > factor)
                    if (deactivateIfAllowed()) {
                        lastOrientation = orientation
                    }

                return
            }

            // A reading of exactly 315 fails the first test and is handled here.
            if (orientation in 225..315 &&
                    this@OrientationEventLifeCycleListener.angleDifference(orientation,
                        lastOrientation) > factor) {
                if (activateIfAllowed()) {
                    lastOrientation = orientation
                }

                return
            }
        }
    }

    private fun activateIfAllowed(): Boolean {
        if (AppUtil.isAutoRotationEnabled(context) && !isActive) {
            isActive = true
            if (invertCallback) {
                callback()
            }

            return true
        }

        return false
    }

    // Shortest distance between two angles in degrees
    fun angleDifference(angle1: Int, angle2: Int): Int {
        val a = Math.abs(angle1 - angle2)
        // Example: 350 and 10 give a = 340, and 360 - 340 = 20 is returned.
        return a.coerceAtMost(360 - a)
    }

    private fun deactivateIfAllowed(): Boolean {
        if (AppUtil.isAutoRotationEnabled(context) && isActive) {
            isActive = false
            if (!invertCallback) {
                callback()
            }

            return true
        }

        return false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause(){
        orientationListener.disable()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable()
        }
    }
}

/*
 * Reports shakes from the accelerometer by comparing each processed reading with the previous one.
 * start registers the singleton at game rate, and stop unregisters it. onSensorChanged processes
 * samples at least 50 ms apart and calls the listener when the scaled speed reaches the threshold.
 * All state sits in one object, so a later setOnShakeListener call replaces the earlier listener.
 */
package com.raldalin.i8birdies.util

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import app.resources.AppGlobals
import kotlin.math.sqrt

object ShakeDetector : SensorEventListener {

    @JvmField
    val instance: ShakeDetector = this
	/**
	 * Samples arriving less than 50 ms after the last processed one are dropped entirely, so they
	 * are neither compared nor stored.
	 */
	private val minShakeIntervalMillis = 50
	private val shakeThreshold = 5000

	private var sensorManager: SensorManager? = null
	private var accelerometer: Sensor? = null
	private var lastShakeTime: Long = 0L
	private var lastX = 0f
	private var lastY = 0f
	private var lastZ = 0f
	private var shakeListener: OnShakeListener? = null

	fun setOnShakeListener(listener: OnShakeListener) {
		shakeListener = listener
	}

	fun start() {
		val sensorManager =
			AppGlobals.getAppContext().getSystemService(Context.SENSOR_SERVICE) as SensorManager
		this.sensorManager = sensorManager
		accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
		// On a device without an accelerometer nothing is registered and no callbacks arrive.
		accelerometer?.let { sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_GAME) }
	}

	fun stop() {
		sensorManager?.unregisterListener(this)
	}

	override fun onSensorChanged(event: SensorEvent) {
		val currentTime = System.currentTimeMillis()
		val timeInterval = currentTime - lastShakeTime
		if (timeInterval >= minShakeIntervalMillis) {
			// lastShakeTime marks the last processed sample, not the last detected shake.
			lastShakeTime = currentTime
			val (x, y, z) = event.values
			val dx = x - lastX
			val dy = y - lastY
			val dz = z - lastZ
			lastX = x
			lastY = y
			lastZ = z
			// Movement since the last sample, scaled to a per-time speed value.
			val speed = sqrt(
				(dx * dx + dy * dy + dz * dz).toDouble()
			) / timeInterval * 10000
			// Example: a change of length 30 over 50 ms gives 30 / 50 × 10000 = 6000, which
			// reaches 5000 and fires onShake.
			if (speed >= shakeThreshold) {
				shakeListener?.onShake()
			}
		}
	}

	/**
	 * Accuracy changes do not affect detection.
	 */
	override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

	interface OnShakeListener {
		fun onShake()
	}
}

/*
 * Measures frame timing for a debug readout. recordFrameTimestamp feeds a one-second sliding
 * window whose size is shown as FPS. recordFrame measures the time since that timestamp, keeps a
 * running average and logs it with the joint and analysis durations. It then posts a summary to
 * the optional TextView on the main thread. Every method except reset and setDebugView returns
 * early unless ProcessUtils reports initialized. The durations assume recordFrameTimestamp,
 * startAnalysis and markJointStart ran before recordFrame for the same frame.
 */
package com.raldalin.i8birdies.improve.instantswing

import android.widget.TextView
import app.util.ThreadUtils
import com.selvoza.framework.ProcessUtils
import com.selvoza.framework.util.JkLog

class FpsTracker(
    private var debugView: TextView? = null
) {

    private var lastFrameTimeMs = 0L
    private var jointStartMs = 0L
    private var analysisStartMs = 0L
    private val frameTimes = mutableListOf<Long>()
    private var totalProcessingMs = 0L
    private var frameCount = 0L

    fun recordFrameTimestamp() {
        if(!ProcessUtils.isInitialized()) return
        val now = System.currentTimeMillis()
        lastFrameTimeMs = now
        frameTimes.add(now)
        // Drops stamps more than 1000 ms older than the newest, so the list size counts frames in
        // the last second; e.g. stamps 0, 500, 1200 leave 500 and 1200.
        frameTimes.removeIf { lastFrameTimeMs - it > 1000 }
    }

    fun startAnalysis() {
        if(!ProcessUtils.isInitialized()) return
        analysisStartMs = System.currentTimeMillis()
    }

    fun recordFrame(imgWidth: Int, imgHeight: Int) {
        if(!ProcessUtils.isInitialized()) return
        val now = System.currentTimeMillis()
        // Measured from the last recordFrameTimestamp, not from startAnalysis; with no prior
        // timestamp lastFrameTimeMs is 0, so this is the whole wall-clock time.
        val frameProcessingTime = now - lastFrameTimeMs
        totalProcessingMs += frameProcessingTime
        frameCount++

        val avgTime = totalProcessingMs / frameCount
        JkLog.logErrorWithTag("DetectTracker", "Image size (${imgWidth}x$imgHeight) total time: ${now - lastFrameTimeMs}ms, avg: ${avgTime}ms, joint time: ${now - jointStartMs}ms, analysis time: ${now - analysisStartMs}ms")
        // Copies the values into locals so the posted lambda shows this call's numbers even if
        // later frames change the fields first.
        val avgFpsL = frameCount; val totalTimeL = totalProcessingMs; val jointStart = jointStartMs; val frameTimeSize = frameTimes.size
        ThreadUtils.runOnMainThread {
            updateDebugText(frameTimeSize, totalTimeL, avgFpsL, now, jointStart)
        }
    }

    private fun updateDebugText(frameTimeSize: Int, totalTimeL: Long, avgFpsL: Long, now: Long, jointStart: Long) {
        val fps = frameTimeSize
        // avgFpsL is the frame count, at least 1 here because recordFrame increments it before
        // posting, so this never divides by zero.
        val avgTime = totalTimeL / avgFpsL
        debugView?.text = "FPS: $fps avg: ${avgTime}ms, joint time: ${now - jointStart}ms"
    }

    fun markJointStart() {
        if(!ProcessUtils.isInitialized()) return
        jointStartMs = System.currentTimeMillis()
    }

    /**
     * Clears only the average and the window; lastFrameTimeMs and both start markers keep their
     * values.
     */
    fun reset() {
        totalProcessingMs = 0
        frameCount = 0
        frameTimes.clear()
    }

    fun setDebugView(value: TextView?) {
        debugView = value
    }
}

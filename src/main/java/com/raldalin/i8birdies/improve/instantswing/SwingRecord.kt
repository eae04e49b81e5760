/*
 * Describes one recorded swing by its video file, camera timing and optional detection result; it
 * is Serializable so it fits in fragment arguments.
 */
package com.raldalin.i8birdies.improve.instantswing

import com.raldalin.i8birdies.improve.swingdetector.SwingDetector
import java.io.File
import java.io.Serializable

class SwingRecord(
    val videoFile: File,
    val cameraBaseTimeNs: Long,
    var detectResult: SwingDetector.SwingDetectorResult? = null
) : Serializable {
    var firstFrameOffsetTimeNs = 0L
    /**
     * For example, a camera base of 5000 plus an offset of 200 gives 5200 ns.
     */
    val recordBaseTimeNs
        get() = cameraBaseTimeNs + firstFrameOffsetTimeNs
}

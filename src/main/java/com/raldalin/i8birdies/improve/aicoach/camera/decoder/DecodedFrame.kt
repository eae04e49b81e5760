package com.raldalin.i8birdies.improve.aicoach.camera.decoder

import java.nio.ByteBuffer

/**
 * One decoded video frame as tightly packed ARGB_8888 pixels. [timestamp] and [duration] are in
 * microseconds; [frameTime] is the time the frame was asked for, which a seek to the nearest
 * frame may round into [timestamp].
 */
data class DecodedFrame(
    val buffer: ByteBuffer,
    val width: Int,
    val height: Int,
    val rowStride: Int,
    val timestamp: Long,
    val duration: Long,
    val rotation: Int,
    val isReversed: Boolean,
    val isKeyFrame: Boolean,
    val frameTime: Long = timestamp
)

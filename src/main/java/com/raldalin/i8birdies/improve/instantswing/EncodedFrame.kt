/*
 * Holds one compressed video sample copied out of the encoder, with its buffer metadata, key-frame
 * flag and original timestamp, and compares the byte array by content rather than by reference.
 */
package com.raldalin.i8birdies.improve.instantswing

import android.media.MediaCodec

data class EncodedFrame(
    val data: ByteArray,
    val info: MediaCodec.BufferInfo,
    val isKeyFrame: Boolean,
    val originTimeUs: Long
) {
    // originTimeUs is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as EncodedFrame

        if (isKeyFrame != other.isKeyFrame) return false
        if (!data.contentEquals(other.data)) return false
        if (info != other.info) return false

        return true
    }

    override fun hashCode(): Int {
        var result = isKeyFrame.hashCode()
        // contentHashCode matches the contentEquals check above, so frames with equal bytes also
        // hash equally.
        result = 31 * result + data.contentHashCode()
        result = 31 * result + info.hashCode()
        return result
    }
}

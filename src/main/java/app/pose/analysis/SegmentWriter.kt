/*
 * Writes the samples that belong to one inclusive frame range of an exported video into a
 * MediaMuxer it is given. addTracks registers the video track and an optional audio track first,
 * since writeVideoSample writes to the stored track index. Each write records the presentation
 * times of the first and last video samples written.
 */
package app.pose.analysis

import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaMuxer
import com.selvoza.golf.common.bean.domain.practice2.JointDetectionResult
import java.nio.ByteBuffer

class SegmentWriter(
    val muxer: MediaMuxer,
    val jointResult: JointDetectionResult,
    val exportFile: String,
    val segmentIndex: Int,
    val segment: Pair<Int, Int>
) {

    /**
     * Both indices stay -1 until addTracks runs. The audio index stays -1 when no audio format is
     * given.
     */
    private var videoTrackIndex = -1
    private var audioTrackIndex = -1

    // Presentation times of the first and last written video samples, -1 until set
    private var firstVideoTimeUs = -1L
    private var lastVideoTimeUs = -1L

    fun addTracks(videoDecoderFormat: MediaFormat, audioDecoderFormat: MediaFormat?) {
        videoTrackIndex = muxer.addTrack(videoDecoderFormat)
        if (audioDecoderFormat != null) {
            audioTrackIndex = muxer.addTrack(audioDecoderFormat)
        }
    }

    fun isFrameInSegment(frameIndex: Int): Boolean {
        // Both ends are inclusive. With segment (10, 20), frames 10 and 20 are both inside.
        return frameIndex >= segment.first && frameIndex <= segment.second
    }

    fun writeVideoSample(frameIndex: Int, byteBuffer: ByteBuffer, bufferInfo: MediaCodec.BufferInfo) {
        // Only the first call records the start time and logs it. Every call then updates the end
        // time.
        if (firstVideoTimeUs == -1L) {
            println("mux video start -- frameIndex: $frameIndex, segmentIndex: $segmentIndex, segment: $segment")
            firstVideoTimeUs = bufferInfo.presentationTimeUs
        }

        lastVideoTimeUs = bufferInfo.presentationTimeUs

        muxer.writeSampleData(videoTrackIndex, byteBuffer, bufferInfo)
    }
}

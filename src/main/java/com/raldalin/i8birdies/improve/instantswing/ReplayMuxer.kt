/*
 * Writes a second copy of the encoded stream to a cache media file, driven by the recorder.
 * startMuxer opens the file, and addVideoTrack starts it once the format is known. writeSample
 * then appends samples, and stopMuxer closes the file. Every method does nothing while isEnabled
 * is false.
 */
package com.raldalin.i8birdies.improve.instantswing

import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaMuxer
import com.selvoza.framework.ProcessUtils
import feed.util.FeedExtensions
import java.nio.ByteBuffer

class ReplayMuxer {
    private var muxer: MediaMuxer? = null
    val cachePath by lazy { resolveCachePath() }
    /**
     * Int.MAX_VALUE marks that no track exists yet, so writeSample drops samples until
     * addVideoTrack has started the muxer.
     */
    private var videoTrack = Int.MAX_VALUE

    companion object {
        var isEnabled = ProcessUtils.isInitialized()
    }

    private fun resolveCachePath(): String? = FeedExtensions.createMediaFile(ProcessUtils.getApplication()
        , true)?.absolutePath

    fun addVideoTrack(mediaFormat: MediaFormat?) {
        if(!isEnabled || mediaFormat == null) return
        // Without a prior startMuxer the format is ignored, and later samples stay dropped.
        val m = muxer ?: return
        videoTrack = m.addTrack(mediaFormat)
        m.start()
    }

    fun startMuxer(orientation: Int) {
        if(!isEnabled) return
        if(!cachePath.isNullOrEmpty()) {
            muxer = MediaMuxer(cachePath!!, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4).apply {
                setOrientationHint(orientation)
            }
        }
    }

    fun stopMuxer() {
        if(!isEnabled) return
        // The marker is reset first, so samples arriving after stop are dropped even if closing
        // the muxer fails.
        videoTrack = Int.MAX_VALUE
        runCatching {
            muxer?.stop()
        }
        runCatching {
            muxer?.release()
        }
        muxer = null
    }

    fun writeSample(byteBuf: ByteBuffer, bufferInfo: MediaCodec.BufferInfo) {
        if(!isEnabled || videoTrack == Int.MAX_VALUE) return
        muxer?.writeSampleData(videoTrack, byteBuf, bufferInfo)
    }
}

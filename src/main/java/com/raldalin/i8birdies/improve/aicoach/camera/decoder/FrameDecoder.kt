package com.raldalin.i8birdies.improve.aicoach.camera.decoder

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import java.nio.ByteBuffer
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Decodes the frames of a video at the given times (in microseconds), one after the other on a
 * worker thread, each scaled to fit [frameSize] pixels on its longer side. [onFrame] gets every
 * frame on that worker thread. Frames that cannot be read are skipped.
 */
class FrameDecoder(
    context: Context,
    private val videoPath: String,
    private val frameSize: Int,
    frameTimes: List<Long>,
    private val onFrame: (DecodedFrame) -> Unit
) {
    private val executor = Executors.newSingleThreadExecutor()
    private val released = AtomicBoolean(false)
    private val done = AtomicBoolean(false)

    init {
        val times = ArrayList(frameTimes)
        executor.execute { decode(times) }
    }

    private fun decode(times: List<Long>) {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(videoPath)
            for (time in times) {
                if (released.get()) break
                val bitmap = retriever.getScaledFrameAtTime(
                    time, MediaMetadataRetriever.OPTION_CLOSEST, frameSize, frameSize
                ) ?: continue
                onFrame(bitmap.toFrame(time))
                bitmap.recycle()
            }
        } catch (e: RuntimeException) {
            // An unreadable source ends decoding; the frames delivered so far stand.
        } finally {
            retriever.release()
            done.set(true)
        }
    }

    private fun Bitmap.toFrame(time: Long): DecodedFrame {
        val argb = if (config == Bitmap.Config.ARGB_8888) this else copy(Bitmap.Config.ARGB_8888, false)
        val buffer = ByteBuffer.allocateDirect(argb.byteCount)
        argb.copyPixelsToBuffer(buffer)
        buffer.rewind()
        return DecodedFrame(
            buffer = buffer,
            width = argb.width,
            height = argb.height,
            rowStride = argb.rowBytes,
            timestamp = time,
            duration = 0L,
            rotation = 0,
            isReversed = false,
            isKeyFrame = true,
            frameTime = time
        )
    }

    /** True once every asked-for frame has been decoded or skipped, or decoding stopped. */
    fun isDone(): Boolean = done.get()

    /** Stops decoding; frames not yet decoded are not delivered. */
    fun release() {
        released.set(true)
        executor.shutdown()
    }
}

/*
 * Takes frames from an ImageReader, drops any that arrive sooner than three quarters of a camera
 * frame period after the last accepted one, and passes each accepted frame to the subclass's
 * processFrame as an ML Kit InputImage. YUV_420_888 frames are wrapped directly, and any other
 * format is first copied row by row into an ARGB_8888 bitmap. The FpsTracker in lock is both the
 * monitor guarding every flag and counter and the recorder of frame timing and size. Frames are
 * ignored until resume() is called, and reset() returns to that state and clears the counters.
 */
package com.raldalin.i8birdies.improve.instantswing

import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.media.Image
import android.media.ImageReader
import com.selvoza.framework.util.JkLog
import java.nio.ByteBuffer
import java.util.concurrent.ExecutionException
import com.google.mlkit.vision.common.InputImage

abstract class ImageFrameProcessor(
    var cameraRotation: Int,
    cameraFps: Int
) : ImageReader.OnImageAvailableListener {

    /**
     * Minimum gap between accepted frames: at 30 fps, 33,333,333 ns times 3/4 gives 24,999,999 ns.
     * A cameraFps of 0 throws ArithmeticException when the object is built.
     */
    private val frameIntervalNs = (1_000_000_000L / cameraFps) * 3 / 4

    private var lastFrameTimestampNs = 0L

    var startTimestampNs = -1L
        private set

    protected var frameCount = 0
        private set

    val isStartTimestampUnset get() = startTimestampNs == -1L

    private var paused = false

    val lock = FpsTracker()

    /**
     * Starts true, so no frame is processed before the first resume().
     */
    private var stopped = true

    /**
     * Returns 0 until at least two frames have been accepted.
     */
    fun estimateTimestampNs(frameIndex: Int): Long {
        // Average spacing of accepted frames times the frames before this one; indexes start at 1,
        // as the detector gets frameCount. Example: 1,000,000,000 ns over 11 frames is 10
        // intervals of 100,000,000, so index 3 gives 200,000,000. The division runs first and
        // truncates.
        return if (frameCount <= 1) 0L
        else (lastFrameTimestampNs - startTimestampNs) / (frameCount - 1) * (frameIndex - 1)
    }

    fun pause() {
        synchronized(lock) {
            paused = true
        }
    }

    fun resume() {
        synchronized(lock) {
            paused = false
            stopped = false
        }
    }

    fun reset() {
        synchronized(lock) {
            stopped = true
            startTimestampNs = -1L
            lastFrameTimestampNs = 0L
            frameCount = 0
            paused = false
            lock.reset()
        }
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    protected abstract fun processFrame(img: InputImage, timeNs: Long)

    @Throws(InterruptedException::class, ExecutionException::class)
    private fun processImage(image: Image, timeNs: Long) {
        // collect fps
        lock.recordFrameTimestamp()
        if (image.format == ImageFormat.YUV_420_888) {
            // wrap the YUV image directly
            val res = InputImage.fromMediaImage(image, cameraRotation)
            processFrame(res, timeNs)
            lock.recordFrame(res.width, res.height)
        } else {
            // convert to bitmap
            val width = image.width
            val height = image.height
            val planes = image.planes
            val buffer = planes[0].buffer
            val rowStride = planes[0].rowStride
            val pixelStride = planes[0].pixelStride
            // Each row is read from its rowStride offset and only pixelStride * width bytes are
            // kept, which drops row padding; for example, width 640, pixelStride 4 and rowStride
            // 2624 keep 2,560 bytes of each row.
            val byteBuffer = ByteBuffer.allocateDirect(width * height * 4)
            val buf = ByteArray(pixelStride * width)
            var row = 0
            while (row < height) {
                buffer.position(row * rowStride)
                buffer.get(buf, 0, buf.size)
                byteBuffer.put(buf)
                row++
            }
            byteBuffer.rewind()
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bitmap.copyPixelsFromBuffer(byteBuffer)

            val res = InputImage.fromBitmap(bitmap, 0)
            processFrame(res, timeNs)
            // The bitmap is recycled as soon as processFrame returns, so processFrame must be done
            // with it before returning.
            bitmap.recycle()
            lock.recordFrame(res.width, res.height)
        }
    }

    override fun onImageAvailable(reader: ImageReader?) {
        reader ?: return
        // acquireLatestImage skips older queued images, and use closes the image afterwards;
        // holding lock here makes pause() and reset() wait for the frame in progress.
        reader.acquireLatestImage()?.use { image ->
            synchronized(lock) {
                if (!paused && !stopped) {
                    // The -1 left by reset() also passes this check, so the start time comes from
                    // the first frame seen while running.
                    if (startTimestampNs <= 0) {
                        startTimestampNs = image.timestamp
                    }
                    // make FPS lower for image detector
                    if (image.timestamp - lastFrameTimestampNs >= frameIntervalNs) {
                        lastFrameTimestampNs = image.timestamp
                        frameCount++
                        runCatching { processImage(image, image.timestamp) }
                            .exceptionOrNull()
                            ?.let { error ->
                                JkLog.logInfoMessage("Error occurred when process image, frameIndex: $frameCount, error: ${error.message}")
                            }
                    }
                }
            }
        }
    }

}

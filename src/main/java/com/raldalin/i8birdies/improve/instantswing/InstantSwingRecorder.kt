/*
 * Keeps a video encoder running on its own handler thread and holds its recent output in a
 * FrameBuffer, so a written clip can begin before the request. The camera renders into
 * inputSurface. While recording, drainRunnable reruns every 8 ms and copies each encoded sample
 * into the buffer, into the MediaMuxer while muxing, and into the optional ReplayMuxer. The public
 * methods post their work to the encoder thread. State moves from IDLE to RECORDING, then to
 * MUXERING and MUX_STOPING and back to RECORDING, and ends in STOP, or in IDLE on release.
 */
package com.raldalin.i8birdies.improve.instantswing

import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaMuxer
import android.os.Handler
import android.os.HandlerThread
import android.util.Size
import android.view.Surface
import com.selvoza.framework.ProcessUtils
import com.selvoza.framework.util.JkLog
import com.raldalin.i8birdies.improve.SlowMotionCameraHelper
import java.io.File
import java.nio.ByteBuffer

/**
 * Encodes frames drawn to [inputSurface] into a rolling buffer and muxes them into a file on demand.
 */
class InstantSwingRecorder(
    private val orientation: Int,
    size: Size,
    private val slowMotion: Boolean = true,
    maxBufferDurationMs: Long = 3000
) {
    private val tag = javaClass.simpleName
    /**
     * Encoder frame rate is 120 in slow motion, otherwise 30.
     */
    private val encoder: MediaCodec =
        SlowMotionCameraHelper.createVideoEncoder(size, if(slowMotion) 120 else 30)
    private var muxer: MediaMuxer? = null
    val inputSurface: Surface = encoder.createInputSurface()
    private var trackIndex = -1
    private var outputFormat: MediaFormat? = null
    /**
     * Buffer length in microseconds is maxBufferDurationMs × 1000, times 4 in slow motion; e.g.
     * 3000 ms gives 12,000,000 µs in slow motion and 3,000,000 otherwise.
     */
    private val frameBuffer =
        FrameBuffer(maxBufferDurationMs * 1000 * if(slowMotion) 4 else 1, slowMotion)
    /**
     * Reused for every dequeue, so each stored sample gets its own copy (infoCopy).
     */
    private val bufferInfo = MediaCodec.BufferInfo()
    private var state = RecordingState.IDLE
    private val encoderThread = HandlerThread("EncoderThread").apply { start() }
    private val handler = Handler(encoderThread.looper)

    /**
     * Null unless ProcessUtils is initialized, so callers either check that first or use a safe
     * call.
     */
    val writer by lazy { createWriter() }


    private fun createWriter(): ReplayMuxer? {
        if(ProcessUtils.isInitialized())
            return ReplayMuxer()
        return null
    }

    /**
     *
     * @param startUsFrameTimeOffset Writes all frames from the given starting offest(in micro seconds).
     */
    private fun writeBufferedFrames(startUsFrameTimeOffset: Long? = null, onFirstFrameInfo: ((Long)->Unit)? = null) {
        // Uses the explicit offset when given, and falls back to getFramesFromKeyFrame when there
        // is no offset or the offset lookup returns null.
        val preFrames = startUsFrameTimeOffset?.let { frameBuffer.getFramesFromOffset(startUsFrameTimeOffset) }
            ?: frameBuffer.getFramesFromKeyFrame()
        // The callback gets the first written frame's time through toRelativeOffset; if nothing is
        // buffered it logs and reports the requested offset, or 0.
        preFrames.firstOrNull()?.let { firstFrame ->
            onFirstFrameInfo?.invoke(frameBuffer.toRelativeOffset(firstFrame.info.presentationTimeUs))
        } ?: run {
            JkLog.logMessageWithTag(tag, "pre frames is null, time offset:$startUsFrameTimeOffset, buffered frames: ${frameBuffer.frames.size} ${frameBuffer.toRelativeOffset(frameBuffer.frames.firstOrNull()?.originTimeUs?: 0)}")
            onFirstFrameInfo?.invoke(startUsFrameTimeOffset?: 0)
        }
        // Runs on the encoder thread, so buffered samples reach the file before drainEncoder
        // appends any live ones.
        preFrames.forEach { frame ->
            muxer?.writeSampleData(trackIndex, ByteBuffer.wrap(frame.data), frame.info)
        }
    }


    private val drainRunnable = object: Runnable{
        override fun run() {
            // Reschedules itself only in RECORDING, MUXERING or MUX_STOPING; in STOP or IDLE the
            // loop ends and the final drainEncoder call returns at once.
            if (state != RecordingState.STOP) {
                if(state != RecordingState.IDLE)
                    handler.postDelayed(this, 8)
            }
            drainEncoder()
        }

    }

    private fun drainEncoder() {
        while (true) {
            if(state == RecordingState.STOP || state == RecordingState.IDLE)
                return
            // A timeout of 0 does not block; INFO_TRY_AGAIN_LATER ends this pass until the next
            // scheduled run.
            val outputIndex = encoder.dequeueOutputBuffer(bufferInfo, 0)
            if (outputIndex == MediaCodec.INFO_TRY_AGAIN_LATER) break
            if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                JkLog.logMessageWithTag(tag, "output format changed")
                outputFormat = encoder.outputFormat
                // Covers startMuxing called before the format was known: the muxer is already open
                // but not started, so it gets its track and the buffered frames here.
                if (state == RecordingState.RECORDING) {
                    muxer?.let {
                        trackIndex = it.addTrack(outputFormat!!)
                        it.start()
                        writeBufferedFrames()// Hmm.. not sure as this will be called before first keyframe
                        state = RecordingState.MUXERING
                    }
                }
                // Setup Replay Muxer
                if(ProcessUtils.isInitialized()) {
                    writer!!.addVideoTrack(outputFormat)
                }
                continue
            } else {
                encoder.getOutputBuffer(outputIndex)?.let { outputBuffer ->
                    // Drop frames without a presentation time
                    if(bufferInfo.presentationTimeUs == 0L) {
                        encoder.releaseOutputBuffer(outputIndex, false)
                        continue
                    }

                    // Offset is 0 because the copied bytes start at index 0 of their own array.
                    val infoCopy = MediaCodec.BufferInfo().apply {
                        set(
                            0, bufferInfo.size, bufferInfo.presentationTimeUs, bufferInfo.flags
                        )
                    }
                    val bytes = ByteArray(bufferInfo.size)
                    // Limits the buffer to the valid region so get copies exactly size bytes.
                    outputBuffer.position(bufferInfo.offset)
                    outputBuffer.limit(bufferInfo.offset + bufferInfo.size)
                    outputBuffer.get(bytes)
                    val isKeyFrame = bufferInfo.flags and MediaCodec.BUFFER_FLAG_KEY_FRAME != 0
                    frameBuffer.addFrame(
                        EncodedFrame(
                            bytes,
                            infoCopy,
                            isKeyFrame,
                            infoCopy.presentationTimeUs
                        )
                    )
                    // MUX_STOPING still writes, so the file keeps growing until the delayed
                    // resumeRunnable closes it; write failures are ignored.
                    if (state == RecordingState.MUXERING || state == RecordingState.MUX_STOPING)
                        runCatching {
                            muxer?.writeSampleData(trackIndex, outputBuffer, infoCopy)
                        }

                    if(ProcessUtils.isInitialized()) {
                        writer!!.writeSample(outputBuffer, infoCopy)
                    }

                    encoder.releaseOutputBuffer(outputIndex, false)
                }
            }
        }
    }

    /**
     * Posted by stopMuxing; closes the current file and returns to RECORDING.
     */
    private val resumeRunnable = Runnable {
        resumeRecording()
    }

    private fun releaseAll() {
        state = RecordingState.IDLE
        outputFormat = null
        frameBuffer.clear()
        handler.removeCallbacks(drainRunnable)
        // quitSafely lets already-due messages run first; after this, release runs releaseAll
        // directly because posts are no longer handled.
        encoderThread.quitSafely()
        runCatching { muxer?.release() }
        runCatching { encoder.release() }
        muxer = null
    }

    private fun startOnThread() {
        // Only acts from IDLE, so a repeated start, or a start after stop (state STOP), does
        // nothing.
        if(state == RecordingState.IDLE) {
            state = RecordingState.RECORDING
            outputFormat = null
            encoder.start()
            handler.post(drainRunnable)
            writer?.startMuxer(orientation)
        }
    }

    private fun startMuxingOnThread(file: File, startFrameUsTimeOffset: Long?, onFirstFrameInfo: ((Long) -> Unit)?) {
        // Closes any file still open, so each call writes to a fresh muxer.
        stopMuxer()
        muxer = MediaMuxer(file.absolutePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4).apply {
            setOrientationHint(orientation)
        }
        // If no format has arrived yet, the muxer stays unstarted and the state is unchanged;
        // drainEncoder adds the track later.
        outputFormat?.let {
            trackIndex = muxer!!.addTrack(it)
            muxer!!.start()
            // Failures while writing buffered frames are ignored, and the state still moves to
            // MUXERING.
            runCatching { writeBufferedFrames(startFrameUsTimeOffset, onFirstFrameInfo) }
            state = RecordingState.MUXERING
        }
    }

    private fun stopOnThread() {
        // STOP is set first so any queued drain pass returns without touching the stopped encoder.
        state = RecordingState.STOP
        runCatching { encoder.stop() }
        runCatching {
            muxer?.stop()
        }
        runCatching { muxer?.release() }
        outputFormat = null
        muxer = null
        writer?.stopMuxer()
    }

    private fun resumeRecording() {
        stopMuxer()
        state = RecordingState.RECORDING
    }

    private fun stopMuxer() {
        runCatching {
            // Only an active file is stopped; release runs in any state, and exceptions from
            // either step are ignored.
            if (state == RecordingState.MUXERING || state == RecordingState.MUX_STOPING) {
                state = RecordingState.RECORDING
                runCatching { muxer?.stop() }

            }
            muxer?.release()
            muxer = null
        }
    }

    fun release() {
        // Once the thread has quit, a post would never run, so the release happens on the caller's
        // thread.
        if (!encoderThread.isAlive) {
            releaseAll()
            return
        }
        handler.post {
            releaseAll()
        }
    }

    fun start() {
        handler.post {
            startOnThread()
        }
    }

    /**
     * Starts writing the buffered frames and all following frames into [outputFile].
     *
     */
    fun startMuxing(outputFile: File, startFrameUsTimeOffset: Long?, onFirstFrameInfo: ((Long) -> Unit)?) {
        // State is read on the encoder thread. A pending delayed resume is cancelled here, before a
        // later stopMuxing can post its own, so it cannot close the new file.
        handler.removeCallbacks(resumeRunnable)
        handler.post {
            // MUX_STOPING is accepted so a new clip can start while the previous one's delayed
            // close is still pending; in MUXERING, IDLE or STOP the request is dropped.
            if (state == RecordingState.RECORDING || state == RecordingState.MUX_STOPING) {
                startMuxingOnThread(outputFile, startFrameUsTimeOffset, onFirstFrameInfo)
            }
        }
    }

    fun stop() {
        handler.post {
            stopOnThread()
        }
    }

    fun stopMuxing(immediately: Boolean = false) {
        if (immediately) {
            // No delay: the file closes right after the work already queued.
            handler.post(resumeRunnable)
        } else {
            // State is set directly on the calling thread; samples keep going to the file for 500
            // ms before resumeRunnable closes it.
            state = RecordingState.MUX_STOPING
            handler.postDelayed(resumeRunnable, 500)
        }
    }
}

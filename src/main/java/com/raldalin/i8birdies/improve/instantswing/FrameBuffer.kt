/*
 * Holds a rolling window of encoded frames spanning at most maxDurationUs of presentation time,
 * dropping the oldest as new ones arrive. In slow-motion mode the gap between the first two frames
 * fixes a stretch factor, and addFrame rewrites each presentation time from originTimeUs with it,
 * while the offset methods undo that same factor. Readers get copied lists that start at a key
 * frame.
 */
package com.raldalin.i8birdies.improve.instantswing

class FrameBuffer(private val maxDurationUs: Long, private val isSlowMotion: Boolean) {

    val frames = ArrayDeque<EncodedFrame>()
    private var firstPtsUs: Long = -1
    /**
     * -1 means the factor is still unknown and 0 means no stretching; once computed it is 1 or 4.
     */
    private var slowFactor = if (isSlowMotion) -1 else 0
    private var lastFrame: EncodedFrame? = null
    private var currentDurationUs = 0L

    // Footage above 30 fps is stretched by a factor of 4.
    private fun computeFrameStep(interval: Long): Int {
        return if (interval == 0L) {
            1
        } else {
            // For a gap of 8333 us, 1e6 / 8333 + 1 truncates to 121, which gives a factor of 4.
            val fps = (1_000_000.0 / interval + 1).toInt()
            if (fps <= 30) 1 else 4
        }
    }

    @Synchronized
    fun addFrame(frame: EncodedFrame) {
        if (firstPtsUs == -1L) {
            firstPtsUs = frame.info.presentationTimeUs
        }
        frames.addLast(frame)
        if (lastFrame != null) {
            // The factor is fixed by the first two frames, so the first frame, already stored, has
            // its time stretched here as well.
            if (isSlowMotion && slowFactor < 0) {
                slowFactor = computeFrameStep(frame.originTimeUs - lastFrame!!.originTimeUs)
                lastFrame!!.info.presentationTimeUs = adjustPts(lastFrame!!.originTimeUs)
            }
            if (slowFactor > 0) {
                frame.info.presentationTimeUs = adjustPts(frame.originTimeUs)
            }
            currentDurationUs =
                frame.info.presentationTimeUs - frames.first().info.presentationTimeUs
            // Trimming is measured back from the newest frame's time and removes the oldest frames
            // first.
            while (currentDurationUs > maxDurationUs && frames.isNotEmpty()) {
                frames.removeFirst()
                currentDurationUs =
                    frame.info.presentationTimeUs - frames.first().info.presentationTimeUs
            }
        }
        lastFrame = frame
    }

    fun adjustPts(rawPtsUs: Long): Long {
        if (slowFactor <= 0) return rawPtsUs
        // With firstPtsUs 1000, raw 1500 and factor 4, the result is 1000 + 500 * 4 = 3000.
        return firstPtsUs + (rawPtsUs - firstPtsUs) * slowFactor
    }

    fun toRelativeOffset(frameTimeUs: Long): Long {
        // Undoes adjustPts: with the numbers there, 3000 gives (3000 - 1000) / 4 = 500.
        return (frameTimeUs - firstPtsUs) / if (slowFactor > 0) slowFactor else 1
    }

    @Synchronized
    fun clear() {
        frames.clear()
        lastFrame = null
        currentDurationUs = 0
    }

    @Synchronized
    fun getFramesFromOffset(frameTimeUsOffset: Long): List<EncodedFrame> {
        val limitUs =
            firstPtsUs + frameTimeUsOffset * if (slowFactor > 0) slowFactor else 1
        var latestKeyFrameIndex =
            -1
        // Scanning from the newest frame returns from the last key frame at or before the limit.
        // If every key frame is later than the limit, the loop leaves the index at the earliest
        // one.
        for (i in frames.indices.reversed()) {
            if (frames[i].info.presentationTimeUs <= limitUs && frames[i].isKeyFrame) {
                return frames.subList(i, frames.size).toList()
            } else if (frames[i].isKeyFrame) {
                latestKeyFrameIndex = i
            }
        }
        return if (latestKeyFrameIndex < 0) emptyList()
        else frames.subList(latestKeyFrameIndex, frames.size).toList()
    }

    @Synchronized
    fun getFramesFromKeyFrame(): List<EncodedFrame> {
        val copyFrames = frames.toList()
        val idx =
            copyFrames.indexOfFirst {
                it.isKeyFrame
            }
        return if (idx >= 0) {
            copyFrames.subList(idx, copyFrames.size)
        } else {
            emptyList()
        }
    }
}

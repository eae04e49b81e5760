/*
 * Draws a swing skeleton over an ExoVideoPlayerView and keeps it in step with video playback. The
 * companion extensions build a SkeletonGraphicsRender from practice data, attach one overlay to
 * the player view, give it the render and connect the player once it is prepared. setSkeleton
 * loads the video's sample timestamps on a background executor, caching them per path. The
 * player's frame callback supplies the frame size and the presentation time. onDraw maps that time
 * to the nearest frame index and has the render draw into a canvas scaled to the view, but only
 * once the render, frame metrics and timestamps are all set.
 */
package com.raldalin.i8birdies.improve.aicoach.camera

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.media.MediaExtractor
import android.media.MediaFormat
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.media3.common.Format
import androidx.media3.exoplayer.ExoPlayer
import com.google.common.collect.Maps
import com.google.common.collect.Sets
import com.selvoza.framework.sizeOrZero
import com.selvoza.framework.util.JkLog
import com.selvoza.framework.view.ViewHelperProvider
import com.selvoza.golf.common.bean.domain.practice2.CheckedFlaw
import com.selvoza.golf.common.bean.domain.practice2.Practice2
import com.selvoza.golf.common.bean.domain.practice2.PracticeGroupDetail
import com.selvoza.golf.common.bean.domain.practice2.PracticeJointResult
import com.selvoza.golf.common.bean.domain.practice2.SwingAnalyzeProgress
import com.selvoza.golf.common.bean.domain.practice2.SwingDetectionResult
import com.selvoza.golf.common.bean.domain.practice2.SwingImprovementPlan
import com.selvoza.golf.common.bean.domain.practice2.SwingScoreResult
import com.selvoza.golf.common.bean.domain.practice2.drawing.SkeletonCanvas
import com.selvoza.golf.common.bean.domain.practice2.drawing.SkeletonGraphicsRender
import com.raldalin.i8birdies.improve.aicoach.main.AiCoachPracticeManager
import com.raldalin.i8birdies.improve.aicoach.result.ExoVideoPlayerView
import com.raldalin.i8birdies.util.AppUtil
import app.util.AppUtils
import feed.util.localMediaFromPath
import com.annimon.stream.Stream
import swing.PointTransform
import androidx.media3.exoplayer.video.VideoFrameMetadataListener
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class SkeletonOverlayView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), ViewHelperProvider, VideoFrameMetadataListener {

    companion object {

        /**
         * One id is generated per process and shared by every overlay, so findOverlay can locate
         * the overlay inside any player view by this id.
         */
        private val viewId = View.generateViewId()

        /**
         * Keyed by video file path, and filled from compute-executor threads by
         * loadFrameTimestamps; nothing in this class removes entries.
         */
        private val timestampCache = Maps.newHashMap<String, List<Long>>()

        fun ExoVideoPlayerView.setupSwingOverlay(videoFilePath: String,
                                                 practiceGroupDetail: PracticeGroupDetail?,
                                                 practice2: Practice2,
                                                 plan: SwingImprovementPlan? = null,
                                                 setting: ((ExoPlayer) -> Unit)? = null) {
            // Without group detail nothing is attached and any existing overlay keeps its old
            // state.
            practiceGroupDetail ?: return
            // first throws NoSuchElementException when no joint result has this practice's local
            // id.
            val practiceJointResult = practiceGroupDetail.practiceJointResults.first { it.localPractice2Id == practice2.localPractice2Id }
            val jointDetectionResult = practiceJointResult.jointDetectionResult
            val swingDetectionResult = practice2.swingDetectionResult
            val swingScoreResult = practice2.swingScoreResult
            // The non-null assertion throws here, before any view is added, if no drawing graphics
            // are available.
            val drawingGraphics = AiCoachPracticeManager.getDrawingGraphics()!!
            val render = SkeletonGraphicsRender(jointDetectionResult, swingDetectionResult, swingScoreResult, drawingGraphics)

            // attachOverlay must run before findOverlay so that the assertion on the next line
            // holds.
            attachOverlay(setting)

            val overlay = findOverlay()!!

            // A non-null flaw makes onDraw call renderCheckedFlawOnly, while null draws all flaws
            // through renderAllWithCheckedFlaws.
            overlay.setSkeleton(videoFilePath, render, plan?.toCheckedFlaw())

            JkLog.logInfo("SwingSkeletonOverlayView"
                , "setupSwingSkeletonOverlayView " +
                    " practice2.id:${practice2.id}" +
                    "    joints.Count :${jointDetectionResult.joints.sizeOrZero()}" +
                    "    frameCount:${CameraVideoUtils.getFrameCount(videoFilePath)}" +
                    "   videoFilePath:$videoFilePath")
        }

        @JvmName("setupSwingOverlayOf")
        fun setupSwingOverlay(receiver: ExoVideoPlayerView, videoFilePath: String, practiceGroupDetail: PracticeGroupDetail?, practice2: Practice2, plan: SwingImprovementPlan? = null, setting: ((ExoPlayer) -> Unit)? = null) = receiver.setupSwingOverlay(videoFilePath, practiceGroupDetail, practice2, plan, setting)

        fun ExoVideoPlayerView.setupOverlayForJoints(videoFilePath: String,
                                                     practiceJointResult: PracticeJointResult,
                                                     setting: ((ExoPlayer) -> Unit)?) {
            val jointDetectionResult = practiceJointResult.jointDetectionResult
            val swingDetectionResult = SwingDetectionResult(1.1, null)
            val swingScoreResult = SwingScoreResult(SwingAnalyzeProgress.FailReason.POST_PROCESS_FAILED)
            val drawingGraphics = AiCoachPracticeManager.getDrawingGraphics()!!
            val render = SkeletonGraphicsRender(jointDetectionResult, swingDetectionResult, swingScoreResult, drawingGraphics)

            attachOverlay(setting)

            val overlay = findOverlay()!!

            // No flaw is passed here, so onDraw always takes the renderAllWithCheckedFlaws path
            // for this setup.
            overlay.setSkeleton(videoFilePath, render)

            JkLog.logInfo("SwingSkeletonOverlayView"
                , "setupSwingSkeletonOverlayView" +
                    "    joints.Count :${practiceJointResult.jointDetectionResult.joints.sizeOrZero()}" +
                    "    frameCount:${CameraVideoUtils.getFrameCount(videoFilePath)}" +
                    "   videoFilePath:$videoFilePath")
        }

        @JvmName("setupOverlayForJointsOf")
        fun setupOverlayForJoints(receiver: ExoVideoPlayerView, videoFilePath: String, practiceJointResult: PracticeJointResult, setting: ((ExoPlayer) -> Unit)?) = receiver.setupOverlayForJoints(videoFilePath, practiceJointResult, setting)

        private fun ExoVideoPlayerView.attachOverlay(setting: ((ExoPlayer) -> Unit)?) {
            // An existing overlay is reused, so repeated setup calls on the same player view do
            // not stack views.
            if (findOverlay() == null) {
                val overlay = SkeletonOverlayView(context)
                overlay.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // The overlay is added to the surface view's parent so that it covers the video.
                // The cast throws if videoSurfaceView is null.
                overlay.id = viewId
                (videoSurfaceView?.parent as ViewGroup).addView(overlay)
            }

            // This listener is replaced on every call, even when the overlay already existed. On
            // prepare it gives the player to the overlay, which starts the frame callbacks, and
            // then runs the caller's setting.
            onPlayerPreparedListener = { player ->
                findOverlay()?.setPlayer(player)
                setting?.invoke(player)
            }
        }

        /**
         * Returns null until attachOverlay has added a view with the shared id under this player
         * view.
         */
        fun ExoVideoPlayerView.findOverlay(): SkeletonOverlayView? {
            return findViewById(viewId)
        }

        @JvmName("findOverlayOf")
        fun findOverlay(receiver: ExoVideoPlayerView) = receiver.findOverlay()

        /**
         * Converts the flaw's swing segment from joint-frame indices into milliseconds, spreading
         * the joint frames evenly over the video duration.
         */
        fun getSwingPlanSegmentTime(videoFilePath: String,
                                    practiceGroupDetail: PracticeGroupDetail,
                                    practice2: Practice2,
                                    plan: SwingImprovementPlan) : Pair<Long, Long> {
            val practiceJointResult = practiceGroupDetail.practiceJointResults.first { it.localPractice2Id == practice2.localPractice2Id }
            val jointCount = practiceJointResult.jointDetectionResult.joints.sizeOrZero()
            // If the duration cannot be read, 1000 ms is used.
            val duration = videoFilePath.localMediaFromPath()?.duration?.toFloat()
                ?: 1000f
            val swingSegment = practice2.swingDetectionResult.getSwingSegmentByCheckFlaw(plan.toCheckedFlaw())

            // The start is padded one frame earlier and the end two frames later, clamped to 0 and
            // jointCount-1. For example, with a duration of 2000, 101 joints and a segment of
            // 30..40, start = 29*2000/100 = 580 and end = 2000*42/100 = 840.
            val startTime = max(swingSegment.start - 1, 0) * duration / (jointCount - 1f)
            val endTime = duration * min(swingSegment.end + 2, jointCount -1)/ (jointCount - 1f)

            JkLog.logInfo("SwingSkeletonOverlayView"
            ,"getSwingPlanSegmentTime" +
                    "  segment.start:${swingSegment.start}" +
                    "   segment.end:${swingSegment.end}" +
                    "  jointsCount:${jointCount}" +
                    "   startTime:$startTime" +
                    "  endTime:$endTime")

            return Pair(startTime.toLong(), endTime.toLong())
        }

        /**
         * Reads the time of every sample in the extracted track once per path; later calls return
         * the cached list.
         */
        private fun loadFrameTimestamps(videoFilePath: String): List<Long> {
            return timestampCache.getOrPut(videoFilePath) {
                // A set drops repeated sample times, and the sort below puts the samples in time
                // order, since the extractor yields them in stored order.
                val stampSet = Sets.newHashSet<Long>()
                val extractor = CameraVideoUtils.createVideoExtractor(videoFilePath)
                var isEOF = false
                var startTime = 0L
                // The first sample's time becomes the origin that every later timestamp is
                // measured from.
                extractor.seekTo(0, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
                if (extractor.sampleTime != -1L) {
                    startTime = extractor.sampleTime
                    stampSet.add(extractor.sampleTime)
                }
                // sampleTime returns -1 after the last sample, which ends the loop.
                while (!isEOF) {
                    extractor.advance()
                    val timestamp = extractor.sampleTime
                    if (-1L != timestamp) {
                        stampSet.add(timestamp)
                        continue
                    }
                    isEOF = true
                }
                extractor.release()

                // timestamps relative to the first sample, in milliseconds
                stampSet.sorted()
                    .map { (it - startTime) / 1000 }
                    .toList()
            }
        }
    }

    /**
     * These are only the starting values: the render's setColor and setStroke calls in onDraw
     * overwrite color and width, and those values persist into later draws.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isAntiAlias = true
        isDither = true
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        style = Paint.Style.STROKE
        color = Color.RED
        strokeWidth = AppUtil.dpToPx(4f).toFloat()
    }

    /**
     * This can change only through setPlayer, which also moves the frame-metadata listener.
     */
    var player: ExoPlayer? = null
        private set
    private var flaw: CheckedFlaw? = null
    private var render: SkeletonGraphicsRender? = null
    /**
     * The frame size and rate are taken from the first rendered frame after reset. While this is
     * null, onDraw draws nothing.
     */
    private var frameMetrics: PointTransform? = null

    private var videoPositionMs = 0L
    private var frameTimestamps: List<Long>? = null

    override fun getView(): SkeletonOverlayView {
        return this
    }

    /**
     * ExoPlayer calls this on its playback thread, not the main thread, so only postInvalidate is
     * used here.
     */
    override fun onVideoFrameAboutToBeRendered(
        presentationTimeUs: Long,
        releaseTimeNs: Long,
        format: Format,
        mediaFormat: MediaFormat?
    ) {
        if (frameMetrics == null) {
            // For 90 or 270 degree rotation, width and height are swapped to match the upright
            // picture, so 1920x1080 becomes 1080x1920.
            val swap = format.rotationDegrees == 90 || format.rotationDegrees == 270
            frameMetrics = PointTransform(format.frameRate
                , if (swap) format.height else format.width
                , if (swap) format.width else format.height
                , 0)

            JkLog.logInfo("SwingSkeletonOverlayView"
                , "onVideoFrameAboutToBeRendered " +
                        "  width:${format.width}" +
                        "  height:${format.height}" +
                        "  videoRotationDegrees:${format.rotationDegrees}" +
                        "   frameRate:${format.frameRate}")
        }

        // The time is converted from microseconds to milliseconds: 1,500,000 becomes 1500, on the
        // same scale as frameTimestamps.
        videoPositionMs = presentationTimeUs / 1000

        postInvalidate()
    }

    fun setSkeleton(videoFilePath: String, skeletonGraphicsRender: SkeletonGraphicsRender,
                    checkedFlaw: CheckedFlaw? = null) {
        // Clears the previous frame metrics and timestamps, so nothing is drawn until the new
        // timestamps arrive and a frame is rendered.
        reset()

        render = skeletonGraphicsRender
        flaw = checkedFlaw

        // Timestamps are loaded off the main thread and handed back through post, so
        // frameTimestamps is only written on the main thread.
        AppUtils.computeExecutor.execute {
            val timestamps = loadFrameTimestamps(videoFilePath)
            post {
                // The result is dropped if another setSkeleton or reset ran in the meantime, so
                // old timestamps never pair with a newer render.
                if (render === skeletonGraphicsRender) {
                    frameTimestamps = timestamps
                    invalidate()
                }
            }
        }

        postInvalidate()
    }

    fun setPlayer(player: ExoPlayer?) {
        // Detaches this view from the previous player so it no longer receives that player's frame
        // callbacks.
        this.player?.clearVideoFrameMetadataListener(this)
        this.player = player
        player?.setVideoFrameMetadataListener(this)

        postInvalidate()
    }

    fun reset() {
        render = null
        flaw = null
        frameMetrics = null

        videoPositionMs = 0
        frameTimestamps = null

        postInvalidate()
    }

    /**
     * Returns the index of the timestamp closest to position in milliseconds, or -1 when the
     * timestamps are missing or empty.
     */
    private fun findFrameIndex(position: Long): Int {
        return frameTimestamps?.takeIf { it.isNotEmpty() }
            ?.let { timestamps ->
                val frameIndex = when {
                    position <= 0 -> 0
                    else -> {
                        if (position >= timestamps.last()) {
                            timestamps.lastIndex
                        } else {
                            // start searching a little before the proportional estimate
                            val beginIndex = timestamps.sizeOrZero().toFloat() * position / timestamps.last().toFloat() - 10
                            Stream.range(max(0, beginIndex.toInt()), timestamps.sizeOrZero())
                                .toList()
                                .first {
                                    timestamps[it] >= position
                                }
                                .let { index ->
                                    if (index < 1) {
                                        index
                                    } else {
                                        // With neighbours at 1633 and 1666 and a position of 1645,
                                        // the differences are 12 and 21, so index-1 is chosen.
                                        val abs1 = abs(timestamps[index - 1] - position)
                                        val abs2 = abs(timestamps[index] - position)
                                        if (abs1 < abs2) {
                                            // the previous frame is closer
                                            index - 1
                                        } else {
                                            index
                                        }
                                    }
                                }

                        }
                    }
                }

                // A position at or past the last frame maps to index 0, so frame 0's skeleton is
                // drawn there.
                if (frameIndex >= timestamps.lastIndex) 0 else frameIndex
            }
            ?: -1
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The fields are copied into locals so that smart casts work and each value stays fixed
        // for the whole draw.
        val render = render
        val frameMetrics = this.frameMetrics
        val formFlaw = flaw
        val frameIndex: Int
        if (render != null && frameMetrics != null
                && videoPositionMs >= 0 && frameTimestamps != null) {
            frameIndex = findFrameIndex(videoPositionMs)

            if (frameIndex >= 0) {
                canvas.save()
                // The render works in video-frame pixels, so the canvas is scaled to fill the
                // view: a 1080-wide view over a 540-wide frame scales x by 2.
                canvas.scale(canvas.width / frameMetrics.width.toFloat(), canvas.height / frameMetrics.height.toFloat())

                val skeletonCanvas = object : SkeletonCanvas {
                    override fun setColor(
                        red: Int,
                        green: Int,
                        blue: Int,
                        alpha: Int
                    ) {
                        paint.color = Color.argb(alpha, red, green, blue)
                    }

                    override fun setStroke(strokeWidth: Float) {
                        paint.strokeWidth = strokeWidth
                    }

                    override fun drawPoint(x: Int, y: Int, strokeWidth: Float) {
                        paint.strokeWidth = strokeWidth
                        canvas.drawPoint(x.toFloat(), y.toFloat(), paint)
                    }

                    override fun drawLine(x1: Int, y1: Int, x2: Int, y2: Int) {
                        canvas.drawLine(x1.toFloat(), y1.toFloat(), x2.toFloat(), y2.toFloat(), paint)
                    }

                    override fun drawSquare(x: Int, y: Int, width: Float, height: Float) {
                        canvas.drawRect(x.toFloat(), y.toFloat(), x + width, y + height, paint)
                    }

                    override fun drawCircle(x: Int, y: Int, r: Float) {
                        // The r value is halved, so the render's value is drawn as a diameter.
                        canvas.drawCircle(x.toFloat(), y.toFloat(), r / 2, paint)
                    }
                }

                // A render exception is logged instead of thrown, so canvas.restore below still
                // runs.
                try {
                    if (formFlaw != null) {
                        render.renderCheckedFlawOnly(frameIndex, skeletonCanvas, frameMetrics, formFlaw)
                    } else {
                        render.renderAllWithCheckedFlaws(frameIndex, skeletonCanvas, frameMetrics)
                    }
                } catch (e: Exception) {
                    JkLog.logErrorWithTag("SwingSkeletonOverlayView",
                        " skeletonRender  render Exception:$e")
                }

                canvas.restore()
            }
        } else {
            frameIndex = -1
        }

        // While playing, the view asks for another draw after each frame, in addition to the
        // invalidates triggered by frame callbacks.
        if (player?.isPlaying == true) {
            invalidate()
        }

        JkLog.logInfo("SwingSkeletonOverlayView", "onDraw frameIndex:${frameIndex}" +
                "  videoPosition:${videoPositionMs}" +
                "  exoPlayer.currentPosition:${player?.currentPosition}" +
                "  canvas.width:${canvas.width}" +
                " canvas.height:${canvas.height}")
    }
}

/*
 * Draws a thin progress line for a media3 Player and, when playback first ends, replays from the
 * end of the setup segment at quarter speed. The first pass fills only the first fifth of the bar,
 * and in replay mode the other four fifths track the span from setup end to the end of the clip.
 * setPlayer attaches the listener that switches modes, while the player supplies the duration and
 * position, and each position change triggers a redraw. When playback ends a second time, in
 * replay mode, onFinishListener is called.
 */
package com.raldalin.i8birdies.improve.instantswing.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.media3.common.Player
import androidx.media3.ui.TimeBar
import com.raldalin.i8birdies.R.color as ColorRes
import app.view.dpToPx
import app.view.dpToPxInt
import app.view.getDimensionPixelSize
import com.selvoza.golf.common.bean.domain.practice2.SwingDetectionResult
import com.raldalin.i8birdies.improve.instantswing.SwingRecord
import com.raldalin.i8birdies.improve.swingdetector.SwingDetector
import kotlin.math.min

class ReviewTimeBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), TimeBar {
    /**
     * Default and upper bound for the measured height.
     */
    private val maxHeightPx = dpToPxInt(16)

    private val paint: Paint = Paint()

    private val trackColor = getDimensionPixelSize(ColorRes.timeBarTrack, context)
    private val progressColor = getDimensionPixelSize(ColorRes.timeBarProgress, context)
    var swingRecord: SwingRecord? = null

    init {
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeJoin = Paint.Join.ROUND
        paint.strokeWidth = dpToPx(4)
    }

    private var duration: Long = 0
    private var currentPosition: Long = 0
    private var player: Player? = null

    private var replayMode: Boolean = false

    var onFinishListener: Function0<Unit>? = null

    /**
     * Turns the setup end marker into a time inside the clip by subtracting the recording base
     * time in milliseconds: a marker at 12,500 ms with a base of 10,000,000,000 ns gives 2,500 ms.
     * Returns 0 when the record, result or marker is missing, so the replay then starts at the
     * beginning.
     */
    private fun findSetupEndMs(swingRecord: SwingRecord?): Long {
        val result = swingRecord?.detectResult?.detectedSwing
        val endMarker = result?.setupSegment?.endMarker
        return if (endMarker != null && swingRecord != null) {
            // setup end time, relative to the recording start
            endMarker.milliseconds - (swingRecord.recordBaseTimeNs / 1000000)
        } else 0
    }

    /**
     * set the player for time update
     */
    fun setPlayer(player: Player?) {
        this.player?.removeListener(playerListener)
        this.player = player

        // add player listener
        player?.removeListener(playerListener)
        player?.addListener(playerListener)
    }

    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            // playback ended
            if (playbackState == 4) {
                if (replayMode) {
                    onFinishListener?.invoke()
                } else {
                    // replay in slow motion
                    player?.setPlaybackSpeed(0.25f)
                    val setupEndMs = findSetupEndMs(swingRecord)
                    player?.seekTo(setupEndMs)
                    replayMode = true
                }
            }
        }
    }

    /**
     * Scrubbing, key increments, ad markers and buffered position are ignored, so the bar only
     * displays progress.
     */
    override fun addListener(listener: TimeBar.OnScrubListener) {}
    override fun removeListener(listener: TimeBar.OnScrubListener) {}
    override fun setKeyTimeIncrement(time: Long) {}
    override fun setKeyCountIncrement(count: Int) {}
    override fun setAdGroupTimesMs(adGroupTimesMs: LongArray?, playedAdGroups: BooleanArray?, adGroupCount: Int) {}
    override fun getPreferredUpdateDelay(): Long {
        return 0
    }

    override fun setBufferedPosition(bufferedPosition: Long) {}
    override fun setDuration(duration: Long) {
        this.duration = duration
    }

    override fun setPosition(position: Long) {
        currentPosition = position
        postInvalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val height = when (heightMode) {
            MeasureSpec.EXACTLY -> {
                // This is the exact height, so just use it
                heightSize
            }
            MeasureSpec.AT_MOST -> {
                // This is the max height that we can be, so use that
                min(maxHeightPx, heightSize)
            }
            else -> {
                // Any other height mode and we just use the default
                maxHeightPx
            }
        }
        // Width is taken from the spec size whatever its mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        paint.color = trackColor
        // Insetting by half the stroke keeps the rounded caps inside the view.
        val halfLineWidthPx = paint.strokeWidth / 2

        // Draw the background line
        canvas.drawLine(
            halfLineWidthPx,
            height / 2.toFloat(),
            width - halfLineWidthPx,
            height / 2.toFloat(),
            paint
        )

        // Without a known duration, only the track is drawn.
        if (duration <= 0) {
            return
        }

        paint.color = progressColor
        // Example with width 500, duration 10,000 ms and setup end 2,000 ms: position 5,000 before
        // replay gives 5,000 * 500 / 50,000 = 50, and position 6,000 in replay gives 100 + 4,000 *
        // 4 * 500 / 40,000 = 300, reaching 500 at the end. The replay term uses Long division, so
        // it truncates.
        val endX: Float = if (replayMode) {
            // finish 80% time
            val setupEndMs = findSetupEndMs(swingRecord)
            width / 5F + (currentPosition - setupEndMs) * 4 * width / ((duration - setupEndMs) * 5)
        } else (currentPosition * width) / (duration * 5f)
        canvas.drawLine(
            halfLineWidthPx,
            height / 2.toFloat(),
            endX - halfLineWidthPx,
            height / 2.toFloat(),
            paint
        )

    }
}

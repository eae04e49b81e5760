/*
 * Draws a ring, or with halfCircle an upper half ring, whose stroked arc covers the fraction
 * progress (0 to 1) of it, shaded by a sweep gradient from startColor to endColor. onDraw layers
 * an optional full background arc, then the progress arc, then an optional two-circle border, all
 * through one shared Paint whose shader, style, width and color each step overwrites.
 * animateProgress runs an ObjectAnimator on the "progress" property, which reaches
 * setProgress(Float) on each frame, so animated values are clamped and redrawn like direct ones.
 */
package com.raldalin.i8birdies.round.scoring.selftarget

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import com.raldalin.i8birdies.R.color as ColorRes
import kotlin.math.max
import kotlin.math.min

class RoundProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var progress = 0f
    var progressBarWidth = 0f

    private var startColor = NO_COLOR
    private var endColor = NO_COLOR
    private var halfCircle = false
    // Its setter gets its own JVM name: setProgressBgColor(Int) below is declared as well.
    @set:JvmName("assignProgressBgColor")
    var progressBgColor = NO_COLOR
    private var bolderColor = NO_COLOR

    private val paint = Paint().apply {
        isAntiAlias = true
        isDither = true
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
    }
    private val rect = RectF()
    private var animator: ObjectAnimator? = null

    private fun getCenterPoint(): Point {
        // In half mode the center sits on the bottom edge, so the arc bows upward from it; integer
        // division drops an odd pixel, e.g. width 101 gives cx 50.
        return if (halfCircle) Point(width / 2, height) else Point(width / 2, height / 2)
    }

    private fun drawProgressArc(canvas: Canvas, progress: Float, startColor: Int, endColor: Int) {
        // -90 starts at 12 o'clock and -180 at 9 o'clock, sweeping clockwise; e.g. half mode at
        // 0.5 sweeps 90°, and its gradient stop of 0.25 of a turn is also 90°.
        val startAngle = if (halfCircle) -180f else -90f
        val sweepAngle = (if (halfCircle) 180 else 360) * progress
        val centerPoint = getCenterPoint()
        val cx = centerPoint.x.toFloat()
        val cy = centerPoint.y.toFloat()
        // Fits the arc in the view: full mode uses half the smaller side, half mode uses
        // min(width/2, height), e.g. 300x100 in half mode gives 100.
        val radius = min(cx, cy)

        // Gradient stops run from 0 to the arc's share of a full turn, so endColor lands at the
        // arc's tip. Rotating the gradient by startAngle lines its start up with the arc's start.
        paint.shader = SweepGradient(
            cx, cy, intArrayOf(startColor, endColor),
            floatArrayOf(0f, if (halfCircle) progress / 2f else progress)
        ).apply {
            val matrix = Matrix()
            matrix.setRotate(startAngle, cx, cy)
            setLocalMatrix(matrix)
        }

        paint.style = Paint.Style.STROKE
        paint.strokeWidth = progressBarWidth
        // Insetting by half the stroke keeps the stroke's outer edge at radius, e.g. radius 100
        // and width 20 put the path at 90.
        val halfBarWidth = progressBarWidth / 2f
        rect.set(
            cx - radius + halfBarWidth,
            cy - radius + halfBarWidth,
            cx + radius - halfBarWidth,
            cy + radius - halfBarWidth
        )
        canvas.drawArc(rect, startAngle, sweepAngle, false, paint)
    }

    /**
     * Values above 1 become 1 and values below 0 become 0.
     */
    private fun clampProgress(f: Float): Float = max(0f, f.coerceAtMost(1f))

    fun setProgressWithAnimation(progress: Float) {
        this.animateProgress(progress)
    }

    init {
        setRoundStrokeMode(true)
        // In the layout editor, fixed sample values are set so the preview draws a partly filled
        // ring.
        if (isInEditMode) {
            this.progress = 0.46f
            this.progressBarWidth = 20f
            this.progressBgColor = context.resources.getColor(ColorRes.progressBackground)
            this.startColor = context.resources.getColor(ColorRes.progressColor)
            this.endColor = context.resources.getColor(ColorRes.progressColor)
        }
    }

    fun setRoundStrokeMode(isRound: Boolean) {
        if (isRound) {
            paint.strokeJoin = Paint.Join.ROUND
            paint.strokeCap = Paint.Cap.ROUND
        } else {
            paint.strokeJoin = Paint.Join.MITER
            paint.strokeCap = Paint.Cap.BUTT
        }
    }

    fun setBolderColor(bolderColor: Int) {
        this.bolderColor = bolderColor
    }

    fun setStrokeCap(cap: Paint.Cap) {
        paint.strokeCap = cap
    }

    /**
     * Only stores the flag; like the border and background setters, the change shows at the next
     * redraw.
     */
    fun setIsHalfCircle(isHalf: Boolean) {
        this.halfCircle = isHalf
    }

    fun setColors(startColor: Int, endColor: Int) {
        this.startColor = startColor
        this.endColor = endColor
        this.invalidate()
    }

    /** The gradient's two ends, as [setColors]. */
    fun setProgressColors(startColor: Int, endColor: Int) = setColors(startColor, endColor)

    fun setProgressColor(color: Int) {
        this.setColors(color, color)
    }

    fun setProgressBgColor(progressBgColor: Int) {
        this.progressBgColor = progressBgColor
    }

    fun setProgressBarWidth(progressBarWidth: Int) {
        this.progressBarWidth = progressBarWidth.toFloat()
    }

    /**
     * from defaults to the current progress, and a duration of zero or less picks one from the
     * distance; equal ends set the value directly with no animator.
     */
    fun animateProgress(to: Float, from: Float = this.progress, duration: Long = -1) {
        if (from == to) {
            return setProgress(to)
        }

        // end() jumps a running animation to its final value, so an older animator cannot keep
        // writing progress alongside the new one.
        animator?.end()

        // Without an explicit duration, scale it by the distance to animate, with a lower bound
        val realDuration = if (duration <= 0) {
            // E.g. 0 to 0.5 gives 700 ms, while 0 to 0.1 computes 140 and is raised to 350.
            350.coerceAtLeast((Math.abs(to - from) * 1400).toInt()).toLong()
        } else {
            duration
        }

        animator = ObjectAnimator.ofFloat(this, "progress", from, to).setDuration(realDuration)
        animator!!.start()
    }

    fun setProgress(progress: Float) {
        this.progress = clampProgress(progress)
        this.invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The background is a full-progress arc in one color, drawn first so the progress arc
        // paints over it.
        if (progressBgColor != NO_COLOR) {
            drawProgressArc(canvas, 1f, progressBgColor, progressBgColor)
        }

        if (progress > 0) {
            drawProgressArc(canvas, progress, startColor, endColor)
        }

        if (bolderColor != NO_COLOR) {
            val centerPoint = getCenterPoint()
            val cx = centerPoint.x.toFloat()
            val cy = centerPoint.y.toFloat()
            // E.g. a 200x200 view in full mode with a bar width of 20 gives 2px circles of radius
            // 99 and 79, each centered 1px inside the bar's outer and inner edges.
            val radius = min(width, height) / 2f
            val bolderWidth = 2f

            // The arc left its gradient on the shared paint; clearing it lets the plain border
            // color show.
            paint.shader = null
            paint.color = bolderColor
            paint.strokeWidth = bolderWidth
            paint.style = Paint.Style.STROKE
            canvas.drawCircle(cx, cy, radius - bolderWidth / 2, paint)
            canvas.drawCircle(cx, cy, radius - progressBarWidth - bolderWidth / 2, paint)
        }
    }

    override fun onSizeChanged(newWidth: Int, newHeight: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight)
        // Geometry is recomputed from width and height in every draw, so a redraw is all a resize
        // needs.
        this.invalidate()
    }

    /**
     * Any color equal to NO_COLOR is treated as unset, and its layer is skipped.
     */
    private companion object {
        // Marks a color that has not been set
        private const val NO_COLOR = Int.MIN_VALUE
    }
}

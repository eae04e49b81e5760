/*
 * Draws a status overlay for a golf swing setup: a thick rounded border around the view, four
 * corner brackets around a centred frame, a checkmark in the READY state, and a text label below
 * the frame. setStats maps each incoming state, records it in pendingStats and hands it to
 * setStatsInternal on the main thread. setStatsInternal refuses changes while a sound clip plays,
 * and onCompletion later applies any state that arrived in the meantime. While the state is
 * preparing, a ValueAnimator or a Choreographer callback advances `progress`, and drawMarquee
 * reads it to move a gradient segment around the border path. The animation starts on attach or on
 * a change into a preparing state, and stops on detach or on a change out of one.
 */
package com.raldalin.i8birdies.improve.instantswing.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.graphics.Shader
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.view.Choreographer
import android.view.Gravity
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.TextView

import app.resources.ResourceIds4
import app.resources.baseSize
import app.resources.baseSizeSmall
import app.resources.configValueA
import app.resources.configValueV2
import app.resources.doubleBaseSize
import resources.getSansSerifLightTypeface
import app.resources.halfBaseSize
import app.resources.setTextSizeSp
import app.view.bottomInset
import app.view.dpToPx
import app.util.ThreadUtils.runOnMainThread

import com.selvoza.framework.ProcessUtils
import com.selvoza.framework.getActivity
import com.selvoza.framework.isApiAtLeast
import com.selvoza.framework.setTopMargin
import com.raldalin.i8birdies.improve.instantswing.InstantSwingActivity
import com.raldalin.i8birdies.improve.instantswing.notifySwingStats
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.ScreenUtil

import kotlin.math.atan2

class SwingStatsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr), MediaPlayer.OnCompletionListener {

    /**
     * Its top margin is set in onSizeChanged so the text sits below the corner frame, and
     * dispatchDraw sets its colour on every draw.
     */
    private val label = TextView(context).apply {
        typeface = getSansSerifLightTypeface()
        setTextSizeSp(40)
        gravity = Gravity.CENTER
        setText(ResourceIds4.statsUnknown)
    }

    /**
     * One paint is shared by every draw step, and each step sets only the shader, colour and
     * stroke width it needs. drawCorners and drawCheckmark rely on the colour that dispatchDraw
     * sets after drawBorder, so the call order matters.
     */
    private val paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
    }
    /**
     * Inner frame rectangle, computed in onSizeChanged and read by drawCorners.
     */
    private val bounds = RectF()
    private val path = Path()
    private val strokeWidth = dpToPx(6)

    /**
     * UNKNOWN and PREPARE_OUT_OF_BOUND have no entry. dispatchDraw then falls back to
     * configValueV2, and drawBorder falls back to 0x00, which is fully transparent.
     */
    private val colorMap = mapOf(
        SwingStats.PREPARE_NONE to if (isInEditMode) Color.WHITE else configValueV2,
        SwingStats.PREPARE_TOO_FAR to if (isInEditMode) Color.WHITE else configValueV2,
        SwingStats.PREPARE_TOO_LEFT to if (isInEditMode) Color.WHITE else configValueV2,
        SwingStats.PREPARE_TOO_NEAR to if (isInEditMode) Color.WHITE else configValueV2,
        SwingStats.PREPARE_TOO_LOW to if (isInEditMode) Color.WHITE else configValueV2,
        SwingStats.PREPARE_TOO_HIGH to if (isInEditMode) Color.WHITE else configValueV2,
        SwingStats.PREPARE_TOO_RIGHT to if (isInEditMode) Color.WHITE else configValueV2,
        SwingStats.READY to Color.parseColor("#9AFF4D"),
        SwingStats.SWING_START to Color.parseColor("#9AFF4D"),
        SwingStats.SWING_END to Color.parseColor("#79D7FF"),
    )

    /**
     * The border path sits `inset` outside every edge, and its stroke is 4 × inset wide and
     * centred on the path. So 2 × inset lies on each side of the path, and a band `inset` wide
     * shows inside the view.
     */
    private val inset = halfBaseSize.toFloat()
    /**
     * Default radius, replaced by the screen's corner radius once applyCornerRadius finds a
     * positive value.
     */
    private var cornerRadius = dpToPx(44)

    /**
     * Holds ScreenUtil.isGestureNavigation, evaluated on the first read of hasBottomBar and cached
     * afterwards.
     */
    private val bottomBarFlag = lazy { ScreenUtil.isGestureNavigation(context) }
    private val hasBottomBar by bottomBarFlag

    private val marqueePath = Path()
    private val segmentPath = Path()
    private val pathMeasure = PathMeasure()
    /**
     * Length along the border of the moving segment, and also the gradient's span: transparent at
     * both ends, solid white from 40% to 60%.
     */
    private val marqueeLength = dpToPx(320)
    private val gradientMatrix = Matrix()
    private val gradient = LinearGradient(
        0f, 0f, marqueeLength, 0f,
        intArrayOf(Color.TRANSPARENT, Color.WHITE, Color.WHITE, Color.TRANSPARENT),
        floatArrayOf(0f, 0.4f, 0.6f, 1f), Shader.TileMode.CLAMP,
    )
    /**
     * Loop position from 0 to 1, written by the ValueAnimator or by FrameAnimator.
     */
    private var progress = 0f

    var stats = SwingStats.UNKNOWN
        private set
    /**
     * True from the start of a clip until onCompletion; while it is true, playStatsAudio returns
     * false and state changes are dropped.
     */
    private var audioBusy = false
    private val audioPlayer by lazy {
        MediaPlayer().apply {
            setOnCompletionListener(this@SwingStatsView)
            setOnPreparedListener {
                playbackParams = playbackParams.setSpeed(0.9f)
            }
        }
    }

    /**
     * Last state accepted by setStats; onCompletion applies it if it still differs from the shown
     * state.
     */
    var pendingStats = stats
        private set

    private val frameAnimator = lazy { FrameAnimator() }
    private var animator: ValueAnimator? = null

    /**
     * Below API 26 this is always true; from API 26 it is false when the system animator duration
     * scale is zero.
     */
    private val areAnimationsEnabled: Boolean
        get() = !isApiAtLeast(26) || ValueAnimator.areAnimatorsEnabled()

    init {
        addView(label, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            leftMargin = baseSizeSmall
            rightMargin = baseSizeSmall
            gravity = Gravity.CENTER_HORIZONTAL
        })
        // Deferred to the view's message queue; the radius changes only if the screen reports a
        // positive value.
        post {
            applyCornerRadius(context, this)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Detaching cancels the animation, so reattaching in a preparing state has to restart it.
        if (isPreparing()) {
            startAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation()
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        // Example: height 2000, bottomInset 100, strokeWidth 18, baseSize 48 gives top = 475 − 18
        // − 48 = 409 and bottom = 1491. This centres the frame vertically within the area above
        // the inset, and width 1000 gives left 232 and right 768.
        val top = (height - bottomInset) / 4f - strokeWidth - baseSize
        val bottom = height - bottomInset - top
        val left = width / 4f - strokeWidth
        val right = width - left
        bounds.set(left, top, right, bottom)
        label.setTopMargin(top = bottom.toInt() + doubleBaseSize)
    }

    /**
     * The child label is drawn first, then the border and marquee, then the brackets and checkmark
     * in the state colour, and the bottom strip last.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        drawBorder(canvas)

        paint.color = colorMap[stats] ?: configValueV2
        label.setTextColor(paint.color)

        drawCorners(canvas)
        drawCheckmark(canvas)

        // When hasBottomBar is false, the bottom inset strip is painted in configValueV2, with y
        // measured from the view's height.
        if (!hasBottomBar) {
            paint.color = configValueV2
            paint.shader = null
            paint.strokeWidth = bottomInset.toFloat()
            canvas.drawLine(
                0f,
                height - bottomInset / 2f + 1,
                width.toFloat(),
                height - bottomInset / 2f + 1,
                paint,
            )
        }
    }

    /**
     * Clears the busy flag, then replays a state that was refused or queued while the clip played.
     */
    override fun onCompletion(mp: MediaPlayer?) {
        audioBusy = false
        if (pendingStats == stats) {
            return
        }
        runOnMainThread {
            setStatsInternal(pendingStats)
        }
    }

    /**
     * The cast throws unless the context is an InstantSwingActivity; the activity receives both
     * the old and the new state.
     */
    fun setStats(stats: SwingStats) {
        if (ProcessUtils.isInitialized()) {
            (context as InstantSwingActivity).notifySwingStats(this.stats, stats)
        }

        // PREPARE_NONE turns into READY only right after SWING_END. In any other state it returns
        // early, leaving pendingStats untouched.
        val newStats = if (stats == SwingStats.PREPARE_NONE) {
            if (this.stats != SwingStats.SWING_END) {
                return
            } else {
                SwingStats.READY
            }
        } else {
            stats
        }

        // Set before posting, so a change refused because audio is busy is retried by
        // onCompletion.
        pendingStats = newStats
        runOnMainThread {
            setStatsInternal(newStats)
        }
    }

    /**
     * Does nothing for an unchanged state, and does nothing while a clip is playing. Otherwise it
     * stores the state, starts or stops the marquee, and redraws.
     */
    private fun setStatsInternal(stats: SwingStats) {
        if (stats == this.stats) {
            return
        }

        if (!playStatsAudio(stats)) {
            return
        }

        setSwingStats(stats)
        if (isPreparing()) {
            startAnimation()
        } else {
            stopAnimation()
        }
        invalidate()
    }

    /**
     * PREPARE_NONE updates stats but leaves the text as it is; every other state picks a string
     * resource.
     */
    private fun setSwingStats(stats: SwingStats) {
        this.stats = stats
        if (stats == SwingStats.PREPARE_NONE) {
            // keep the current label text
            return
        }

        label.setText(
            when (stats) {
                SwingStats.UNKNOWN,
                SwingStats.PREPARE_OUT_OF_BOUND,
                -> ResourceIds4.statsUnknown

                SwingStats.PREPARE_TOO_FAR -> ResourceIds4.statsTooFar
                SwingStats.PREPARE_TOO_NEAR -> ResourceIds4.statsTooNear
                SwingStats.PREPARE_TOO_LOW -> ResourceIds4.statsTooLow
                SwingStats.PREPARE_TOO_HIGH -> ResourceIds4.statsTooHigh
                SwingStats.PREPARE_TOO_LEFT -> ResourceIds4.statsTooLeft
                SwingStats.PREPARE_TOO_RIGHT -> ResourceIds4.statsTooRight

                SwingStats.READY,
                SwingStats.SWING_START,
                -> ResourceIds4.statsReady

                SwingStats.SWING_END -> ResourceIds4.statsSwingEnd
                else -> ResourceIds4.statsDefault
            },
        )
    }

    private fun isPreparing() = stats.isPreparing

    /**
     * Returns false only while a clip is busy. A state with audioId −1, or the move from
     * SWING_START to READY, changes silently and returns true. prepare() runs synchronously on the
     * calling thread, and the URI points at the app's resource with that id.
     */
    private fun playStatsAudio(stats: SwingStats): Boolean {
        if (audioBusy) {
            return false
        }
        if (stats.audioId != -1 && (this.stats != SwingStats.SWING_START || stats != SwingStats.READY)) {
            audioPlayer.stop()
            audioPlayer.reset()
            audioBusy = true
            audioPlayer.setDataSource(
                context,
                Uri.parse("android.resource://${AppUtil.appContext.packageName}/${stats.audioId}"),
            )
            audioPlayer.prepare()
            audioPlayer.start()
        }
        return true
    }

    /**
     * While preparing, the border uses configValueA. Otherwise it uses the state colour, or
     * transparent for states without one.
     */
    private fun drawBorder(canvas: Canvas) {
        paint.shader = null
        paint.color = when {
            isPreparing() -> configValueA
            else -> colorMap[stats] ?: 0x00
        }
        paint.strokeWidth = inset * 4

        val topInset = -inset
        val bottomOffset = if (!hasBottomBar) bottomInset else 0
        // drawMarquee measures marqueePath, so the path must be rebuilt here before drawMarquee is
        // called.
        marqueePath.reset()
        marqueePath.addRoundRect(
            topInset,
            topInset,
            width - topInset,
            height - bottomOffset - topInset,
            cornerRadius,
            cornerRadius,
            Path.Direction.CW,
        )
        canvas.drawPath(marqueePath, paint)
        drawMarquee(canvas)
    }

    /**
     * Each bracket is a straight leg of baseSize, a quarter arc of radius baseSize, and another
     * leg of baseSize. forceMoveTo starts each arc at its own start point, which is where the
     * preceding line ends, so the outline stays unbroken.
     */
    private fun drawCorners(canvas: Canvas) {
        paint.shader = null
        paint.strokeWidth = strokeWidth
        val top = bounds.top
        val bottom = bounds.bottom
        val left = bounds.left
        val right = bounds.right
        path.apply {
            reset()

            // left top
            moveTo(left, top + doubleBaseSize)
            lineTo(left, top + baseSize)
            arcTo(
                left,
                top,
                left + doubleBaseSize,
                top + doubleBaseSize,
                180f,
                90f,
                true,
            )
            lineTo(left + doubleBaseSize, top)

            // left bottom
            moveTo(left + doubleBaseSize, bottom)
            lineTo(left + baseSize, bottom)
            arcTo(
                left,
                bottom - doubleBaseSize,
                left + doubleBaseSize,
                bottom,
                90f,
                90f,
                true,
            )
            lineTo(left, bottom - doubleBaseSize)

            // right top
            moveTo(right - doubleBaseSize, top)
            lineTo(right - baseSize, top)
            arcTo(
                right - doubleBaseSize,
                top,
                right,
                top + doubleBaseSize,
                270f,
                90f,
                true,
            )
            lineTo(right, top + doubleBaseSize)

            // right bottom
            moveTo(right, bottom - doubleBaseSize)
            lineTo(right, bottom - baseSize)
            arcTo(
                right - doubleBaseSize,
                bottom - doubleBaseSize,
                right,
                bottom,
                0f,
                90f,
                true,
            )
            lineTo(right - doubleBaseSize, bottom)
        }
        canvas.drawPath(path, paint)
    }

    /**
     * Runs when preparing or UNKNOWN, although the animation only runs when preparing. Example:
     * length 3000, marqueeLength 320, progress 0.95 gives start 2850 and end 3170. getSegment
     * clamps to 2850..3000, and the second call adds 0..170 so the segment wraps past the path's
     * start.
     */
    private fun drawMarquee(canvas: Canvas) {
        if (!isPreparing() && stats != SwingStats.UNKNOWN) {
            return
        }

        paint.shader = gradient
        segmentPath.reset()
        pathMeasure.setPath(marqueePath, true)
        val start = progress * pathMeasure.length
        val end = start + marqueeLength
        pathMeasure.getSegment(start, end, segmentPath, true)
        if (end > pathMeasure.length) {
            pathMeasure.getSegment(0f, end - pathMeasure.length, segmentPath, true)
        }
        updateGradientMatrix(start)

        canvas.drawPath(segmentPath, paint)
    }

    /**
     * Drawn only in READY, centred above the bottom inset: a short stroke baseSize long down to
     * the centre, then a stroke twice as long up and to the right.
     */
    private fun drawCheckmark(canvas: Canvas) {
        if (stats != SwingStats.READY) {
            return
        }
        paint.shader = null
        paint.strokeWidth = strokeWidth
        val cx = width / 2f
        val cy = (height - bottomInset) / 2f
        path.apply {
            reset()

            moveTo(cx - baseSize, cy - baseSize)
            lineTo(cx, cy)
            lineTo(cx + doubleBaseSize, cy - doubleBaseSize)
        }
        canvas.drawPath(path, paint)
    }

    /**
     * Only one ValueAnimator exists at a time: a 5-second linear loop that repeats forever. When
     * animators are disabled, FrameAnimator posts itself each frame instead.
     */
    private fun startAnimation() {
        if (areAnimationsEnabled) {
            if (animator == null) {
                animator = ValueAnimator.ofFloat(0f, 1f).apply {
                    duration = 5000L
                    repeatCount = ValueAnimator.INFINITE
                    repeatMode = ValueAnimator.RESTART
                    interpolator = LinearInterpolator()
                    addUpdateListener {
                        progress = it.animatedFraction
                        postInvalidate()
                    }
                    start()
                }
            }
        } else {
            Choreographer.getInstance().postFrameCallback(frameAnimator.value)
        }
    }

    /**
     * Stops both mechanisms. Reading frameAnimator.value creates the FrameAnimator if it does not
     * exist yet.
     */
    private fun stopAnimation() {
        Choreographer.getInstance().removeFrameCallback(frameAnimator.value)
        animator?.cancel()
        animator = null
    }

    /**
     * The gradient is defined along the x axis from 0 to marqueeLength. Rotating it to the tangent
     * angle and moving its origin to the segment's start makes the white band follow the segment
     * around corners.
     */
    private fun updateGradientMatrix(position: Float) {
        val pos = FloatArray(2)
        val tan = FloatArray(2)
        pathMeasure.getPosTan(position, pos, tan)
        // Angle of tangent in degrees
        val degrees = Math.toDegrees(atan2(tan[1].toDouble(), tan[0].toDouble())).toFloat()
        gradientMatrix.reset()
        // Rotate gradient to match tangent direction
        gradientMatrix.postRotate(degrees)
        // Move gradient to current segment position
        gradientMatrix.postTranslate(pos[0], pos[1])
        gradient.setLocalMatrix(gradientMatrix)
    }

    /**
     * Uses the same 5-second period as the ValueAnimator. Example: 7500 ms after the first frame,
     * 7500 % 5000 = 2500, so progress is 0.5. startTime is never reset, so a restart continues
     * from the original phase.
     */
    private inner class FrameAnimator : Choreographer.FrameCallback {
        private var startTime = 0L

        override fun doFrame(frameTimeNanos: Long) {
            if (startTime == 0L) {
                startTime = frameTimeNanos
            }
            progress = ((frameTimeNanos - startTime) / 1e6f % 5000f) / 5000f
            invalidate()
            // Reposts itself every frame until stopAnimation removes it.
            Choreographer.getInstance().postFrameCallback(this)
        }
    }

    companion object {
        /**
         * A zero or negative radius keeps the 44dp default.
         */
        private fun applyCornerRadius(context: Context, view: SwingStatsView) {
            val cornerRadius = ScreenUtil.getCornerRadius(context.getActivity())
            if (cornerRadius > 0) {
                view.cornerRadius = cornerRadius.toFloat()
                view.invalidate()
            }
        }
    }
}

/*
 * Draws a spinner of twelve rounded bars around the bounds' center, each more opaque than the
 * last, and turns it in 30-degree steps while started. The bar shape is a cached path rebuilt only
 * when the bounds size changes. Start registers this object as the animator's update listener.
 * Each update snaps the animated value to a multiple of 30 and invalidates, and draw rotates the
 * whole ring by that value.
 */
package pullrefresh

import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import kotlin.math.max

class SpinnerDrawable : Drawable(), Animatable, AnimatorUpdateListener {

    private val paint = Paint()
    private val path = Path()
    private var spinnerAlpha = 255

    private var lastWidth = 0
    private var lastHeight = 0

    /**
     * Runs linearly from 30 to 3600 every 10 seconds and then restarts, about 357 degrees per
     * second, so the ring ticks roughly twelve times a second.
     */
    private val animator = ValueAnimator.ofInt(30, 360 * 10)
    private var rotation = 0

    init {
        animator.duration = 1000 * 10
        animator.interpolator = null
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.RESTART

        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
        paint.color = Color.WHITE
    }

    fun setSpinnerColor(color: Int) {
        paint.color = color
    }

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        val width = bounds.width()
        val height = bounds.height()
        val boundsFloat = width.toFloat()

        // Bar size follows the width: width 44 gives radius 2, so the bar is a circle at x 42, a
        // rectangle from x 34 to 42 and a circle at x 34. Together they span x 32 to 44 at mid
        // height.
        val dotRadius = max(1f, boundsFloat / 22)
        val diameter = dotRadius * 2

        if (lastWidth != width || lastHeight != height) {
            lastWidth = width
            lastHeight = height

            path.reset()

            val centerX = boundsFloat - dotRadius
            val centerY = height / 2f

            path.addCircle(centerX, centerY, dotRadius, Path.Direction.CW)
            path.addRect(
                boundsFloat - 5 * dotRadius,
                centerY - dotRadius,
                boundsFloat - dotRadius,
                centerY + dotRadius,
                Path.Direction.CW
            )
            path.addCircle(
                boundsFloat - 5 * dotRadius,
                centerY,
                diameter.toFloat() / 2,
                Path.Direction.CW
            )
        }

        canvas.save()
        canvas.rotate(rotation.toFloat(), boundsFloat / 2, height / 2f)

        // Twelve bars around the center, each one more opaque than the previous
        for (i in 0..11) {
            // The first bar gets alpha 68, and each following bar adds 17, scaled by the drawable alpha.
            paint.alpha = (i + 4) * 17 * spinnerAlpha / 255
            canvas.rotate(30f, boundsFloat / 2, height / 2f)
            canvas.drawPath(path, paint)
        }

        canvas.restore()
    }

    /**
     * Stored rather than written to the paint, because draw overwrites paint.alpha for every bar.
     * With 128 the first bar gets 68 * 128 / 255 = 34.
     */
    override fun setAlpha(alpha: Int) {
        spinnerAlpha = alpha
    }

    override fun setColorFilter(cf: ColorFilter?) {
        paint.colorFilter = cf
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun start() {
        if (!animator.isRunning) {
            animator.addUpdateListener(this)
            animator.start()
        }
    }

    override fun stop() {
        if (animator.isRunning) {
            animator.removeAllListeners()
            animator.removeAllUpdateListeners()
            animator.cancel()
        }
    }

    override fun isRunning(): Boolean {
        return animator.isRunning
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val currentValue = (animation.animatedValue as Int)
        // Integer division snaps the value to a multiple of 30: 47 gives 30 and 95 gives 90, so
        // the ring jumps one bar position at a time.
        rotation = currentValue / 30 * 30

        invalidateSelf()
    }
}

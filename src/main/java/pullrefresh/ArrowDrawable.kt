/*
 * Draws a filled downward arrow that fills the drawable's bounds as one closed path in the current
 * paint color. The path is rebuilt only when the bounds size changes and reused on every other
 * draw, so color, alpha and color filter changes show on the next draw without rebuilding it.
 */
package pullrefresh

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

class ArrowDrawable : Drawable() {

    private val paint = Paint()
    private val path = Path()

    /**
     * Size of the last built path; because these start at zero, 0x0 bounds never build a path and
     * draw nothing.
     */
    private var lastWidth = 0
    private var lastHeight = 0

    init {
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
        paint.color = Color.WHITE
    }

    /**
     * Paint.setColor also takes the alpha from the color, so this replaces any value set earlier
     * through setAlpha.
     */
    fun setArrowColor(color: Int) {
        paint.color = color
    }

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        val width = bounds.width()
        val height = bounds.height()

        if (lastWidth != width || lastHeight != height) {
            lastWidth = width
            lastHeight = height

            // Integer math truncates before the conversion: a 100px-wide bounds gives 3000 / 225 =
            // 13, so headOffset is about 9.2 and outerStrokeWidth about 18.4.
            val strokeWidth = (30 * width / 225).toFloat()
            val headHeightPercent = 0.70710677f
            val headOffset = strokeWidth * headHeightPercent
            val outerStrokeWidth = strokeWidth / headHeightPercent

            path.reset()

            // Downward arrow: tip at the bottom center, head wings, then the shaft up to the top
            val centerX = width / 2f
            val centerY = height / 2f
            path.moveTo(centerX, height.toFloat())
            path.lineTo(0f, centerY)
            path.lineTo(headOffset, centerY - headOffset)

            path.lineTo(centerX - strokeWidth / 2, height - outerStrokeWidth - strokeWidth / 2)
            path.lineTo(centerX - strokeWidth / 2, 0f)
            path.lineTo(centerX + strokeWidth / 2, 0f)
            path.lineTo(centerX + strokeWidth / 2, height - outerStrokeWidth - strokeWidth / 2)
            path.lineTo(width - headOffset, centerY - headOffset)
            path.lineTo(width.toFloat(), centerY)
            path.close()
        }

        canvas.drawPath(path, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(cf: ColorFilter?) {
        paint.colorFilter = cf
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}

/*
 * Provides the base for drawn marks. start resets the path and records the anchor point; move
 * defaults to drag, and subclasses rebuild the path in drag. draw and drawTransformed overwrite
 * the caller's Paint color, stroke width and xfermode with this shape's values before drawing.
 */
package app.shape

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuffXfermode

abstract class Shape(
    var color: Int = Color.RED,
    var strokeWidth: Float = 10f,
    var xfermode: PorterDuffXfermode? = null
) {
    protected val path = Path()
    protected val point = PointF()
    /**
     * This buffer is reused by drawTransformed; the stored path itself is never transformed.
     */
    private val transformedPath = Path()

    open fun start(x: Float, y: Float) {
        path.reset()
        point.set(x, y)
    }

    /**
     * Subclasses that override move can build the path incrementally instead.
     */
    open fun move(x: Float, y: Float) = drag(x, y)

    abstract fun drag(x: Float, y: Float)

    /**
     * This uses the strokeWidth passed in, not the shape's own.
     */
    fun hitTest(x: Float, y: Float, strokeWidth: Float) = path.hitTestPath(x, y, strokeWidth)

    fun draw(canvas: Canvas, paint: Paint) {
        paint.color = color
        paint.strokeWidth = strokeWidth
        paint.xfermode = xfermode
        canvas.drawPath(path, paint)
    }

    fun drawTransformed(canvas: Canvas, paint: Paint, matrix: Matrix) {
        path.transform(matrix, transformedPath)
        paint.color = color
        paint.strokeWidth = strokeWidth
        paint.xfermode = xfermode
        canvas.drawPath(transformedPath, paint)
    }
}

/*
 * Builds drawable shapes from a drawing tool type and supplies the geometry helpers the shape
 * classes share. The factory picks a concrete shape, then sets its color and stroke width, and
 * gives only the eraser a CLEAR transfer mode so that drawing it wipes pixels. hitTestPath samples
 * points along a path to decide whether a touch lands near it.
 */
package app.shape

import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF

import com.raldalin.i8birdies.school.feedback.widget.ShapeType

import kotlin.math.max

fun ShapeType.create(color: Int, strokeWidth: Float): Shape {
    val shape = when (this) {
        // The eraser is a freehand stroke; only its xfermode differs.
        ShapeType.Path, ShapeType.Eraser -> FreehandShape()
        ShapeType.Line -> LineShape()
        ShapeType.Circle -> CircleShape()
        ShapeType.Rect -> RectShape2()
    }.also {
        it.color = color
        it.strokeWidth = strokeWidth
        it.xfermode = when (this) {
            ShapeType.Eraser -> {
                PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            }
            else -> null
        }
    }
    return shape
}

fun Path.hitTestPath(x: Float, y: Float, strokeWidth: Float): Boolean {
    val pm = PathMeasure(this, false)
    val radius = strokeWidth / 2f
    val touchedRectF = RectF().also {
        it.set(x - radius, y - radius, x + radius, y + radius)
    }
    val length = pm.length
    val position = FloatArray(2) { 0f }
    val positionRectF = RectF()
    // The step is at least 1, so a zero stroke width cannot stall the loop; a width of 10 samples
    // every 2.5 units.
    val step = max(strokeWidth / 4f, 1f)
    var distance = 0f
    // An empty path has length 0, so only the point at distance 0 is tested.
    while (distance <= length) {
        pm.getPosTan(distance, position, null)
        val positionX = position[0]
        val positionY = position[1]
        // A touch counts as a hit when each axis offset is within 1.5 × strokeWidth, for example
        // 15 units at width 10. intersect changes positionRectF, so set rebuilds it on every pass.
        positionRectF.set(
            positionX - strokeWidth,
            positionY - strokeWidth,
            positionX + strokeWidth,
            positionY + strokeWidth
        )
        if (positionRectF.intersect(touchedRectF)) {
            return true
        }
        distance += step
    }
    return false
}

fun PointF.distance(pointF: PointF): Float {
    val (fromX, fromY) = toPair()
    val (toX, toY) = pointF.toPair()
    val dx = fromX - toX
    val dy = fromY - toY
    return kotlin.math.sqrt((dx * dx) + (dy * dy))
}

fun PointF.toPair() = Pair(x, y)

/*
 * Draws a circle whose diameter runs from the start point to the current drag point. For example,
 * a start of (0,0) and a drag to (10,0) give centre (5,0) and radius 5.
 */
package app.shape

import android.graphics.Path
import android.graphics.PointF

class CircleShape : Shape() {
    override fun drag(x: Float, y: Float) {
        val (startPointX, startPointY) = point.toPair()
        val centerX = (startPointX + x) / 2
        val centerY = (startPointY + y) / 2
        // Resetting keeps only the latest circle.
        path.reset()
        path.addCircle(
            centerX,
            centerY,
            point.distance(PointF(x, y)) / 2,
            Path.Direction.CCW
        )
    }
}

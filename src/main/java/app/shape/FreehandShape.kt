/*
 * Records a smoothed freehand stroke. start moves to the first touch. Each move adds a quadratic
 * curve that uses the previous touch as its control point and ends halfway to the new touch. drag
 * then runs the stroke to the last real touch.
 */
package app.shape

import android.graphics.PointF

class FreehandShape : Shape() {
    /**
     * Holds the previous raw touch, which is the next curve's control point.
     */
    private val lastPoint = PointF()

    override fun start(x: Float, y: Float) {
        super.start(x, y)
        path.moveTo(x, y)
        lastPoint.set(x, y)
    }

    override fun move(x: Float, y: Float) {
        // 根据前一个触摸点、修订当前坐标、当前触摸点绘制一条归整的曲线
        val (lineToX, lineToY) = lastPoint.toPair()
        val averageX = (lineToX + x) / 2
        val averageY = (lineToY + y) / 2
        path.quadTo(lineToX, lineToY, averageX, averageY)
        lastPoint.set(x, y)
    }

    override fun drag(x: Float, y: Float) {
        val (lineToX, lineToY) = lastPoint.toPair()
        // move stops at midpoints, so this reaches the actual final touch.
        path.lineTo(lineToX, lineToY)
        val (startX, startY) = point.toPair()
        // FIXME 当Path为空时，无法通过RectF或者PathMeasure检测是否Hit了自身，需要制造一个特别小的图形用于解决问题
        if (startX == lineToX && startY == lineToY) {
            // This detour is 1 unit wide and 2 units tall, giving the path a nonzero length.
            path.lineTo(lineToX, lineToY + 2)
            path.lineTo(lineToX + 1f, lineToY + 2)
            path.lineTo(lineToX + 1f, lineToY)
        }
    }
}

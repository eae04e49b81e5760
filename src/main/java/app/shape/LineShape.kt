/*
 * Draws a straight line from the start point to the drag point. The control point equals the
 * start, so quadTo traces a straight segment.
 */
package app.shape

class LineShape : Shape() {
    override fun drag(x: Float, y: Float) {
        val (moveToX, moveToY) = point.toPair()
        val quadToX = moveToX
        val quadToY = moveToY
        path.reset()
        path.moveTo(moveToX, moveToY)
        path.quadTo(quadToX, quadToY, x, y)
    }
}

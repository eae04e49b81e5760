package app.shape

/**
 * Draws an axis-aligned rectangle with opposite corners at the start and drag points. Each quadTo
 * uses its own start as the control point, so every edge is straight.
 */
class RectShape2 : Shape() {
    override fun drag(x: Float, y: Float) {
        val (x0, y0) = point.toPair()
        path.reset()
        path.moveTo(x0, y0)
        path.quadTo(x0, y0, x, y0)
        path.quadTo(x, y0, x, y)
        path.quadTo(x, y, x0, y)
        path.quadTo(x0, y, x0, y0)
    }
}

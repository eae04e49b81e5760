package annotate

import app.shape.Shape

/**
 * What the user drew over a swing video: the shapes on the board, when each one appeared (in
 * video milliseconds), the board's size they were drawn at, and how the video is shown.
 */
class SwingAnnotate {
    /** One drawn shape and the video time from which it shows. */
    class Annotate(val shape: Shape, var timeMs: Long)

    val annotates: MutableList<Annotate> = mutableListOf()

    /** The shapes on the board when the video is saved, oldest first. */
    var shapes: List<Shape> = emptyList()

    var baseWidth: Int = 0
    var baseHeight: Int = 0

    var isCaptureFromFrontCamera: Boolean = false

    /** The video is shown flipped left to right. */
    var isMirrorEffect: Boolean = false

    fun addAnnotate(shape: Shape, timeMs: Long) {
        annotates.add(Annotate(shape, timeMs))
    }

    /** Moves the shape's start to [timeMs]; a shape not yet listed is added. */
    fun updateAnnotateTime(shape: Shape, timeMs: Long) {
        annotates.firstOrNull { it.shape === shape }?.let { it.timeMs = timeMs } ?: addAnnotate(shape, timeMs)
    }

    /** When the shape starts to show; 0 for a shape with no recorded time. */
    fun startTimeOf(shape: Shape): Long = annotates.firstOrNull { it.shape === shape }?.timeMs ?: 0L
}

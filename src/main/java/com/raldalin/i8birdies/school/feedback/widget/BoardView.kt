package com.raldalin.i8birdies.school.feedback.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.shape.Shape
import app.shape.create

/**
 * A transparent board laid over a video for drawing on it with a finger. With no shape selected
 * the finger draws free-hand paths; Line, Rect and Circle draw that shape from the touch-down
 * point to the release point; with the eraser on, strokes wipe what is under them. Every finished
 * stroke can be undone and redone.
 */
class BoardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var color: Int = Color.RED
    var strokeWidth: Float = 10f

    /** Runs after a stroke is finished, undone or redone. */
    var onShapesChanged: (() -> Unit)? = null

    /** The selected shape, or null for free-hand drawing. */
    var shapeType: ShapeType? = null
        private set

    var pathEraserOn: Boolean = false

    private val shapes = ArrayList<Shape>()
    private val undone = ArrayList<Shape>()
    private var drawing: Shape? = null
    private var onShapeItemChanged: ((Shape, Boolean) -> Unit)? = null

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    /** The shapes on the board, oldest first. */
    val displayingShapes: List<Shape>
        get() = ArrayList(shapes)

    fun selectShape(type: ShapeType?) {
        shapeType = type
    }

    /** The listener hears of each shape added to the board (true) or taken off it (false). */
    fun setOnShapeItemChanged(listener: (Shape, Boolean) -> Unit) {
        onShapeItemChanged = listener
    }

    fun canUndo() = shapes.isNotEmpty()

    fun canRedo() = undone.isNotEmpty()

    fun undo() {
        if (!canUndo()) return
        val shape = shapes.removeAt(shapes.size - 1)
        undone.add(shape)
        onShapeItemChanged?.invoke(shape, false)
        changed()
    }

    fun redo() {
        if (!canRedo()) return
        val shape = undone.removeAt(undone.size - 1)
        shapes.add(shape)
        onShapeItemChanged?.invoke(shape, true)
        changed()
    }

    private fun changed() {
        invalidate()
        onShapesChanged?.invoke()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val type = if (pathEraserOn) ShapeType.Eraser else shapeType ?: ShapeType.Path
                drawing = type.create(color, strokeWidth).also { it.start(event.x, event.y) }
            }
            MotionEvent.ACTION_MOVE -> drawing?.move(event.x, event.y)
            MotionEvent.ACTION_UP -> drawing?.let {
                it.drag(event.x, event.y)
                drawing = null
                shapes.add(it)
                undone.clear()
                onShapeItemChanged?.invoke(it, true)
                onShapesChanged?.invoke()
            }
            MotionEvent.ACTION_CANCEL -> drawing = null
        }
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Eraser strokes clear pixels, so the shapes are drawn on a layer of their own.
        val layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        shapes.forEach { it.draw(canvas, paint) }
        drawing?.draw(canvas, paint)
        canvas.restoreToCount(layer)
    }
}

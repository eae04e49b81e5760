/*
 * Draws one filled circle centred in the view, with its colour and radius set from outside. Each
 * setter calls invalidate so that draw repaints with the new value.
 */
package com.raldalin.i8birdies.play.situation

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Filled circle drawn at the centre of the view.
 */
class CircleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
        View(context, attrs, defStyleAttr) {

    private val paint = Paint()
    /**
     * Stays 0 until setRadius is called.
     */
    private var radius = 0.0f

    init {
        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL
    }

    public override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // The circle is drawn one pixel smaller than the stored radius; e.g. radius 100 on a
        // 300x200 view draws radius 99 around (150, 100).
        canvas.drawCircle(width / 2.0f, height / 2.0f, radius - 1, paint)
    }

    fun setColor(color: Int) {
        paint.color = color
        invalidate()
    }

    fun setRadius(value: Float) {
        radius = value
        invalidate()
    }
}

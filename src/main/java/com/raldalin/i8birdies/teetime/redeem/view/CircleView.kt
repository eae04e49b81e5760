/*
 * Draws a filled circle centred in the view, white until setColor changes it, with a radius that
 * stays 0 until setRadius is called; each setter redraws the view.
 */
package com.raldalin.i8birdies.teetime.redeem.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class CircleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    private var paint: Paint = Paint()
    private var radius: Float = 0.toFloat()

    init {
        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // The circle is drawn one pixel inside the given radius: radius 20 in a 40px view paints
        // radius 19.
        canvas.drawCircle(width / 2.0f, height / 2.0f, (radius - 1), paint)
    }

    fun setColor(colorInt: Int) {
        paint.color = colorInt
        invalidate()
    }

    fun setRadius(radius: Float) {
        this.radius = radius
        invalidate()
    }
}

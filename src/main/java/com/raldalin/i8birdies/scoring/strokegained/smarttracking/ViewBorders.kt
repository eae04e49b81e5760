package com.raldalin.i8birdies.scoring.strokegained.smarttracking

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import app.view.dpToPx
import app.view.dpToPxInt
import com.raldalin.i8birdies.R

/**
 * Gives the view a rounded background of one colour outlined by a thin border, and returns the view.
 * The fill may be named as colorRes, backgroundColor or backgroundColorRes (the last one given wins);
 * intDefault is the border colour. All colours are colour resources.
 */
fun <T : View> T.applyBorder(
    @ColorRes colorRes: Int = android.R.color.transparent,
    cornerRadiusDp: Int = 8,
    @ColorRes intDefault: Int = R.color.borderColor,
    @ColorRes backgroundColor: Int = colorRes,
    @ColorRes backgroundColorRes: Int = backgroundColor
): T {
    background = GradientDrawable().apply {
        setColor(ContextCompat.getColor(context, backgroundColorRes))
        cornerRadius = cornerRadiusDp.dpToPx()
        setStroke(1.dpToPxInt().coerceAtLeast(1), ContextCompat.getColor(context, intDefault))
    }
    return this
}

/**
 * Draws a thin border on the chosen edges of the view, over its own background; each edge takes a
 * colour resource, 0 leaves that edge bare.
 */
fun <T : View> T.applyBorderDefault(
    @ColorRes left: Int = 0,
    @ColorRes top: Int = 0,
    @ColorRes right: Int = 0,
    @ColorRes bottom: Int = 0
): T {
    val colors = intArrayOf(left, top, right, bottom).map { if (it == 0) 0 else ContextCompat.getColor(context, it) }
    val edges = EdgeBorderDrawable(colors, 1.dpToPxInt().coerceAtLeast(1).toFloat())
    val current = background
    background = if (current == null) edges else LayerDrawable(arrayOf(current, edges))
    return this
}

/** Lines along the left, top, right and bottom edges, in that order; a colour of 0 draws none. */
private class EdgeBorderDrawable(private val colors: List<Int>, private val width: Float) : Drawable() {

    private val paint = Paint().apply { style = Paint.Style.FILL }

    override fun draw(canvas: Canvas) {
        val b = bounds
        val l = b.left.toFloat()
        val t = b.top.toFloat()
        val r = b.right.toFloat()
        val btm = b.bottom.toFloat()
        drawEdge(canvas, colors[0], l, t, l + width, btm)
        drawEdge(canvas, colors[1], l, t, r, t + width)
        drawEdge(canvas, colors[2], r - width, t, r, btm)
        drawEdge(canvas, colors[3], l, btm - width, r, btm)
    }

    private fun drawEdge(canvas: Canvas, color: Int, left: Float, top: Float, right: Float, bottom: Float) {
        if (color == 0) return
        paint.color = color
        canvas.drawRect(left, top, right, bottom, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}

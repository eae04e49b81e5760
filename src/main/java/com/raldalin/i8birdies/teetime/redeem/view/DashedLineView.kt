/*
 * Draws one dashed line through the middle of the view, horizontally or vertically, using a color,
 * sizes and an orientation read once from XML attributes in init. onDraw builds a path from edge
 * to edge along the chosen axis and applies a DashPathEffect with equal dashes and gaps. Without
 * an orientation attribute the line is vertical, because the attribute default overrides the
 * field's horizontal start value.
 */
package com.raldalin.i8birdies.teetime.redeem.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.raldalin.i8birdies.R.styleable as DashedLineStyleable
import com.raldalin.i8birdies.util.AppUtil

class DashedLineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    enum class Orientation (var value:Int) { HORIZONTAL(1), VERTICAL(2) }

    private var paint: Paint
    private var orientation = Orientation.HORIZONTAL.value
    private var color: Int = 0
    private var thickness: Float = 0.toFloat()
    private var dashLength: Float = 0.toFloat()

    init {
        val a = context.obtainStyledAttributes(attrs, DashedLineStyleable.DashedLineView)
        color = a.getColor(DashedLineStyleable.DashedLineView_dashColor, Color.WHITE)
        thickness = a.getDimension(DashedLineStyleable.DashedLineView_thickness, AppUtil.dpToPx(3f).toFloat())
        dashLength = a.getDimension(DashedLineStyleable.DashedLineView_dashLength, AppUtil.dpToPx(1f).toFloat())
        orientation = a.getInt(DashedLineStyleable.DashedLineView_orientation, Orientation.VERTICAL.value)
        a.recycle()

        paint = Paint()
        paint.style = Paint.Style.STROKE
        paint.color = color
        paint.isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val path = Path()
        // -1 means "not set": fall back to the view's size or a 40px dash
        if (orientation == Orientation.HORIZONTAL.value) {
            // Replacements are written back to the fields, so later draws keep them even if the
            // view is resized.
            if (dashLength == -1f) dashLength = 40f
            if (thickness == -1f) thickness = height.toFloat()
            paint.strokeWidth = thickness
            path.moveTo(0f, height / 2f)
            path.lineTo(width.toFloat(), height / 2f)
            // Four equal intervals give equal dashes and gaps: dashLength 40 paints 40px, skips
            // 40px, and so on, starting with a dash at phase 0.
            paint.pathEffect = DashPathEffect(floatArrayOf(dashLength, dashLength, dashLength, dashLength), 0f)
        } else {
            if (dashLength == -1f) dashLength = width.toFloat()
            if (thickness == -1f) thickness = 40f
            // In this branch the roles swap: dashLength is the stroke width across the line, and
            // thickness is the dash and gap length along it.
            paint.strokeWidth = dashLength
            path.moveTo(width / 2f, 0f)
            path.lineTo(width / 2f, height.toFloat())
            paint.pathEffect = DashPathEffect(floatArrayOf(thickness, thickness, thickness, thickness), 0f)
        }
        canvas.drawPath(path, paint)
        path.reset()
        path.close()
    }

}

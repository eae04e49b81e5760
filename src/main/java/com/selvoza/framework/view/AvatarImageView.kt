package com.selvoza.framework.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet

/** A round remote image for a person's picture, with an optional ring around it. */
open class AvatarImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RemoteImageView(context, attrs, defStyleAttr) {

    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    init {
        setCornerPercentage(0.5f)
    }

    /** A ring of the colour (a colour value) and width in pixels; a width of 0 removes it. */
    fun setBorder(color: Int, widthPixel: Int) {
        borderPaint.color = color
        borderPaint.strokeWidth = widthPixel.toFloat()
        invalidate()
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        val width = borderPaint.strokeWidth
        if (width > 0) {
            val radius = (Math.min(getWidth(), height) - width) / 2f
            canvas.drawCircle(getWidth() / 2f, height / 2f, radius, borderPaint)
        }
    }
}

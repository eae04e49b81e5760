/*
 * A BlurView that fades chosen edges to transparent. draw renders the blurred content into an
 * offscreen layer, masks each selected edge with a DST_IN gradient band of fadeSize pixels, then
 * composites the layer and draws a 1dp divider line along the top. The edges come from the fading
 * XML attribute or from setFading. updateShaders rebuilds the four edge shaders whenever the size
 * or the fading value changes, and draw only uses the shaders already built.
 */
package com.raldalin.i8birdies.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.util.AttributeSet
import com.raldalin.i8birdies.R.styleable as StyleableRes
import app.resources.baseSizeSmall
import eightbitlab.com.blurview.BlurView
import app.view.dpToPx
import app.view.toColor
import com.raldalin.i8birdies.R.color as ColorRes

class FadingBlurView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BlurView(context, attrs, defStyleAttr) {

    /**
     * Each shader stays null unless its edge fades and the view has a measured size; draw skips
     * null shaders.
     */
    private var leftShader: Shader? = null
    private var topShader: Shader? = null
    private var rightShader: Shader? = null
    private var bottomShader: Shader? = null

    /**
     * With DST_IN, the paint's alpha scales the pixels already in the layer, so gradient alpha 0
     * erases the blur and full alpha leaves it unchanged.
     */
    private val fadePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }

    // -1: no fading, 0: all edges, otherwise edge flags (1 left, 2 top, 4 right, 8 bottom)
    private var fading = -1

    /**
     * Width in pixels of each fade band, used both as the gradient length and as the masked
     * rectangle's thickness.
     */
    private var fadeSize = baseSizeSmall.toFloat()

    init {
        context.obtainStyledAttributes(attrs, StyleableRes.FadingBlurView, 0, 0).run {
            // Defaults to -1, so the view does not fade unless the attribute is set.
            fading = getInt(StyleableRes.FadingBlurView_fading, -1)
            recycle()
        }
    }

    /**
     * Under DST_IN only the alpha of these colors matters: transparent at the edge, half-opaque at
     * 30% of fadeSize, and fully opaque at fadeSize and beyond, because of CLAMP.
     */
    private val gradientStops = intArrayOf(Color.TRANSPARENT, Color.parseColor("#7F000000"), Color.BLACK) to
            floatArrayOf(0f, 0.3f, 1f)

    private fun updateShaders() {
        // Shaders are cleared first, so switching to -1 or a zero size leaves no stale shader to
        // draw.
        leftShader = null
        topShader = null
        rightShader = null
        bottomShader = null

        // Before measuring there is nothing to build; onSizeChanged calls this again once a size
        // exists.
        if (measuredWidth <= 0 || measuredHeight <= 0) {
            return
        }

        if (fading != -1) {
            // 0 selects every edge; otherwise each bit is tested on its own, e.g. fading 5 (1 or
            // 4) fades the left and right edges.
            if (fading == 0 || (fading and 1) != 0) {
                leftShader = LinearGradient(
                        0f,
                        0f,
                        fadeSize,
                        0f,
                        gradientStops.first,
                        gradientStops.second,
                        Shader.TileMode.CLAMP
                )
            }
            if (fading == 0 || (fading and 2) != 0) {
                topShader = LinearGradient(
                        0f,
                        0f,
                        0f,
                        fadeSize,
                        gradientStops.first,
                        gradientStops.second,
                        Shader.TileMode.CLAMP
                )
            }
            if (fading == 0 || (fading and 4) != 0) {
                // The right gradient runs inward from the right edge, transparent at measuredWidth
                // and opaque at measuredWidth - fadeSize.
                rightShader = LinearGradient(
                        measuredWidth.toFloat(),
                        0f,
                        measuredWidth - fadeSize,
                        0f,
                        gradientStops.first,
                        gradientStops.second,
                        Shader.TileMode.CLAMP
                )
            }
            if (fading == 0 || (fading and 8) != 0) {
                // The bottom gradient mirrors the right one vertically, transparent at
                // measuredHeight and opaque fadeSize pixels above it.
                bottomShader = LinearGradient(
                        0f,
                        measuredHeight.toFloat(),
                        0f,
                        measuredHeight - fadeSize,
                        gradientStops.first,
                        gradientStops.second,
                        Shader.TileMode.CLAMP
                )
            }
        }
    }

    override fun draw(canvas: Canvas) {
        // The offscreen layer makes DST_IN erase only this view's pixels, not whatever was drawn
        // beneath it.
        val sc = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        super.draw(canvas)
        // With no fading, the layer is restored and draw returns before the divider line, so no
        // line is drawn in that case.
        if (fading == -1) {
            canvas.restoreToCount(sc)
            return
        }
        // Where two bands overlap at a corner, both masks apply, so their alphas multiply and the
        // corner fades more.
        leftShader?.also {
            fadePaint.shader = it
            canvas.drawRect(0f, 0f, fadeSize, height.toFloat(), fadePaint)
        }
        rightShader?.also {
            fadePaint.shader = it
            canvas.drawRect(width - fadeSize, 0f, width.toFloat(), height.toFloat(), fadePaint)
        }
        bottomShader?.also {
            fadePaint.shader = it
            canvas.drawRect(0f, height - fadeSize, width.toFloat(), height.toFloat(), fadePaint)
        }
        topShader?.also {
            fadePaint.shader = it
            canvas.drawRect(0f, 0f, width.toFloat(), fadeSize, fadePaint)
        }
        // Restoring composites the masked layer; the line is drawn after it so the top fade cannot
        // erase it.
        canvas.restoreToCount(sc)
        canvas.drawLine(
            0f, 0f, width.toFloat(), 0f,
            Paint().apply {
                strokeWidth = 1.dpToPx().toFloat()
                style = Paint.Style.STROKE
                color = ColorRes.divider.toColor(context)
            }
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The gradient endpoints depend on the measured size, so they are rebuilt on every size
        // change.
        updateShaders()
    }

    /**
     * Takes the same values as the attribute: -1, 0 or edge flags. The shaders are rebuilt right
     * away, and invalidate redraws the view with them.
     */
    fun setFading(fading: Int) {
        this.fading = fading
        updateShaders()
        invalidate()
        requestLayout()
    }

}

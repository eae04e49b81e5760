package com.selvoza.framework.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

/**
 * Group which allows corner radius.
 */
class ClickableGroup
@JvmOverloads
constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : Group(ctx, attrs, defStyle),
    RoundedCornerView,
    ViewProvider {

    override fun getRoundRadius(): CornerRadius =
        RoundedViewHelpers.roundRadius(this)

    // Corner attributes are read before the aspect ratio, and both read the same AttributeSet from
    // the constructor.
    init {
        initAttributes(attrs)
        initAspectRatio(attrs)
    }

    override fun getAspectRationViewHelper(): AspectRatioViewHelper =
        AspectRatioHelpers.aspectRatioViewHelper(this)

    override fun getRoundedViewHelper(): RoundedViewHelper =
        RoundedViewHelpers.roundedViewHelper(this)

    override fun getIViewHelper(): ViewHelper =
        ViewHelpers.iViewHelper(this)

    override fun getView(): ClickableGroup =
        this

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The aspect ratio rewrites the measure specs before Group measures, so the ratio decides
        // the final size.
        val (width, height) = measureAspectRatio(widthMeasureSpec, heightMeasureSpec)
        super.onMeasure(width, height)
    }

    override fun setCornerRadius(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {
        RoundedViewHelpers.setCornerRadius(this, topLeft, topRight, bottomRight, bottomLeft)
    }

    override fun setAspectRatio(aspectRatio: Float) {
        AspectRatioHelpers.setAspectRatio(this, aspectRatio)
    }

    override fun setCornerPercentage(percentage: Float) {
        RoundedViewHelpers.setCornerPercentage(this, percentage)
    }

    override fun setCornerRadius(radius: Float) {
        RoundedViewHelpers.setCornerRadius(this, radius)
    }

    override fun measureAspectRatio(width: Int, height: Int): Pair<Int, Int> {
        return AspectRatioHelpers.measure(this, width, height)
    }

    override fun initAspectRatio(attrs: AttributeSet?) {
        AspectRatioHelpers.initAspectRatio(this, attrs)
    }

    override fun initAttributes(attrs: AttributeSet?) {
        RoundedViewHelpers.initAttributes(this, attrs)
    }

    override fun drawRounded(canvas: Canvas, block: () -> Unit) {
        RoundedViewHelpers.drawRounded(this, canvas, block)
    }

    // Intentionally left empty.
    override fun r(layout: ConstraintLayout) { }

    override fun init(attrs: AttributeSet?) {
        super.init(attrs)
        // This is set after super.init so the base initialisation cannot leave a different value
        // in place.
        mUseViewMeasure = true
    }

    override fun draw(canvas: Canvas) {
        // The rounded path is used only when some corner radius is set; otherwise the group draws
        // unchanged.
        if (getRoundRadius().isRounded()) {
            drawRounded(canvas) { super.draw(canvas) }
        } else {
            super.draw(canvas)
        }
    }
}

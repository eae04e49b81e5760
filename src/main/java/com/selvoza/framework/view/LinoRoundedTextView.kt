package com.selvoza.framework.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

open class LinoRoundedTextView
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RoundedTextView(context, attrs, defStyle) {

    init {
        // The font loads from assets for every new view; a missing asset makes createFromAsset
        // throw, so construction fails.
        typeface = Typeface.createFromAsset(context.assets, "fonts/Linotype.otf")
    }

    override fun getAspectRationViewHelper(): AspectRatioViewHelper =
        AspectRatioHelpers.aspectRatioViewHelper(this)

    override fun getRoundedViewHelper(): RoundedViewHelper =
        RoundedViewHelpers.roundedViewHelper(this)

    override fun getIViewHelper(): ViewHelper =
        ViewHelpers.iViewHelper(this)

    // These overrides bind the helpers to this subclass instance.
    override fun setAspectRatio(aspectRatio: Float) {
        AspectRatioHelpers.setAspectRatio(this, aspectRatio)
    }

    override fun setCornerPercentage(percentage: Float) {
        RoundedViewHelpers.setCornerPercentage(this, percentage)
    }

    override fun setCornerRadius(radius: Float) {
        RoundedViewHelpers.setCornerRadius(this, radius)
    }

    override fun getRoundRadius(): CornerRadius =
        RoundedViewHelpers.roundRadius(this)
}

package com.raldalin.i8birdies.round.stats.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import app.resources.IdRes
import app.resources.getSansSerifLightTypeface
import app.resources.getSansSerifMediumTypeface
import com.raldalin.i8birdies.R.styleable as StyleableRes
import com.raldalin.i8birdies.R.color as ColorRes
import app.view.dpToPxInt
import extensions.getViewDimensionPixelSize
import app.view.recycleAllChildViews
import app.view.setLeftDrawable
import com.google.android.flexbox.FlexboxLayout
import com.selvoza.framework.view.AspectRatioView
import com.selvoza.framework.view.RoundedView2
import com.selvoza.framework.view.getDefaultTypeface

class LegendView @JvmOverloads constructor(
        ctx: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FlexboxLayout(ctx, attrs, defStyleAttr), RoundedView2, AspectRatioView {

    var onLegendClicked: ((Int) -> Unit)? = null
    var legendLabelColor: Int = -1
    private var legendTextSize: Int = 0
    var indicatorSize: Int = 0
    var legendLabelTypeface: Typeface? = null

    init {
        setShowDivider(FlexboxLayout.SHOW_DIVIDER_MIDDLE)
        context.obtainStyledAttributes(attrs, StyleableRes.LegendView, defStyleAttr, 0).apply {
            legendLabelColor = getColor(StyleableRes.legendLabelColor,
                    getViewDimensionPixelSize(ColorRes.defaultText))
            legendTextSize = getDimensionPixelSize(StyleableRes.legendTextSize, dpToPxInt(11))
            indicatorSize = getDimensionPixelSize(StyleableRes.indicatorSize, dpToPxInt(10))
            // Style 2 (light) is the default. Unknown values leave the typeface null, so labels
            // keep the TextView default.
            val style = getInt(StyleableRes.legendLabelStyle, 2)
            legendLabelTypeface = when (style) {
                1 -> getSansSerifMediumTypeface()
                2 -> getSansSerifLightTypeface()
                3 -> getDefaultTypeface()
                else -> null
            }

            // The TypedArray must not be read after this.
            recycle()
        }

        initRoundedView(attrs)
        initAspectRatioView(attrs)
        if (isInEditMode) {
            setLegend("Legend1" to getViewDimensionPixelSize(IdRes.legendColor1),
                    "Legend2" to getViewDimensionPixelSize(IdRes.legendColor2),
                    "Legend3" to getViewDimensionPixelSize(IdRes.legendColor3))
        }
    }

    override fun getView() = this

    override fun draw(canvas: Canvas) {
        if (roundRadius.isRounded()) {
            drawRound(canvas) { super.draw(canvas) }
        } else super.draw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The specs are adjusted for the aspect ratio before FlexboxLayout measures its children.
        val (w, h) = calcMeasureSize(widthMeasureSpec, heightMeasureSpec)
        super.onMeasure(w, h)
    }

    fun setLegend(vararg legends: Pair<CharSequence, Int>) {
        val list = legends.asList()
        // Reuses previous plain TextView children before creating new ones
        this.recycleAllChildViews {
            // With no legends, one label is still added, and none of its text, indicator or
            // listener is set here.
            if (list.isEmpty()) {
                // Only views whose class is exactly TextView are reused, not subclasses. Each is
                // removed from the pool once taken, so no view is added twice.
                val view = (firstOrNull { it.javaClass == TextView::class.java }
                        ?.also { remove(it) } as TextView?) ?: createLabelView()
                addView(view)
            } else {
                list.forEachIndexed { index, legend ->
                    val view = (firstOrNull { it.javaClass == TextView::class.java }
                            ?.also { remove(it) } as TextView?) ?: createLabelView()
                    view.text = legend.first
                    view.setLeftDrawable(createIndicatorDrawable(legend.second))
                    // The index is captured per legend, so the callback receives that legend's
                    // position in the argument list.
                    view.setOnClickListener { onLegendClicked?.invoke(index) }
                    // The size is already in pixels from getDimensionPixelSize (default 11dp), so
                    // the PX unit avoids scaling it twice.
                    view.setTextSize(TypedValue.COMPLEX_UNIT_PX, legendTextSize.toFloat())
                    view.typeface = legendLabelTypeface
                    view.setTextColor(legendLabelColor)
                    addView(view)
                }
            }
        }
    }

    private fun createIndicatorDrawable(backgroundColor: Int): GradientDrawable? {
        // A color of -1 means no indicator. Opaque white has the same Int value, so it also gets
        // none.
        if (backgroundColor == -1) return null
        return GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            cornerRadii = FloatArray(8)
            setColor(backgroundColor)
            setSize(indicatorSize, indicatorSize)
        }
    }

    private fun createLabelView() = TextView(this.context).apply {
        compoundDrawablePadding = dpToPxInt(5)
    }
}

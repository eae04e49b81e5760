package com.raldalin.i8birdies.round.stats.summary.widget

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.children
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.R.color as ColorRes
import app.view.dpToPxInt
import app.view.formatFloatOrDash
import extensions.getViewDimensionPixelSize
import app.view.recycleAllChildViews

/**
 * Progress bar with custom drawing and label
 * - Knob
 * - Scale labels
 */
class StatsProgressBar @JvmOverloads constructor(
        ctx: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : RelativeLayout(ctx, attrs, defStyle) {

    /**
     * Decoded once per instance and drawn over the bar as the knob in dispatchDraw.
     */
    private val indicatorBitmap = BitmapFactory.decodeResource(resources, R.drawable.strokes_gained_indicator)
    private val progressBar: ProgressBar
    private val scaleLabels: ScaleLabelLayout

    init {
        // Progress bar
        progressBar = ProgressBar(ctx, attrs, android.R.attr.progressBarStyleHorizontal).apply {
            id = R.id.progress
            layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpToPxInt(10))
            progressDrawable = context.resources.getDrawable(R.drawable.strokes_gained_progress_bar, context.theme)
        }

        scaleLabels = ScaleLabelLayout(ctx).apply {
            // The rule below R.id.progress depends on that id being set on progressBar above.
            RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.BELOW, R.id.progress)
                topMargin = dpToPxInt(10)
                layoutParams = this
            }
        }

        addView(progressBar)
        addView(scaleLabels)

        // Sample values, so the layout preview shows a knob and labels.
        if (isInEditMode) {
            setProgress(30)
            setScale(0f, 25f, 50f, 75f, 100f)
        }
    }

    var max: Int
        get() {
            return progressBar.max
        }
        @JvmName("assignMax") set(value) = setMax(value)

    var progress: Int
        get() {
            return progressBar.progress
        }
        @JvmName("assignProgress") set(value) = setProgress(value)

    fun setMax(max: Int) {
        progressBar.max = max
        // The knob is drawn in dispatchDraw rather than by the ProgressBar, so this layout must
        // redraw too.
        postInvalidate()
    }

    fun setProgress(progress: Int) {
        progressBar.progress = progress
        postInvalidate()
    }

    fun setScale(vararg scales: Float) {
        scaleLabels.setLabels(*scales)
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        // Example: progress 30 of max 150 on a 300 px track puts the knob's right edge at 60 px.
        val knobPos = progress.toFloat() * (progressBar.width - paddingLeft - paddingRight) / max
        // While the bitmap would reach past the left edge, no knob is drawn, so very low progress
        // shows none.
        if (knobPos >= indicatorBitmap.width) {
            canvas.drawBitmap(indicatorBitmap, knobPos - indicatorBitmap.width, progressBar.top + (progressBar.height - indicatorBitmap.height) / 2f, null)
        }
    }

    /**
     * Horizontal offset of a scale label: the first one starts at the left edge, the last one ends at
     * the right edge and the others are centered on evenly spaced positions.
     */
    private fun childOffset(child: View, index: Int, childCount: Int): Int {
        if (index == 0) {
            return 0
        }
        // The label is measured again, bounded by this layout's size, before its width is used for
        // placement.
        child.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST))
        if (index == childCount - 1) {
            return width - paddingLeft - paddingRight - child.measuredWidth
        }
        // Example: width 300, no padding and 4 labels put index 1 centred on 100 and index 2
        // centred on 200.
        return ((width - paddingLeft - paddingRight) * index / (childCount - 1f)).toInt() - child.measuredWidth / 2
    }

    private inner class ScaleLabelLayout(ctx: Context) : ViewGroup(ctx) {

        /**
         * Re-arrange children
         */
        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            if (childCount == 0) {
                return
            }

            children.forEachIndexed { index, child ->
                val x = childOffset(child, index, childCount)
                child.layout(x, 0, x + child.measuredWidth, child.measuredHeight)
            }
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            if (childCount == 0) {
                return
            }

            children.forEach {
                // Labels get their natural width, while their height follows the parent spec.
                it.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), heightMeasureSpec)
            }

            // Height is taken from the first label, which setLabels always adds; the width stays
            // as super measured it.
            setMeasuredDimension(measuredWidth, getChildAt(0).measuredHeight)
        }

        fun setLabels(vararg scales: Float) {
            // With no scales, one label is still added, so onMeasure always has a first child.
            val values: Collection<Float>? = scales.toList()
            recycleAllChildViews {
                if (!values.isNullOrEmpty()) {
                    values.forEach {
                        val label = obtainLabel(this)
                        label.text = formatFloatOrDash(it)
                        addView(label)
                    }
                } else {
                    addView(obtainLabel(this))
                }
            }
        }

        /**
         * Reuses the first recycled plain TextView, or creates a new label.
         */
        private fun obtainLabel(recycled: MutableList<View>): TextView {
            // The class must match exactly, so TextView subclasses are never reused.
            val reused = recycled.find { it.javaClass == TextView::class.java }
            if (reused != null) {
                recycled.remove(reused)
                return reused as TextView
            }
            return TextView(context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setTextColor(getViewDimensionPixelSize(this, ColorRes.app_text_white))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                typeface = Typeface.DEFAULT_BOLD
            }
        }
    }
}

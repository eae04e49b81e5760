/*
 * Draws a horizontal bar split into equal sections: a rounded full-width track, a fill up to
 * progress percent of the width, dividers between sections, and an optional thumb bitmap at the
 * fill end. Colours, section count, bar height, divider width and thumb visibility come from
 * layout attributes. The height is forced to the bar or thumb height. Callers move the fill by
 * whole sections, either at once or animated.
 */
package com.raldalin.i8birdies.proshop

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.selvoza.framework.util.BitmapUtil
import app.resources.ResourceIds
import com.raldalin.i8birdies.R.styleable as StyleableRes
import resources.defaultCompleteColor
import resources.defaultIncompleteColor
import resources.defaultRemainingColor
import app.view.dpToPx
import app.view.dpToPxInt

class SectionProgressView : View {
    private val thumbBitmap: Bitmap = BitmapUtil.resourceToBitmap(ResourceIds.sectionThumb)
    private var showThumb = false
    private var barHeight = dpToPx(4)
    private var dividerWidth = dpToPx(2)
    private val paint = Paint()
    private var completeColor = 0
    private var remainingColor = 0
    private var incompleteColor = 0
    private var sectionCount = 6

    /**
     * Read as a percent of the width. The setter redraws, and setAnimProgressCount animates this
     * property by its name.
     */
    var progress = 0f
        set(value) {
            field = value
            invalidate()
        }

    // Shown instead of an empty bar while no progress has been made
    private var defaultProgress = 0

    private var progressAnimator: ObjectAnimator? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        val a = context.obtainStyledAttributes(
            attrs,
            StyleableRes.sectionProgressAttrs
        )
        sectionCount = a.getInteger(StyleableRes.sectionProgressAttrs_sectionCount, 6)
        completeColor = a.getColor(StyleableRes.sectionProgressAttrs_completeColor, defaultCompleteColor())
        remainingColor = a.getColor(StyleableRes.sectionProgressAttrs_remainingColor, defaultRemainingColor())
        incompleteColor = a.getColor(StyleableRes.sectionProgressAttrs_incompleteColor, defaultIncompleteColor())
        showThumb = a.getBoolean(StyleableRes.sectionProgressAttrs_showThumb, false)
        barHeight = a.getDimension(StyleableRes.sectionProgressAttrs_barHeight, dpToPx(4))
        dividerWidth = a.getDimension(StyleableRes.sectionProgressAttrs_dividerWidth, dpToPx(2))
        a.recycle()
        // Half a section in whole percent by integer division: 6 sections give 100 / 12 = 8. A
        // count of 0 throws here.
        defaultProgress = 100 / (2 * sectionCount)
    }

    private fun drawRoundRect(canvas: Canvas, color: Int, boundsR: RectF, radius: FloatArray) {
        val path = Path()
        path.addRoundRect(boundsR, radius, Path.Direction.CW)
        paint.setColor(color)
        canvas.drawPath(path, paint)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val width = width.toFloat()
        val top = height / 2 - barHeight / 2
        val bottom = top + barHeight
        val incompleteRect = RectF(0f, top, width, bottom)
        var radius: FloatArray
        run {
            // The eight values are x and y radius pairs for the corners, clockwise from top-left.
            // Setting all of them to barHeight rounds both ends.
            radius = FloatArray(8)
            radius[0] = barHeight
            radius[1] = barHeight
            radius[2] = barHeight
            radius[3] = barHeight
            radius[4] = barHeight
            radius[5] = barHeight
            radius[6] = barHeight
            radius[7] = barHeight
        }
        drawRoundRect(canvas, incompleteColor, incompleteRect, radius)

        // Only the fill uses the stub. The thumb check below reads the real zero, so no thumb is
        // drawn.
        val progress1 = if (this.progress == 0f) defaultProgress.toFloat() else this.progress
        val progressValue = progress1
        val completeRect = RectF(0f, top, width * progressValue / 100, bottom)
        // Only round the left end while the bar is not full
        if (progress < 100f) {
            radius = FloatArray(8)
            radius[0] = barHeight
            radius[1] = barHeight
            radius[2] = 0f
            radius[3] = 0f
            radius[4] = 0f
            radius[5] = 0f
            radius[6] = barHeight
            radius[7] = barHeight
        }
        // At 100 or more, the all-round radii of the track are kept, so a full fill has both ends
        // rounded.
        drawRoundRect(canvas, completeColor, completeRect, radius)
        paint.setColor(remainingColor)
        // There is one divider fewer than sections, each centred on an inner border: 6 sections at
        // width 300 put them at 50, 100, 150, 200 and 250.
        for (i in 1..<sectionCount) {
            val left = width * i / sectionCount.toFloat() - dividerWidth / 2
            canvas.drawRect(left, top, left + dividerWidth, bottom, paint)
        }
        if (showThumb && progress > 0) {
            // Centres the thumb on the fill end. It is drawn from the top, and when showThumb is
            // set onMeasure makes the view exactly thumb-high.
            val thumbLeft = width * progress / 100 - thumbBitmap.width / 2
            // Keep the thumb from running past the right edge
            if (thumbLeft > width - thumbBitmap.width) {
                // Pins the thumb to the right edge, shifted 2 dp further right.
                val left = width - thumbBitmap.width + dpToPxInt(2)
                canvas.drawBitmap(thumbBitmap, left.toFloat(), 0f, paint)
            } else {
                canvas.drawBitmap(thumbBitmap, thumbLeft, 0f, paint)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is always EXACTLY the thumb or bar height, whatever the parent asks; the
        // width follows the given spec.
        super.onMeasure(
            widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                if (showThumb) thumbBitmap.height else barHeight.toInt(),
                MeasureSpec.EXACTLY
            )
        )
    }

    /**
     * Ends any running animation, which jumps it to its end value. It then animates from count - 1
     * to count sections over 300 ms after a 300 ms delay: 6 sections and count 3 run from 33.3 to
     * 50.
     */
    fun setAnimProgressCount(count: Int) {
        if (progressAnimator != null) {
            progressAnimator!!.end()
        }
        progressAnimator = ObjectAnimator.ofFloat(
            this, "progress",
            (count - 1) * 100f / sectionCount,
            count * 100f / sectionCount
        ).setDuration(300)
        progressAnimator!!.startDelay = 300
        progressAnimator!!.start()
    }

    fun setProgressCount(count: Int) {
        // No animation here: 3 of 6 sections gives 50.
        progress = count * 100f / sectionCount
        invalidate()
    }

    fun setSectionCount(count: Int) {
        // Recomputes the stub. progress keeps its percent and is not rescaled to the new count.
        sectionCount = count
        defaultProgress = 100 / (2 * sectionCount)
        invalidate()
    }
}

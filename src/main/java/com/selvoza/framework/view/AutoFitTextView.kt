/*
 * Picks the largest text size between the view's auto-size minimum and maximum at which the text
 * fits a given width, for subclasses to call while measuring. fitTextSize steps down from the
 * maximum by the auto-size granularity. Single-line views are tested by measured width and by
 * whether ellipsizing would cut anything; multi-line views get a StaticLayout whose line count and
 * line widths are checked. The last layout built is cached together with the text, width and paint
 * size it was built for. The cache is cleared when the text changes or the width changes.
 */
package com.selvoza.framework.view

import android.content.Context
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView
import androidx.core.widget.TextViewCompat

abstract class AutoFitTextView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RoundedTextView(ctx, attrs, defStyleAttr) {

    /**
     * Copy of the view's paint, made on first use, so measuring can change its size without
     * altering the paint used to draw.
     */
    protected val measurePaint: TextPaint by lazy { TextPaint(paint) }

    /**
     * Cache key: the cached layout is reused only when text, width and paint text size all match
     * the values stored here; -1 marks that no value is stored.
     */
    private var cachedLayout: StaticLayout? = null
    private var cachedText: CharSequence? = null
    private var cachedWidth: Int = -1
    private var cachedTextSize: Float = -1f

    private fun clearCache() {
        cachedLayout = null
        cachedText = null
        cachedWidth = -1
        cachedTextSize = -1f
    }

    /**
     * Extension on TextPaint, so the receiver's size and metrics drive the layout, while line
     * spacing, font padding and ellipsize come from this view.
     */
    protected fun TextPaint.buildLayout(text: CharSequence, targetWidth: Int): StaticLayout {
        val currentTextSize = textSize
        cachedLayout?.let { cached ->
            if (cachedText == text && cachedWidth == targetWidth && cachedTextSize == currentTextSize)
                return cached
        }

        val builder = StaticLayout.Builder
            .obtain(text, 0, text.length, this, targetWidth)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
            .setIncludePad(includeFontPadding)
            .setEllipsize(ellipsize)
        val newLayout = builder.build()
        cachedLayout = newLayout
        cachedText = text
        cachedWidth = targetWidth
        cachedTextSize = currentTextSize
        return newLayout
    }

    /**
     * Returns a size in pixels, or the current text size when the auto-size min or max is not
     * above zero. For example, with max 30, min 12 and step 2 it tries 30, 28, 26 and so on,
     * returning the first size that fits, or 12 when none does.
     */
    protected fun fitTextSize(paint: TextPaint, text: CharSequence, targetWidth: Int): Float {
        var textSize = TextViewCompat.getAutoSizeMaxTextSize(this).toFloat()
        val minTextSize = TextViewCompat.getAutoSizeMinTextSize(this).toFloat()

        if (textSize <= 0 || minTextSize <= 0) return getTextSize()
        else {
            while (textSize >= minTextSize) {
                paint.textSize = textSize
                if (maxLines == 1) {
                    // With an ellipsize mode, the text is first cut to targetWidth, so the size
                    // fits only when nothing was cut and the text is within the width.
                    val ellipsized = if (ellipsize == null) text
                    else TextUtils.ellipsize(text, paint, targetWidth.toFloat(), ellipsize)
                    if (ellipsized.toString() == text.toString() &&
                        paint.measureText(ellipsized.toString()) <= targetWidth) return textSize
                    textSize -= TextViewCompat.getAutoSizeStepGranularity(this)
                } else {
                    val layout = paint.buildLayout(text, targetWidth)
                    // Too many lines means the size is too big; an unlimited maxLines skips this
                    // check, so only line widths decide.
                    if (layout.lineCount > maxLines && maxLines != Integer.MAX_VALUE) textSize -= TextViewCompat.getAutoSizeStepGranularity(this)
                    else {
                        var oversized = false
                        var i = 0
                        val lines = layout.lineCount
                        // Any line wider than the target, such as one long unbreakable word, also
                        // rejects this size.
                        while (i < lines) {
                            if (layout.getLineWidth(i) > targetWidth) {
                                oversized = true
                                break
                            } else i++
                        }
                        if (oversized) textSize -= TextViewCompat.getAutoSizeStepGranularity(this)
                        else return textSize
                    }
                }
            }
            return minTextSize
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Only a width change can make a layout built for a width stale, so height changes keep
        // the cache.
        if (w != oldw) clearCache()
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
        clearCache()
    }
}

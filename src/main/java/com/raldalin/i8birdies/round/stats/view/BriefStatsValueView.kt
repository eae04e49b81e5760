/*
 * Shows a stats cell: a title with an optional right-hand drawable, an optional subtitle beneath
 * it, and a value with a smaller diff text on its baseline. The title, subtitle and a
 * RelativeLayout holding value and diff are stacked in this ConstraintLayout by top-to-bottom
 * constraints on the framework ids title, text1 and text2, so those ids must stay unique among the
 * children. The init block adds the children first and then applies the styled XML attributes,
 * including the alignment through setValueAlign. Callers afterwards fill in text through
 * setValueAndDiff, setValueSubtitleAndDiff or the title setters.
 */
package com.raldalin.i8birdies.round.stats.view

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.view.setVisible
import com.selvoza.framework.view.DrawableCenterTextView
import com.selvoza.framework.view.RoundedConstraintLayout
import com.raldalin.i8birdies.R.drawable as Drawables
import com.raldalin.i8birdies.R.styleable as Styleables
import resources.getSansSerifLightTypeface
import app.resources.getSansSerifMediumTypeface
import com.raldalin.i8birdies.R.color as Colors
import app.view.dpToPx
import app.view.dpToPxInt
import ui.getColorInt
import app.view.setGone
import app.view.setTextSizeSp
import app.view.setVisibleOrGone

/** A view that displays round stats value and diff */
class BriefStatsValueView @JvmOverloads constructor(
        ctx: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RoundedConstraintLayout(ctx, attrs, defStyleAttr) {

    /**
     * Defaults in dp, converted to pixels in init when no matching XML size attribute is given.
     */
    companion object {

        /** The default title text size dp */
        private const val DEFAULT_TITLE_TEXT_SIZE_DP = 14

        /** The default subtitle text size dp */
        private const val DEFAULT_SUBTITLE_TEXT_SIZE_DP = 11

        /** The default value text size dp */
        private const val DEFAULT_VALUE_TEXT_SIZE_DP = 28

        /** The default diff text size dp */
        private const val DEFAULT_DIFF_TEXT_SIZE_DP = 14
    }

    /**
     * Constrained to both parent sides so setValueAlign can shift it with horizontalBias.
     */
    private val titleView = DrawableCenterTextView(context).apply {
        id = android.R.id.title
        setTextColor(getColorInt(Colors.defaultText))
        layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
        }
        compoundDrawablePadding = 5.dpToPxInt()
        // In the layout editor a tinted background shows the title's bounds.
        if (isInEditMode) {
            setBackgroundColor(getColorInt(Colors.titlePreviewBackground))
        }
    }

    /**
     * Hangs under the title by its id and starts gone; init shows it only when the subtitle
     * attribute is set.
     */
    private val subtitleView = DrawableCenterTextView(context).apply {
        id = android.R.id.text1
        gravity = Gravity.CENTER
        setTextColor(getColorInt(Colors.defaultText))
        layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            topToBottom = android.R.id.title
        }
        compoundDrawablePadding = 5.dpToPxInt()
        setGone()
    }

    /**
     * Uses RelativeLayout params because it lives in valueContainer; its text2 id is the anchor
     * that diffView is placed against.
     */
    private val valueView = TextView(context).apply {
        id = android.R.id.text2
        gravity = Gravity.CENTER
        layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        }
    }

    /**
     * Sits 5dp right of the value and shares its text baseline, so a smaller diff lines up with
     * the bottom of the large value text.
     */
    private val diffView = TextView(context).apply {
        layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            leftMargin = 5.dpToPxInt()
            addRule(RelativeLayout.RIGHT_OF, android.R.id.text2)
            addRule(RelativeLayout.ALIGN_BASELINE, android.R.id.text2)
        }
    }

    /**
     * Constrained under the subtitle; while the subtitle is gone, ConstraintLayout applies the
     * goneTopMargin set in init instead of topMargin.
     */
    private val valueContainer = RelativeLayout(context).apply {
        layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            topToBottom = android.R.id.text1
        }
        if (isInEditMode) {
            setBackgroundColor(getColorInt(Colors.valuePreviewBackground))
        }
        addView(valueView)
        addView(diffView)
    }

    /**
     * Children are added before attributes are read because setValueAlign, called below, removes
     * and re-adds two of them.
     */
    init {
        addView(titleView)
        addView(subtitleView)
        addView(valueContainer)

        context.obtainStyledAttributes(attrs, Styleables.BriefStatsValueView, defStyleAttr, 0).apply {
            titleView.text = getString(Styleables.BriefStatsValueView_titleText)
            // Attribute value 1, the default, picks the medium sans-serif face, 2 the light one,
            // and any other value leaves the platform default.
            titleView.typeface = when (getInt(Styleables.BriefStatsValueView_titleTypeface, 1)) {
                1 -> getSansSerifMediumTypeface()
                2 -> getSansSerifLightTypeface()
                else -> null
            }
            // getDimension returns pixels, so the dp default goes through dpToPx and the size is
            // applied in px units.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimension(Styleables.BriefStatsValueView_titleTextSize, DEFAULT_TITLE_TEXT_SIZE_DP.dpToPx()))

            // Read straight from the XML attribute set rather than the TypedArray, so a value
            // given only through a style is not seen here; an absent attribute or null attrs both
            // yield defaultTitleRight.
            val titleRightDrawableId = attrs?.getAttributeResourceValue(
                    "http://schemas.android.com/apk/res-auto", "titleRightDrawable", Drawables.defaultTitleRight)
                    ?: Drawables.defaultTitleRight
            // slot 2 is the right-hand drawable
            if (titleRightDrawableId == 0) {
                titleView.setDrawable(2, null)
            } else {
                titleView.setDrawable(2, context.getDrawable(titleRightDrawableId))
            }

            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimension(Styleables.BriefStatsValueView_subtitleTextSize, DEFAULT_SUBTITLE_TEXT_SIZE_DP.dpToPx()))
            (subtitleView.layoutParams as ConstraintLayout.LayoutParams).topMargin =
                    getDimensionPixelSize(Styleables.BriefStatsValueView_subtitleTextMarginTop, 5.dpToPxInt())
            subtitleView.setTextColor(getColor(Styleables.BriefStatsValueView_subtitleTextColor, this@BriefStatsValueView.getColorInt(Colors.defaultText)))

            val subtitleTxt = getString(Styleables.BriefStatsValueView_subtitle)
            subtitleView.text = subtitleTxt
            // An unset subtitle attribute keeps the view hidden, so the value block moves up under
            // the title.
            subtitleView.setVisibleOrGone(subtitleTxt != null)

            val paddingH = getDimensionPixelOffset(Styleables.BriefStatsValueView_subtitleTextPaddingH, 0)
            subtitleView.setPadding(paddingH, 0, paddingH, 0)

            valueView.setVisible(getBoolean(Styleables.BriefStatsValueView_showValue, true))
            // Defaults to centered; setValueAlign maps the gravity to a bias.
            setValueAlign(getInt(Styleables.BriefStatsValueView_valueAlign, Gravity.CENTER))

            valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimension(Styleables.BriefStatsValueView_valueTextSize, DEFAULT_VALUE_TEXT_SIZE_DP.dpToPx()))

            val valueContainerParams = valueContainer.layoutParams as ConstraintLayout.LayoutParams
            val valueMarginTop = getDimensionPixelOffset(Styleables.BriefStatsValueView_valueTextMarginTop, 10.dpToPxInt())
            valueContainerParams.topMargin = valueMarginTop
            // Defaults to the normal margin, so with only valueTextMarginTop set to 16dp the value
            // block sits 16dp down whether or not the subtitle is shown.
            valueContainerParams.goneTopMargin = getDimensionPixelOffset(Styleables.BriefStatsValueView_valueTextMarginTopWhenSubtitleGone, valueMarginTop)
            val paddingH1 = getDimensionPixelOffset(Styleables.BriefStatsValueView_valuePaddingH, 0)
            valueContainer.setPadding(paddingH1, 0, paddingH1, 0)

            valueView.setTextColor(getColor(Styleables.BriefStatsValueView_valueTextColor, this@BriefStatsValueView.getColorInt(Colors.defaultText)))
            // Only 1, which is also the default, gives bold; any other value keeps the platform
            // default face.
            valueView.typeface = if (1 == getInt(Styleables.BriefStatsValueView_valueTypeface, 1)) Typeface.DEFAULT_BOLD else null

            diffView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimension(Styleables.BriefStatsValueView_diffTextSize, DEFAULT_DIFF_TEXT_SIZE_DP.dpToPx()))
            diffView.typeface = if (1 == getInt(Styleables.BriefStatsValueView_diffTypeface, 1)) Typeface.DEFAULT_BOLD else null
            diffView.setTextColor(getColor(Styleables.BriefStatsValueView_diffTextColor, this@BriefStatsValueView.getColorInt(Colors.defaultText)))

            // Placeholder texts give the layout editor something to measure; at runtime they are
            // never set.
            if (isInEditMode) {
                titleView.text = if (titleView.text.isNullOrEmpty()) "Title" else titleView.text
                valueView.text = if (valueView.text.isNullOrEmpty()) "Value" else valueView.text
                diffView.text = if (diffView.text.isNullOrEmpty()) "Diff" else diffView.text
            }

            // The TypedArray is recycled last, after every attribute has been read from it.
            recycle()
        }
    }

    /**
     * Replaces the right-hand title drawable as well; a null drawable removes it.
     */
    fun setTitleAndDrawable(title: CharSequence?, drawable: Drawable?) {
        titleView.text = title
        titleView.setDrawable(2, drawable)
    }

    /**
     * An empty or null value or diff hides that text view, so passing only a value also hides any
     * earlier diff.
     */
    fun setValueAndDiff(value: CharSequence?, diff: CharSequence? = null) {
        valueView.text = value
        valueView.setVisible(!value.isNullOrEmpty())
        diffView.text = diff
        diffView.setVisible(!diff.isNullOrEmpty())
    }

    /**
     * Subtitle visibility follows its text here, unlike init, which follows the attribute; the
     * value block then switches between its normal and its gone top margin.
     */
    fun setValueSubtitleAndDiff(value: CharSequence?, subtitle: CharSequence? = null, diff: CharSequence? = null) {
        setValueAndDiff(value, diff)
        subtitleView.text = subtitle
        subtitleView.setVisible(!subtitle.isNullOrEmpty())
    }

    /** Shows the value with its diff next to it. */
    fun bindValue(value: CharSequence?, diff: CharSequence?) {
        setValueAndDiff(value, diff)
    }

    /** Shows the value alone, with no diff. */
    fun setData(value: CharSequence?) {
        setValueAndDiff(value)
    }

    fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

    fun setTitleTextColor(color: Int) {
        titleView.setTextColor(color)
    }

    fun setTitleTextDpSize(dpSize: Float) = titleView.setTextSizeSp(dpSize)

    fun setTitleTypeface(typeface: Typeface?) {
        titleView.typeface = typeface
    }

    /**
     * Maps LEFT to bias 0, CENTER to 0.5 and RIGHT to 1 for both the title and the value block;
     * any other gravity, such as Gravity.START, falls back to 0.5. The subtitle keeps its centered
     * position.
     */
    fun setValueAlign(gravity: Int) {
        // Removing and re-adding the two views makes the parent lay them out again with the new
        // bias; afterwards the child order is subtitle, value block, title.
        removeView(valueContainer)
        removeView(titleView)

        (valueContainer.layoutParams as ConstraintLayout.LayoutParams).horizontalBias = when (gravity) {
            Gravity.LEFT -> 0f
            Gravity.CENTER -> 0.5f
            Gravity.RIGHT -> 1f
            else -> 0.5f
        }

        (titleView.layoutParams as ConstraintLayout.LayoutParams).horizontalBias = when (gravity) {
            Gravity.LEFT -> 0f
            Gravity.CENTER -> 0.5f
            Gravity.RIGHT -> 1f
            else -> 0.5f
        }
        addView(valueContainer)
        addView(titleView)
    }

    fun setValueTextColor(color: Int) {
        valueView.setTextColor(color)
    }

    fun setValueTextDpSize(dpSize: Float) = valueView.setTextSizeSp(dpSize)

    fun setValueTypeface(typeface: Typeface?) {
        valueView.typeface = typeface
    }
}

/*
 * Lays out a rounded card row by inflating ListItemBinding2 into itself, with a title, a value
 * text (actionText) and a tips text. Constructor attributes set the title text and icon, the text
 * colors and sizes, the tips alignment and the background. bindData fills in the value and tips
 * and sets the click action. It then waits until layout has run and limits the title's width so
 * the title stops before the tips and the value. setTipAlign detaches the tips view and adds it
 * back, so its new constraint takes effect.
 */
package com.raldalin.i8birdies.ui.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setPadding
import com.selvoza.framework.view.RoundedConstraintLayout
import com.raldalin.i8birdies.R.styleable as StyleableRes
import common.onClick
import app.ui.binding.ListItemBinding2
import app.view.dpToPx
import app.view.dpToPxInt
import app.view.removeFromParent
import app.view.setLeftDrawable
import app.dialog3.autoSizeText
import com.raldalin.i8birdies.R.color as ColorRes

open class ColumnView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RoundedConstraintLayout(context, attrs, defStyleAttr) {

    private val viewBinding: ListItemBinding2

    init {
        // The binding inflates with this view as its parent, so the row's children become children
        // of this layout.
        viewBinding = ListItemBinding2.inflate(inflaterOf(this), this)

        super.setCornerRadius(dpToPx(12))

        // The 15dp default padding applies only when all four paddings are zero. If any one of
        // them is set, all four stay as given.
        if (paddingLeft == 0 && paddingRight == 0 && paddingTop == 0 && paddingBottom == 0) {
            setPadding(dpToPxInt(15))
        }

        context.obtainStyledAttributes(attrs, StyleableRes.ColumnView).run {
            getString(StyleableRes.ColumnView_title)?.let {
                viewBinding.title.text = it
            }
            getDrawable(StyleableRes.ColumnView_icon)?.let {
                viewBinding.title.setLeftDrawable(it, dpToPxInt(15))
            }
            viewBinding.title.setTextColor(getColor(StyleableRes.ColumnView_titleColor, Color.BLACK))
            getDimension(StyleableRes.ColumnView_titleSize, dpToPx(17)).let {
                viewBinding.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
                viewBinding.title.autoSizeText(1, it.toInt(), 0)
            }
            getColor(StyleableRes.ColumnView_valueColor, Color.BLACK).let {
                viewBinding.actionText.setTextColor(it)
            }
            viewBinding.actionText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, getDimension(StyleableRes.ColumnView_valueSize, dpToPx(17)))
            // The tips alignment is read as a Gravity int, with LEFT as the default, and goes
            // through setTipAlign, which also rebuilds the tips constraint.
            setTipAlign(getInt(StyleableRes.ColumnView_tipsAlign, Gravity.LEFT))
            viewBinding.tips.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, getDimension(StyleableRes.ColumnView_tipsSize, dpToPx(11)))
            // The background resource defaults to the columnBackground color resource.
            super.setBackgroundResource(
                getResourceId(StyleableRes.ColumnView_background, ColorRes.columnBackground))
            recycle()
        }
    }

    /**
     * bind data to the layout
     *
     * @param value text of the value view
     * @param tips text of the tips view
     * @param clickListener invoked when the view is clicked
     */
    fun bindData(value: String? = null, tips: CharSequence? = null, clickListener: () -> Unit) {
        viewBinding.tips.text = tips
        viewBinding.actionText.text = value
        // Each call installs a new click action on the root, replacing the lambda that this method
        // set on an earlier call.
        viewBinding.root.onClick { clickListener.invoke() }
        // The work is posted so that it runs after layout, when actionText.left and title.left
        // hold real positions. For example, with actionText.left 600, a tips width of 150
        // (measured up to 1000 px) and title.left 45, the title's maxWidth becomes 405.
        post {
            viewBinding.tips.measure(
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            val maxWidth = viewBinding.actionText.left -
                    viewBinding.tips.measuredWidth - viewBinding.title.left
            viewBinding.title.maxWidth = maxWidth
        }
    }

    /**
     * set align mode of the tips
     *
     * @param align a Gravity value
     */
    fun setTipAlign(align: Int) {
        // The tips view is detached and added back so that the changed endToStart takes effect.
        // After this it is the last child of this layout.
        viewBinding.tips.removeFromParent()
        viewBinding.tips.gravity = align
        val params = viewBinding.tips.layoutParams as ConstraintLayout.LayoutParams
        when (align) {
            // Only RIGHT ties params.endToStart to actionText's id. Every other gravity, including unlisted
            // ones, sets -1.
            Gravity.LEFT -> params.endToStart = -1
            Gravity.CENTER -> params.endToStart = -1
            Gravity.RIGHT -> params.endToStart = viewBinding.actionText.id
            else -> params.endToStart = -1
        }
        addView(viewBinding.tips)
    }

    fun updateTitle(title: String) {
        viewBinding.title.text = title
    }

    /**
     * @param value value text
     * @param color textColor
     * @param size textSize, measured in SP(scaled pixel)
     */
    fun updateValueStyle(value: CharSequence, color: Int = Color.BLACK, size: Int = 17) {
        viewBinding.actionText.text = value
        viewBinding.actionText.setTextColor(color)
        // This single-argument setTextSize uses SP units, whereas the constructor sets sizes in
        // pixels.
        viewBinding.actionText.setTextSize(size.toFloat())
    }
}

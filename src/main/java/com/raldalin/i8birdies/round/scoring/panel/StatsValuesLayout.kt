/*
 * Shows a row of round value buttons for one self-assessment type and lets the user pick one value
 * or clear the pick. When nothing is picked, a tap fades the other buttons and slides every button
 * onto the last slot; the next tap slides them back out. Each button's tag holds its index into
 * items, and both the click handler and AnimationEndListener read it. The listener hears of the
 * change 200 ms after the tap, and taps are ignored until then. setValue and setValueAndCheck
 * rebuild the buttons straight into the matching state without animating.
 */
package com.raldalin.i8birdies.round.scoring.panel

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.TextView
import app.view.dpToPxInt as dp
import app.view.setTextColorRes
import com.selvoza.framework.view.RoundedTextView
import com.selvoza.framework.AttrIds
import com.raldalin.i8birdies.scoring.widget.scored.SelfAssessmentType
import com.raldalin.i8birdies.R.color as ThemeColors

class StatsValuesLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), View.OnClickListener {

    private val items: List<StatsValueItem>

    var listener: ValueChangeListener? = null

    /**
     * Holds an item value rather than an index, and -1 means no pick.
     */
    private var selectedValue: Int = -1

    private val assessmentType: SelfAssessmentType

    /**
     * Stays true from a tap until the delayed notification runs, which blocks overlapping
     * animations.
     */
    private var animating: Boolean = false

    init {
        val a = context.obtainStyledAttributes(attrs, AttrIds.StatsValuesLayout)
        val typeValue = a.getInt(AttrIds.StatsValuesLayout_selfAssessmentType, 0)
        // The attribute is read as an index into SelfAssessmentType's constants, and 0 is used
        // when it is absent.
        assessmentType = SelfAssessmentType.values()[typeValue]
        // FH, GIR and PUTTS have their own presets, while CHIP, GREEN and every other type use the
        // default items.
        items = when(assessmentType) {
            SelfAssessmentType.FH -> StatsValueItem.Presets.fhItems()
            SelfAssessmentType.GIR -> StatsValueItem.Presets.girItems()
            SelfAssessmentType.PUTTS -> StatsValueItem.Presets.puttsItems()
            SelfAssessmentType.CHIP -> StatsValueItem.Presets.defaultItems()
            SelfAssessmentType.GREEN -> StatsValueItem.Presets.defaultItems()
            else -> StatsValueItem.Presets.defaultItems()
        }
        a.recycle()
    }

    /**
     * Builds one button per item from scratch to match selectedValue, without animating. Only
     * setValue and setValueAndCheck call this, so the layout has no buttons until one of them
     * runs.
     */
    private fun rebuildButtons() {
        removeAllViews()
        val diameter = buttonSize
        for (i in items.indices) {
            val item = items[i]
            val button = RoundedTextView(context).also {
                // onClick and AnimationEndListener both read this index to find the item and its
                // slot.
                it.tag = i
                it.setOnClickListener(this)
                it.gravity = Gravity.CENTER
                val text = item.text()
                it.text = text
                it.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD)
                it.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)
                // Half the diameter turns each square button into a circle.
                it.cornerRadius = diameter.toFloat() / 2
            }
            val buttonParams = LayoutParams(diameter, diameter)
            if (selectedValue < 0) {
                // For example, with four items spaced 54 dp apart, the buttons sit at 0, 54, 108
                // and 162 dp.
                buttonParams.leftMargin = i * buttonSpacing
                val backgroundId = item.normalBackground()
                button.setBackgroundResource(backgroundId)
                button.setTextColorRes(ThemeColors.unselected)
            } else {
                // With a selection, all buttons sit on the last slot and only the selected one is shown.
                buttonParams.leftMargin = (items.size - 1) * buttonSpacing
                // Items are matched by value, since selectedValue stores a value and not a
                // position.
                val normal = item.value() != selectedValue
                val backgroundId = if (normal) item.normalBackground() else item.selectedBackground()
                button.setBackgroundResource(backgroundId)
                val colorId = if (normal) ThemeColors.unselected else ThemeColors.selected
                button.setTextColorRes(colorId)
                button.visibility = if (normal) View.INVISIBLE else View.VISIBLE
            }
            addView(button, buttonParams)
        }
    }

    override fun onClick(v: View) {
        if (animating) {
            return
        }
        animating = true
        val tag = v.tag as Int
        val value: Int
        // With nothing picked, the tap selects the tapped item. With a pick shown, any tap clears
        // it.
        if (selectedValue < 0) {
            animateSelection(tag, true)
            value = items[tag].value()
        } else {
            animateSelection(tag, false)
            value = -1
        }
        selectedValue = value
        // The delay matches the 200 ms animations, and the callback also clears animating so taps
        // work again.
        postDelayed({notifyListenerAfterAnimation()}, 200)
    }

    private fun notifyListenerAfterAnimation() {
        listener?.onValueChanged(assessmentType, selectedValue)
        animating = false
    }

    /**
     * Animates every child instead of rebuilding. The other buttons fade out when selecting and
     * back in when deselecting, and all of them slide. The tapped button only slides, and its
     * colours swap at once.
     */
    private fun animateSelection(tag: Int, select: Boolean) {
        // One alpha animation object is shared by the animation sets of all the untapped buttons.
        val alphaAnimation = if (select) AlphaAnimation(1.0f, 0.0f) else AlphaAnimation(0.0f, 1.0f)
        alphaAnimation.duration = 200
        alphaAnimation.interpolator = AccelerateInterpolator()
        for (i in 0..<childCount) {
            val button = getChildAt(i) as TextView
            // Selecting slides every button onto the last slot; deselecting slides them back.
            val xDelta = (childCount - 1 - i) * (if (select) 1 else -1) * buttonSpacing
            // For example, when selecting with four buttons, button 0 moves three slots right (3 ×
            // 54 dp) and button 3 stays put. Deselecting uses the same distances, negated.
            val translateAnimation = TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, xDelta.toFloat(), Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f)
            translateAnimation.duration = 200
            translateAnimation.interpolator = AccelerateInterpolator()
            val animationSet = AnimationSet(true)

            val selectedButton = i == tag
            if (selectedButton) {
                val colorId = if (select) ThemeColors.selected else ThemeColors.unselected
                button.setTextColorRes(colorId)
                val item = items.getOrNull(tag)
                if (item != null) {
                    val backgroundId = if (select) item.selectedBackground() else item.normalBackground()
                    button.setBackgroundResource(backgroundId)
                }
            } else {
                animationSet.addAnimation(alphaAnimation)
            }
            animationSet.addAnimation(translateAnimation)
            // Once the slide ends, the listener moves the button's real margin and visibility to
            // match where it was drawn.
            animationSet.setAnimationListener(AnimationEndListener(button, select, this, selectedButton))
            button.startAnimation(animationSet)
        }
    }

    fun setValue(value: Int) {
        // The value is stored as given, so a negative value shows no pick and zero counts as a
        // pick.
        selectedValue = value
        rebuildButtons()
    }

    fun setValueAndCheck(value: Int) {
        // Zero and negative values both become -1, so 0 and -5 each show no selection.
        selectedValue = if (value <= 0) -1 else value
        rebuildButtons()
    }

    /**
     * These sizes are in pixels, converted from dp once when the companion initialises.
     */
    companion object {
        val buttonSpacing = 54.dp
        val buttonSize = 44.dp
        // The same slots under the names the fairway and green pickers read; their icons sit on
        // the button grid.
        val defaultButtonSpacing get() = buttonSpacing
        val defaultButtonSize get() = buttonSize
        fun iconSpacing() = buttonSpacing
        fun iconSize() = buttonSize
    }
}

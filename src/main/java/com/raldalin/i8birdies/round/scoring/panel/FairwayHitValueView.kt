/*
 * A vertical picker for the fairway-hit self-assessment: a row of round cells built from
 * StatsValueItem.Presets.items, a text row, and a collapsible miss layout offering left, right and
 * short. Setting value rebuilds the cells. With a value set, they are stacked on the last slot so
 * only the selected one shows. Tapping a normal cell animates the row between its spread and
 * stacked forms, then reports the result to listener 200 ms later. Tapping the noItem cell toggles
 * the miss layout, whose choices commit 3, 4 or 5 and swap the cells for text. All reports carry
 * SelfAssessmentType.FH.
 */
package com.raldalin.i8birdies.round.scoring.panel

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.selvoza.framework.extension.dpInt
import views.gone
import app.view.isVisible
import app.view.setVisible
import app.view.setVisible as show
import com.selvoza.framework.forEachChild
import com.selvoza.framework.layoutInflater
import com.selvoza.framework.view.RoundedImageView
import com.raldalin.i8birdies.R
import com.selvoza.framework.StringIds
import com.raldalin.i8birdies.selectedBackgroundColor
import app.resources.setDebouncedClickListener as setSafeOnClickListener
import com.raldalin.i8birdies.scoring.widget.scored.SelfAssessmentType
import app.ui.binding.FairwayHitValueBinding
class FairwayHitValueView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val binding = FairwayHitValueBinding.inflate(layoutInflater, this)

    /**
     * Set in handleNormalClick and cleared only by its delayed callback, so cell taps within that
     * 200 ms window are ignored.
     */
    private var clickInProgress: Boolean = false
    private val options = StatsValueItem.Presets.items

    // Written directly inside the view so that internal changes do not rebuild the cells
    private var selectedValue: Int = -1

    /**
     * A value of -1 means nothing is selected. Assigning through this setter also closes the miss
     * layout and hides the line, via refreshCells.
     */
    var value: Int
        get() = selectedValue
        set(value) {
            selectedValue = value
            refreshCells()
        }

    var listener: ValueChangeListener? = null
    /**
     * Invoked on every tap of the noItem cell, before the miss layout is toggled.
     */
    var noListener: (() -> Unit)? = null

    init {
        orientation = VERTICAL

        // Reports -1 to the listener but leaves selectedValue, the text and the cells as they are.
        binding.noText.setSafeOnClickListener {
            listener?.onValueChanged(SelfAssessmentType.FH, -1)
        }

        // Clicks on the miss direction options

        binding.missLeft.setSafeOnClickListener {
            commitValue(StringIds.missedLeftText, 3)
        }

        binding.missRight.setSafeOnClickListener {
            commitValue(StringIds.missedRightText, 4)
        }

        binding.missShort.setSafeOnClickListener {
            commitValue(StringIds.missedShortText, 5)
        }
    }

    /**
     * Reports at once, unlike handleNormalClick. resetCells also closes the miss layout before the
     * text replaces the cell row.
     */
    private fun commitValue(textRes: Int, newValue: Int) {
        resetCells()
        binding.layoutValue.gone()
        binding.noText.show()
        binding.noText.setText(textRes)
        selectedValue = newValue
        listener?.onValueChanged(SelfAssessmentType.FH, newValue)
    }

    private fun refreshCells() {
        binding.layoutValue.removeAllViews()
        val buttonSize = StatsValuesLayout.defaultButtonSize
        // index sets both the cell's slot when spread and the options entry a click selects.
        for ((index, item) in options.withIndex()) {
            val cell: RoundedImageView = RoundedImageView(context)
            if (item == StatsValueItem.Presets.noItem) {
                cell.setSafeOnClickListener { handleNoClick(cell) }
            }
            else {
                cell.setSafeOnClickListener { handleNormalClick(index) }
            }
            val radius = buttonSize / 2F
            cell.setCornerRadius(radius, radius, 0F, 0F)
            val layoutParams = FrameLayout.LayoutParams(buttonSize, buttonSize)
            if (value < 0) {
                // When no value is selected, list all the cells with unselected states
                layoutParams.leftMargin = index * StatsValuesLayout.defaultButtonSpacing
                cell.setImageResource(item.unselectedIconRes)
                // The tag holds the icon currently meant to be shown. resetCells and handleNoClick
                // restore it after the temporary noItem highlight.
                cell.tag = item.unselectedIconRes
            }
            else {
                // Show all the cells at the last position to give the illusion of a single picker cell
                layoutParams.leftMargin = StatsValuesLayout.defaultButtonSpacing * (options.size - 1)
                // For example, with four options and spacing S, every cell sits at 3*S. Only the
                // one matching value is visible, so the row looks like a single cell.
                val selected = item.value == value
                cell.setImageResource(if (selected) item.selectedIconRes else item.unselectedIconRes)
                cell.tag = if (selected) item.selectedIconRes else item.unselectedIconRes
                cell.visibility = if (selected) View.VISIBLE else View.INVISIBLE
            }
            binding.layoutValue.addView(cell, layoutParams)
        }
        // When FairwayHitValues maps the value to a non-null resource, that text is shown instead
        // of the cells. Otherwise the cell row is shown and the text is hidden.
        FairwayHitValues.fromValue(value)?.toInt()?.let {
            binding.layoutValue.gone()
            binding.noText.show()
            binding.noText.setText(it)
        } ?: run {
            binding.layoutValue.show()
            binding.noText.gone()
        }
        // This returns at once if the miss layout is already hidden.
        animateMissLayout(false)
        binding.line.gone()
    }

    private fun handleNormalClick(index: Int) {
        // Animate cells for both open and close actions

        if (clickInProgress) return
        clickInProgress = true
        // Clears any noItem highlight and closes the miss layout before the row animates.
        resetCells()
        // A spread row collapses onto the tapped cell and selects its option. A collapsed row
        // expands on any tap and clears the value to -1.
        val newValue = if (value < 0) {
            animateCells(index, true)
            options[index].value
        }
        else {
            animateCells(index, false)
            -1
        }

        // Written past the setter so refreshCells does not rebuild the cells while they animate.
        selectedValue = newValue
        // Notify the listener once the cells animation is done
        postDelayed(
            {
                // Reads value when the callback runs, so a setter call during the delay changes
                // what is reported.
                listener?.onValueChanged(SelfAssessmentType.FH, value)
                clickInProgress = false
            },
            200L)
    }

    private fun animateCells(selectedIndex: Int, toSingleCell: Boolean) {
        val count = binding.layoutValue.childCount
        // One alpha animation is shared by every non-selected cell: they fade out when collapsing
        // and fade in when expanding.
        val alphaAnimation = when (toSingleCell) {
            true -> AlphaAnimation(1F, 0F)
            else -> AlphaAnimation(0F, 1F)
        }
        alphaAnimation.duration = 200L
        alphaAnimation.interpolator = AccelerateInterpolator()
        for (i in 0 until count) {
            val isSelectedCell = i == selectedIndex
            val cell = binding.layoutValue.getChildAt(i) as ImageView
            // With count 4 and spacing S, collapsing moves cell 0 by +3S and cell 3 by 0.
            // Expanding moves cell 0 by -3S, from the stacked slot back to slot 0.
            val translation = (if (toSingleCell) 1 else -1) * (count - 1 - i) * StatsValuesLayout.defaultButtonSpacing
            val animation = TranslateAnimation(0F, translation.toFloat(), 0F, 0F)
            animation.duration = 200L
            animation.interpolator = AccelerateInterpolator()
            val animationSet = AnimationSet(true)
            // The tapped cell keeps full opacity, and its icon is switched before it moves.
            if (isSelectedCell) {
                options.elementAtOrNull(selectedIndex)?.let {
                    cell.setImageResource(
                        if (toSingleCell) it.selectedIconRes else it.unselectedIconRes
                    )
                }
            }
            else {
                animationSet.addAnimation(alphaAnimation)
            }
            animationSet.addAnimation(animation)
            animationSet.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                }

                // TranslateAnimation only draws the cell offset, so the margin is rewritten at the
                // end to make the position real: slot count-1 when collapsing, slot i when
                // expanding.
                override fun onAnimationEnd(animation: Animation) {
                    val layoutParams = cell.layoutParams as FrameLayout.LayoutParams
                    val newIndex = if (toSingleCell) count - 1 else i
                    layoutParams.leftMargin = newIndex * StatsValuesLayout.defaultButtonSpacing
                    cell.layoutParams = layoutParams
                    cell.visibility = if (toSingleCell && !isSelectedCell) View.INVISIBLE else View.VISIBLE
                }

                override fun onAnimationRepeat(animation: Animation) {
                }
            })
            cell.startAnimation(animationSet)
        }
    }

    /**
     * Uses the current visibility of the miss layout as the toggle state. Opening highlights this
     * cell with noSelectedIcon and the selected background; closing restores its tagged icon.
     */
    private fun handleNoClick(cell: ImageView) {
        noListener?.invoke()

        val isMissShown = binding.layoutMiss.isVisible()
        when (isMissShown) {
            true -> {
                binding.line.gone()
                cell.setImageResource(cell.tag as Int)
                cell.setBackgroundColor(Color.TRANSPARENT)
                animateMissLayout(false)
            }
            else -> {
                binding.line.show()
                cell.setImageResource(R.drawable.noSelectedIcon)
                cell.setBackgroundColor(selectedBackgroundColor())
                animateMissLayout(true)
            }
        }
    }

    /**
     * Restores every cell to its tagged icon with a transparent background, closes the miss layout
     * and hides the line.
     */
    fun resetCells() {
        binding.layoutValue.forEachChild {
            val cell = it as ImageView
            cell.setImageResource(cell.tag as Int)
            it.setBackgroundColor(Color.TRANSPARENT)
        }
        animateMissLayout(false)
        binding.line.gone()
    }

    private fun animateMissLayout(show: Boolean) {
        // onAnimationStart shows the layout, so an opening animation counts as shown right away. A
        // closing one still counts as shown until it ends.
        if (show == binding.layoutMiss.isVisible()) return
        // The layout height is animated between 0 and 64 dp over 200 ms.
        val animatedHeight = 64.dpInt
        val animator = when (show) {
            true -> ValueAnimator.ofInt(0, animatedHeight)
            else -> ValueAnimator.ofInt(animatedHeight, 0)
        }.apply {
            duration = 200L

            addUpdateListener { updateMissHeight(it) }

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // After collapsing to height 0 this hides the layout, which is what the guard
                    // above checks.
                    binding.layoutMiss.setVisible(show)
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                    binding.layoutMiss.show()
                }
            })
        }
        animator.start()
    }

    private fun updateMissHeight(valueAnimator: ValueAnimator) {
        val layoutParams: ViewGroup.LayoutParams = binding.layoutMiss.layoutParams
        // Each frame writes the new height and requests layout so the parent measures again.
        layoutParams.height = valueAnimator.animatedValue as Int
        binding.layoutMiss.requestLayout()
    }
}

/*
 * A vertical panel for picking a GIR self-assessment value: a row of icons from
 * GirValueItem.Presets, plus a hidden miss panel whose five options map to the values 3 to 7.
 * Tapping an ordinary icon slides the row to its last slot and reports that item's value after 200
 * ms, and tapping again restores the row and reports -1. The preset "no" icon toggles the miss
 * panel instead, and choosing a miss option swaps the icon row for a text label. currentValue is
 * the shared state: the value setter, showValue and setNormalClick write it, and refreshValueViews
 * redraws from it, including when the inventory event fires while the view is attached.
 */
package com.raldalin.i8birdies.round.scoring.panel

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import com.selvoza.framework.event.EventBus
import app.view.dpToPxInt as dpToPx
import app.view.hide
import com.selvoza.framework.extension.isShowing
import app.view.setVisible as show
import app.view.setVisibleOrGone as visibleIf
import com.selvoza.framework.forEachChild
import com.selvoza.framework.layoutInflater
import com.selvoza.framework.view.RoundedImageView
import com.raldalin.i8birdies.R
import com.selvoza.framework.StringIds
import app.resources.setDebouncedClickListener as onSingleClick
import com.raldalin.i8birdies.scoring.widget.scored.SelfAssessmentType
import com.raldalin.i8birdies.util.AppUtil

import app.ui.binding.GirValueBinding

import com.raldalin.i8birdies.R.color as ThemeColors

class GirValueView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Guards setNormalClick so that taps during the 200 ms animation and delayed callback are
     * ignored; only the posted callback resets it.
     */
    private var clicking = false
    private val binding = GirValueBinding.inflate(this.layoutInflater(), this)

    /**
     * Receives each selection as SelfAssessmentType.GIR with the new value, or -1 when cleared.
     */
    var listener: GirValueListener? = null

    /**
     * Invoked on every tap of the "no" icon, before the miss panel toggles.
     */
    var noListener: (() -> Unit)? = null

    /**
     * -1 means nothing is selected; refreshValueViews treats any negative value as unselected and
     * lays the icons out side by side.
     */
    private var currentValue = -1
    var value: Int
        get() = currentValue
        set(value) {
            // Setting from outside redraws every icon and collapses the miss panel, but unlike a
            // tap it does not notify listener.
            currentValue = value
            refreshValueViews()
        }

    private val eventListener = EventBus.EventListener { name, params ->
        onInventoryUpdated(name, params)
    }

    private val items = GirValueItem.Presets.all()

    init {
        orientation = LinearLayout.VERTICAL

        // noText shows the chosen miss label. Tapping it reports -1 but leaves currentValue
        // unchanged here.
        binding.noText.onSingleClick {
            listener?.onValueSelected(SelfAssessmentType.GIR, -1)
        }
        binding.missLeft.onSingleClick {
            // The miss options report the fixed values 3 (left), 4 (right), 5 (short), 6 (long)
            // and 7 (no chance).
            showValue(StringIds.girMissLeft, 3)
        }
        binding.missRight.onSingleClick {
            showValue(StringIds.girMissRight, 4)
        }
        binding.missShort.onSingleClick {
            showValue(StringIds.girMissShort, 5)
        }
        binding.missLong.onSingleClick {
            showValue(StringIds.girMissLong, 6)
        }
        binding.noChance.onSingleClick {
            showValue(StringIds.girNoChance, 7)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus.register("EVENT_IAB_INVENTORY_UPDATED", eventListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pairs with the registration in onAttachedToWindow, so EventBus holds this view only
        // while it is attached.
        EventBus.unregister("EVENT_IAB_INVENTORY_UPDATED", eventListener)
    }

    private fun animateMissLayout(show: Boolean) {
        // Returns early when the panel is already in the requested state, so the collapse calls in
        // refreshValueViews and hideMissLayout do nothing on a hidden panel.
        if (show == binding.layoutMiss.isShowing()) {
            return
        }
        // The height animates between 0 and 330 dp over 200 ms. The panel is made visible at the
        // start so the expansion can be seen, and at the end its visibility follows show, so a
        // collapsed panel ends up gone.
        val height = 330.dpToPx()
        val animator = if (show) ValueAnimator.ofInt(0, height) else
            ValueAnimator.ofInt(height, 0)
        animator.duration = 200
        animator.addUpdateListener { updateMissHeight(it) }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                binding.layoutMiss.visibleIf(show)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
                binding.layoutMiss.show()
            }
        })
        animator.start()
    }

    private fun updateMissHeight(animator: ValueAnimator) {
        val layoutParams = binding.layoutMiss.layoutParams
        // Each frame writes the animated height into the layout params, and requestLayout applies
        // it.
        layoutParams.height = animator.animatedValue as Int
        binding.layoutMiss.requestLayout()
    }

    private fun showValue(textRes: Int, value: Int) {
        // Order matters: collapse the panel, swap the icon row for the text label, then store and
        // report the value.
        hideMissLayout()
        binding.layoutValue.hide()
        binding.noText.show()
        binding.noText.setText(textRes)
        currentValue = value
        listener?.onValueSelected(SelfAssessmentType.GIR, value)
    }

    private fun onInventoryUpdated(name: String, params: Bundle?) {
        if (name == "EVENT_IAB_INVENTORY_UPDATED") {
            refreshValueViews()
        }
    }

    // Rebuilds the icon row; with a value set only the selected icon stays visible at the last slot
    private fun refreshValueViews() {
        val width = StatsValuesLayout.iconSize()
        binding.layoutValue.removeAllViews()
        items.forEachIndexed { index, item ->
            val isSelected = item.value == currentValue
            val icon = RoundedImageView(context).also { view ->
                if (item == GirValueItem.Presets.noItem()) {
                    view.onSingleClick {
                        if (item.value == currentValue) {
                            setNormalClick(index)
                        } else {
                            setNoClick(view)
                        }
                    }
                } else {
                    view.onSingleClick {
                        setNormalClick(index)
                    }
                }
                val radius = width * 0.5f
                view.setCornerRadius(radius, radius, 0f, 0f)
            }
            val params = FrameLayout.LayoutParams(width, width)
            // For example, with 4 items and spacing s, unselected icon i sits at i*s. Once a value
            // is set, all four sit at 3*s, and only the selected one is visible, showing its
            // selected image.
            if (currentValue < 0) {
                params.leftMargin = index * StatsValuesLayout.iconSpacing()
                icon.setImageResource(item.iconRes)
            } else {
                params.leftMargin = (items.size - 1) * StatsValuesLayout.iconSpacing()
                icon.setImageResource(if (isSelected) item.selectedIconRes else item.iconRes)
                icon.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
            }
            // The tag keeps the normal image so setNoClick and hideMissLayout can restore it after
            // the "no" icon shows its selected image.
            icon.tag = item.iconRes
            binding.layoutValue.addView(icon, params)
        }
        // A value with a miss label shows that text in place of the row, while any other value
        // shows the row.
        val valueResId = ValueLookup.missTextRes(currentValue)
        if (valueResId != null) {
            binding.layoutValue.hide()
            binding.noText.show()
            binding.noText.setText(valueResId)
        } else {
            binding.layoutValue.show()
            binding.noText.hide()
        }
        animateMissLayout(false)
        binding.line.hide()
    }

    // Slides all icons to the last slot (fadeOut) or back to their own slots, fading the unclicked ones
    private fun animateIcons(position: Int, fadeOut: Boolean) {
        val childCount = binding.layoutValue.childCount
        val alphaAnimation = if (fadeOut) {
            AlphaAnimation(1f, 0f)
        } else {
            AlphaAnimation(0f, 1f)
        }
        alphaAnimation.duration = 200
        alphaAnimation.interpolator = AccelerateInterpolator()
        for (i in 0 until childCount) {
            val itemPosition = i
            val clickedItem = itemPosition == position
            val icon = binding.layoutValue.getChildAt(i) as ImageView
            // For example, with 4 icons, icon 1 moves 2*s toward the last slot when collapsing,
            // and -2*s back from the last slot when expanding. The translation is only drawn, so
            // onAnimationEnd sets the real leftMargin to match.
            val offset = (if (fadeOut) 1 else -1) * (childCount - 1 - i) * StatsValuesLayout.iconSpacing()
            val translateAnimation = TranslateAnimation(0f, offset.toFloat(), 0f, 0f)
            translateAnimation.duration = 200
            translateAnimation.interpolator = AccelerateInterpolator()
            val animationSet = AnimationSet(true)
            // The clicked icon never fades. Its image switches to selected when collapsing or back
            // to normal when expanding.
            if (clickedItem) {
                items.getOrNull(position)?.let {
                    icon.setImageResource(if (fadeOut) it.selectedIconRes else it.iconRes)
                }
            } else {
                animationSet.addAnimation(alphaAnimation)
            }
            animationSet.addAnimation(translateAnimation)
            animationSet.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    val iLayoutParams = icon.layoutParams as FrameLayout.LayoutParams
                    iLayoutParams.leftMargin = (if (fadeOut) childCount - 1 else itemPosition) *
                            StatsValuesLayout.iconSpacing()
                    icon.layoutParams = iLayoutParams
                    // After a collapse only the clicked icon stays visible, and after an expand
                    // every icon does.
                    icon.visibility = if (fadeOut && !clickedItem) View.INVISIBLE else View.VISIBLE
                }

                override fun onAnimationStart(animation: Animation) {
                }
            })
            icon.startAnimation(animationSet)
        }
    }

    // Toggles the miss options panel below the "no" icon
    private fun setNoClick(icon: ImageView) {
        noListener?.invoke()
        if (binding.layoutMiss.isShowing()) {
            // Restores the normal image kept in the tag and drops the highlight while the panel
            // slides shut.
            icon.setImageResource(icon.tag as Int)
            icon.setBackgroundColor(Color.TRANSPARENT)
            animateMissLayout(false)
            binding.line.hide()
        } else {
            icon.setImageResource(R.drawable.girNoSelected)
            val bgColor = AppUtil.getColor(ThemeColors.noSelectedBackground)
            icon.setBackgroundColor(bgColor)
            animateMissLayout(true)
            binding.line.show()
        }
    }

    /**
     * The direction depends on currentValue: with nothing selected, the tapped item's value is
     * taken; otherwise the selection clears to -1 whichever icon was tapped. The listener fires
     * after 200 ms, the same length as the icon animation.
     */
    private fun setNormalClick(position: Int) {
        if (clicking) return
        clicking = true
        hideMissLayout()
        if (currentValue < 0) {
            animateIcons(position, true)
            currentValue = items[position].value
        } else {
            animateIcons(position, false)
            currentValue = -1
        }
        postDelayed({
            listener?.onValueSelected(SelfAssessmentType.GIR, currentValue)
            clicking = false
        }, 200)
    }

    /**
     * Every icon's image and background are reset, because setNoClick may have highlighted the
     * "no" icon before the panel collapses.
     */
    fun hideMissLayout() {
        if (!binding.layoutMiss.isShowing()) {
            return
        }
        binding.layoutValue.forEachChild {
            val icon = it as ImageView
            icon.setImageResource(icon.tag as Int)
            it.setBackgroundColor(Color.TRANSPARENT)
        }
        animateMissLayout(false)
        binding.line.hide()
    }
}

/*
 * A shadowed floating button that, half a second after it is attached to a window, widens from 68
 * dp to 220 dp to reveal its message, then narrows back five seconds later and hides the message
 * again. The width is animated through a small proxy object whose getWidth/setWidth pair
 * ObjectAnimator drives by reflection. Expand and collapse are chained with postDelayed on the
 * view itself: the end or cancel of the expansion schedules the collapse, and nothing re-expands
 * afterwards, so each attach runs the cycle once.
 */
package com.raldalin.i8birdies.school.iq.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import app.ui.binding.AnimatedMessageBinding
import com.selvoza.framework.applyGradient
import com.selvoza.framework.inflaterOf
import com.raldalin.i8birdies.view.ShadowLayout
import app.view.applyWindowInsets
import app.view.dpToPxInt
import app.view.setGone
import app.view.setVisible
import com.raldalin.i8birdies.R.color as ColorRes
import app.dialog3.autoSizeText
import java.io.Serializable

class AiRobotFloatButton @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ShadowLayout(ctx, attrs, defStyleAttr) {
    private val binding = AnimatedMessageBinding.inflate(inflaterOf(this), this, true)
    /**
     * Target for both animators; the "width" property name resolves to this proxy's
     * setWidth/getWidth.
     */
    private val widthProxy = WidthProxy(this)

    init {
        binding.apply {
            root.applyGradient(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(ColorRes.gradientStart, ColorRes.gradientEnd)
            )
            message.autoSizeText(7, 17)
        }
        setShadowSize(5.dpToPxInt(), 25.dpToPxInt())
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Runs on the view's own message queue; the 500 ms wait lets the button appear at its
        // collapsed size first.
        postDelayed(this::animateExpand, 500)

        applyWindowInsets(true)
    }

    private fun animateExpand() {
        // Each animation frame calls widthProxy.setWidth with a pixel value between the two
        // dp-converted bounds, over 300 ms.
        val widthAnimation = ObjectAnimator.ofInt(widthProxy, "width", 68.dpToPxInt(), 220.dpToPxInt())
        widthAnimation.duration = 300
        widthAnimation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // Shown at the start rather than the end, so the text is revealed while the button
                // is still growing.
                binding.message.setVisible()
            }

            override fun onAnimationEnd(animation: Animator) {
                postDelayed(this@AiRobotFloatButton::animateCollapse, 5000)
            }

            override fun onAnimationCancel(animation: Animator) {
                // Cancellation also schedules the collapse, so an interrupted expansion does not
                // leave the button wide.
                postDelayed(this@AiRobotFloatButton::animateCollapse, 5000)
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        widthAnimation.start()
    }

    private fun animateCollapse() {
        val widthAnimation = ObjectAnimator.ofInt(widthProxy, "width", 220.dpToPxInt(),68.dpToPxInt())
        widthAnimation.duration = 300
        widthAnimation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                // The message is hidden only after the width has shrunk, so it is clipped during
                // the collapse rather than vanishing first.
                binding.message.setGone()
            }

            override fun onAnimationCancel(animation: Animator) {
                binding.message.setGone()
            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        widthAnimation.start()
    }

    // Exposes the target's layout width as an animatable "width" property.
    private class WidthProxy(
        val target: View
    ) : Serializable {

        /**
         * Reached only by reflection from ObjectAnimator, which is why it looks unused.
         */
        @Suppress("unused")
        fun setWidth(width: Int) {
            // Relies on the target already having layout params; changing them has no visible
            // effect until the layout pass requested below.
            target.layoutParams.width = width
            target.requestLayout()
        }

        @Suppress("unused")
        fun getWidth(): Int {
            return target.layoutParams.width
        }
    }
}

/*
 * Completes a resize of a resizeable nudge to fullscreen. It listens on the AnimatorSet from
 * ResizeableNudgeBuilder.getResizeValueAnimator and reports MINIMISED, the size being left, when
 * the animation starts. When it ends, it pins the containers to full height, swaps the controller
 * buttons and reports FULLSCREEN.
 */
package com.moengage.inapp.internal.engine.builder.nudges

import android.animation.Animator
import android.animation.AnimatorSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import com.moengage.inapp.internal.model.enums.DisplaySize

internal class FullscreenAnimatorListener(
    private val builder: ResizeableNudgeBuilder,
    private val primaryContainer: RelativeLayout, private val mediaContainer: FrameLayout,
    private val fullscreenController: ImageView, private val minimiseController: ImageView,
    private val animatorSet: AnimatorSet, private val mediaView: View
): Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        primaryContainer.layoutParams.apply {
            this as FrameLayout.LayoutParams
            // Adds TOP to the existing gravity and replaces the last animated pixel height with
            // MATCH_PARENT, so the final size follows the parent rather than the last frame.
            gravity = this.gravity or Gravity.TOP
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }.also {
            primaryContainer.layoutParams = it
        }

        (mediaContainer.parent as View).apply {
            layoutParams = layoutParams.apply {
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }

        fullscreenController.visibility = View.GONE
        minimiseController.visibility = View.VISIBLE
        // Detaches itself once done; each click builds a fresh set and listener.
        animatorSet.removeListener(this)
        builder.notifyDisplaySizeChangeEnd(DisplaySize.FULLSCREEN)
        mediaView.apply {
            layoutParams = this.layoutParams.apply {
                this as FrameLayout.LayoutParams
                gravity = Gravity.CENTER
            }
        }
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {
        builder.notifyDisplaySizeChangeStart(DisplaySize.MINIMISED)
    }
}

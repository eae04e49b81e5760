/*
 * Completes a shrink of a resizeable nudge back to its minimised size. On start it repositions the
 * primary container with ViewEngineUtils.translateToEnd, using the window data, and reports
 * FULLSCREEN, the size being left. On end it swaps the controller buttons, detaches itself,
 * reports MINIMISED and re-centres the media view.
 */
package com.moengage.inapp.internal.engine.builder.nudges

import android.animation.Animator
import android.animation.AnimatorSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import com.moengage.inapp.internal.engine.ViewEngineUtils
import com.moengage.inapp.internal.model.enums.DisplaySize

internal class MinimisedAnimatorListener(
    private val builder: ResizeableNudgeBuilder,
    private val primaryContainer: RelativeLayout,
    private val minimiseController: ImageView, private val fullscreenController: ImageView,
    private val animatorSet: AnimatorSet, private val mediaView: View,
): Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        minimiseController.visibility = View.GONE
        fullscreenController.visibility = View.VISIBLE
        animatorSet.removeListener(this)
        builder.notifyDisplaySizeChangeEnd(DisplaySize.MINIMISED)
        mediaView.apply {
            layoutParams = this.layoutParams.apply {
                this as FrameLayout.LayoutParams
                // Centres the media in its FrameLayout once the animated width and height have
                // settled.
                gravity = Gravity.CENTER
            }
        }
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {
        // Runs before the first frame, so the container is repositioned before the size animation
        // starts changing its params.
        ViewEngineUtils.translateToEnd(
            builder.builderMeta.sdkInstance, primaryContainer.layoutParams as FrameLayout.LayoutParams,
            builder.builderMeta.metaResponse.windowData
        )
        builder.notifyDisplaySizeChangeStart(DisplaySize.FULLSCREEN)
    }
}

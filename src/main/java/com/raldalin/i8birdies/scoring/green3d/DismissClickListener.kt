/*
 * A click handler for the tips screen that cancels the drag animation first and then finishes the
 * activity.
 */
package com.raldalin.i8birdies.scoring.green3d

import android.animation.ValueAnimator
import android.view.View

internal class DismissClickListener(private val valueAnimator: ValueAnimator, private val activity: Green3DTipsActivity) : (View) -> Unit {

    override fun invoke(v: View) {
        valueAnimator.cancel()
        activity.finish()
    }
}

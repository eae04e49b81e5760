/*
 * Ends one button's slide in the stats value picker: a translate animation only shifts where the
 * view is drawn, so the button's left margin is set to the slot it reached, and a collapsed button
 * other than the tapped one is hidden.
 */
package com.raldalin.i8birdies.round.scoring.panel

import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.TextView

class AnimationEndListener(
    private val button: TextView,
    private val shrink: Boolean,
    private val layout: StatsValuesLayout,
    private val selectedButton: Boolean
) : Animation.AnimationListener {

    override fun onAnimationRepeat(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) {
        val params = button.layoutParams as FrameLayout.LayoutParams

        // Collapsing parks every button on the last slot, while expanding returns each button to
        // the slot in its index tag.
        val index = if (shrink) {
            layout.childCount - 1
        } else {
            button.tag as Int
        }
        params.leftMargin = index * StatsValuesLayout.buttonSpacing

        button.layoutParams = params
        button.visibility = if (shrink && !selectedButton) View.INVISIBLE else View.VISIBLE
    }

    override fun onAnimationStart(animation: Animation) {

    }
}

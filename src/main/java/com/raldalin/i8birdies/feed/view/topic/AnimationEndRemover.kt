/*
 * Calls removeFromParent on the wrapped LottieAnimationView when its animation is cancelled or
 * finishes, so a one-shot animation is taken out of its parent once it stops.
 */
package com.raldalin.i8birdies.feed.view.topic

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.airbnb.lottie.LottieAnimationView
import app.view.removeFromParent

class AnimationEndRemover(val view: LottieAnimationView) : AnimatorListenerAdapter() {

    override fun onAnimationCancel(animation: Animator) {
        view.removeFromParent()
    }

    override fun onAnimationEnd(animation: Animator) {
        view.removeFromParent()
    }
}

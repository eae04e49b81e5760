/*
 * Shows a looping Lottie loading animation with a title that fades and slides in, then closes
 * itself once the delay of 3000 given to postDelayedBlock has passed. onInit2 sets all of this up
 * in one pass, so the screen needs no user action to finish.
 */
package com.raldalin.i8birdies.digitalcaddy.bag

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import com.airbnb.lottie.LottieDrawable
import app.base.ObserverActivity
import app.ui.binding.LottieOverlayBinding
import app.resources.ResourceIds2
import app.resources.postDelayedBlock
import app.view.dpToPx

class EstimateDistanceLoadingActivity : ObserverActivity() {
    private val binding by lazy { LottieOverlayBinding.inflate(layoutInflater) }

    override fun isTitlebarShown(): Boolean = true

    /**
     * Fades the view from transparent to opaque while moving it up from 100 dp below its place,
     * over 500 ms after startDelay.
     */
    private fun animateIn(view: View, startDelay: Long = 0) {
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(view, "translationY", dpToPx(100), 0f)
        )
        animatorSet.duration = 500
        animatorSet.startDelay = startDelay
        animatorSet.start()
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)

        setToolbarItems(ResourceIds2.my_shots)
        setContentView(binding.root)

        binding.animation.setAnimation("animation_loading.json")
        binding.animation.repeatCount = LottieDrawable.INFINITE
        binding.animation.playAnimation()

        // Set to 0 first so the title starts hidden rather than showing before the animator's
        // first frame.
        binding.loadingTitle.alpha = 0f
        animateIn(binding.loadingTitle)

        postDelayedBlock(3000) { finish() }
    }

    // back navigation is blocked while the loading screen is shown
    override fun onBackPressed() {}
}

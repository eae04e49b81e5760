/*
 * Runs a timed confirmation sequence: the layout's first Lottie animation plays, then the title
 * fades and slides in, holds, and slides out with the animation. After that the text switches to a
 * confirmation message and a looping feature-review animation fades in with the explore button.
 * Each stage is started from the previous stage's onAnimationEnd callback, so the chain runs
 * animateTitleIn, animateOut and showContent in that order. Back presses are ignored, and the
 * explore button opens ProShopActivity and finishes this screen.
 */
package com.raldalin.i8birdies.proshop

import android.animation.Animator
import android.content.Intent
import android.os.Bundle
import app.base.ObserverActivity
import app.resources.ResourceIds2
import app.resources.ResourceIds4
import app.resources.setClickListener
import app.ui.binding.LottieCardBinding
import app.view.dpToPx
import app.view.setVisible
import com.raldalin.i8birdies.activity.BaseActivity

class PremiumCheckFinishActivity: ObserverActivity()  {

    /**
     * Inflated on first access, which happens when onInit2 sets the content view; the rest of the
     * class reaches it through binding_.
     */
    private val binding = lazy { LottieCardBinding.inflate(layoutInflater) }
    val binding_ get() = binding.value

    companion object {
        fun start(activity: BaseActivity) {
            val intent = Intent(activity, PremiumCheckFinishActivity::class.java)
            activity.startActivityWithAnimation(intent, 0)
        }
    }

    override fun hasAnimationType(): Boolean {
        return true
    }

    override fun onBackPressed() {
        // Back is ignored on this screen.
        return
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)

        setToolbarItems(ResourceIds2.up)
        setContentView(binding_.contentLayout)

        // Sequence: animation ends -> title slides in -> title fades out -> content is shown.
        binding_.animationView.playAnimation()
        // The end of this first animation is what starts the title stage.
        binding_.animationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {
                animateTitleIn()
            }

            override fun onAnimationRepeat(animator: Animator) {}
            override fun onAnimationStart(animator: Animator) {}
        })

        binding_.explore.setClickListener {
            // Finishing here takes this confirmation screen off the stack once the pro shop is
            // opened.
            ProShopActivity.launchWithOptions(this, "other", true)
            finish()
        }
    }

    private fun animateTitleIn() {
        // The title moves from a downward offset equal to its own height back to its laid-out
        // position at 0.
        val yTitle = 0f

        val animatorSet = android.animation.AnimatorSet()
        val animator1 = android.animation.ObjectAnimator.ofFloat(binding_.title, "alpha", 0f, 1f)
        val animator2 = android.animation.ObjectAnimator.ofFloat(binding_.title, "translationY", binding_.title.height.toFloat(), yTitle)
        // Two separate play calls with no ordering between them start both animators together, and
        // the 500 ms duration applies to each.
        animatorSet.play(animator1)
        animatorSet.play(animator2)
        animatorSet.duration = 500
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) { }

            override fun onAnimationEnd(animation: Animator) {
                animateOut()
            }

            override fun onAnimationRepeat(animation: Animator) { }

            override fun onAnimationStart(animation: Animator) {
                // The title is made visible only when the set starts, so it does not appear before
                // the fade-in begins.
                binding_.title.setVisible()
            }
        })
        animatorSet.start()
    }

    private fun showContent() {
        // The same title view is reused for the confirmation text; by this point animateOut has
        // faded it out and moved it 200 dp down.
        binding_.title.setText(ResourceIds4.activity_change_confirm_title)
        binding_.content.setText(ResourceIds4.activity_change_confirm_message)
        binding_.explore.setVisible()
        binding_.content.setVisible()

        // Both views are set to 0 so they stay invisible during their start delays instead of
        // showing at full opacity.
        binding_.title.alpha = 0f
        binding_.content.alpha = 0f

        binding_.animationView.setAnimation("animation_feature_review.json")
        binding_.animationView.setImageAssetsFolder("animation_feature_review")
        // A repeat count of -1 loops the feature-review animation indefinitely.
        binding_.animationView.setRepeatCount(-1)
        binding_.animationView.playAnimation()

        val yOffset = 200

        val animatorSet = android.animation.AnimatorSet()
        val animator1 = android.animation.ObjectAnimator.ofFloat(binding_.title, "alpha", 0f, 1f)
        val animator2 = android.animation.ObjectAnimator.ofFloat(binding_.title, "translationY", yOffset.dpToPx().toFloat(), 0f)
        val animator3 = android.animation.ObjectAnimator.ofFloat(binding_.content, "alpha", 0f, 1f)
        val animator4 = android.animation.ObjectAnimator.ofFloat(binding_.content, "translationY", yOffset.dpToPx().toFloat(), 0f)
        val animator5 = android.animation.ObjectAnimator.ofFloat(binding_.animationView, "alpha", 0f, 1f)
        val animator6 = android.animation.ObjectAnimator.ofFloat(binding_.animationView, "translationY", yOffset.dpToPx().toFloat(), 0f)
        // The animation view starts at 0 ms, the title at 500 ms and the content at 700 ms. Each
        // runs for 500 ms, so the whole entrance ends at 1200 ms.
        animator1.startDelay = 500L
        animator2.startDelay = 500L
        animator3.startDelay = 700L
        animator4.startDelay = 700L
        animatorSet.playTogether(animator1, animator2, animator3, animator4, animator5, animator6)
        animatorSet.duration = 500L
        animatorSet.start()
    }

    private fun animateOut() {
        val yOffset = 200

        val animatorSet = android.animation.AnimatorSet()
        val animator1 = android.animation.ObjectAnimator.ofFloat(binding_.title, "alpha", 1f, 0f)
        val animator2 = android.animation.ObjectAnimator.ofFloat(binding_.title, "translationY", 0f, yOffset.dpToPx().toFloat())
        val animator3 = android.animation.ObjectAnimator.ofFloat(binding_.animationView, "alpha", 1f, 0f)
        val animator4 = android.animation.ObjectAnimator.ofFloat(binding_.animationView, "translationY", 0f, yOffset.dpToPx().toFloat())
        // The animation view trails the title by 100 ms. With the 1000 ms set delay, the title
        // holds for a second, and the exit ends 1400 ms after animateOut is called.
        animator3.startDelay = 100L
        animator4.startDelay = 100L
        animatorSet.playTogether(animator1, animator2, animator3, animator4)
        animatorSet.duration = 300L
        animatorSet.startDelay = 1000L
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) { }

            override fun onAnimationEnd(animation: Animator) {
                showContent()
            }

            override fun onAnimationRepeat(animation: Animator) { }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        animatorSet.start()
    }
}

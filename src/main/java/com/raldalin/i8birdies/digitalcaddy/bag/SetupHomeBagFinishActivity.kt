/*
 * Runs the closing screen of the home bag setup as a timed chain of animations. Each step starts
 * the next from an animation-end callback or a posted delay: the addDrive animation and a
 * firework, then content sliding in under the finishing title, a one-second hold, a fade-out, and
 * a second slide-in under the review title with the review button. The view binding is the only
 * shared state. Skip hands off to Onboarding, and the review button opens
 * GolfBagRecommendActivity; both close this screen.
 */
package com.raldalin.i8birdies.digitalcaddy.bag

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.base.ObserverActivity
import app.dialog3.playAnimationThen
import app.resources.ResourceIds2
import app.resources.ResourceIds4
import app.resources.getSansSerifMediumTypeface
import app.resources.postDelayedBlock
import app.resources.setOnClickWithDelay
import app.ui.binding.ScreenLoadingBinding
import app.view.dpToPx
import app.view.fadeInDefault
import app.view.setGone
import app.view.setVisible
import com.raldalin.i8birdies.login2.Onboarding

class SetupHomeBagFinishActivity : ObserverActivity() {
    private val binding by lazy { ScreenLoadingBinding.inflate(layoutInflater) }

    /**
     * Animates alpha from 1 to 0 over 500 ms and calls finishCallback only when the animation
     * ends, so the view stays fully transparent until something sets its alpha again.
     */
    private fun fadeOutView(view: View, finishCallback: () -> Unit) {
        ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).apply {
            duration = 500
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    finishCallback()
                }
            })
        }.start()
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setToolbarItems(ResourceIds2.create)
        setContentView(binding.root)
        binding.titleView.addTextAction(ResourceIds4.skip) {
            onSkipClicked()
        }.setTypeface(getSansSerifMediumTypeface())

        binding.addDrive.run {
            setAnimation("add_clubs.json")
            // A repeat count of 0 makes the clip play a single time.
            repeatCount = 0
        }

        postDelayedBlock(300) {
            startIntroSequence()
        }

        binding.reviewMyBag.setOnClickWithDelay {
            val bundle = Bundle()
            startActivity(Intent(this, GolfBagRecommendActivity::class.java).apply {
                putExtras(bundle)
            })
            // Finishes this screen so it does not stay underneath the recommendation screen.
            finish()
        }
    }

    private fun startIntroSequence() {
        playAnimationThen(binding.addDrive) {
            showFirework()
        }

        // This is not chained to the animation's end, so the content step starts 300 ms after
        // addDrive begins and both run at the same time.
        postDelayedBlock(300) {
            showContentStep()
        }
    }

    private fun showFirework() {
        binding.firework.setVisible()
        playAnimationThen(binding.firework) {
            hideFirework()
        }
    }

    private fun hideFirework() {
        binding.firework.setGone()
    }

    private fun showContentStep() {
        binding.subtitleText.setText(ResourceIds4.finishStepTitle)
        binding.contentLayout.slideInContent {
            fadeContentStep()
        }
    }

    /**
     * Holds the finishing title on screen for one second before the fade-out starts.
     */
    private fun fadeContentStep() {
        postDelayedBlock(1000) {
            fadeContentAlpha()
        }
    }

    private fun fadeContentAlpha() {
        fadeOutView(binding.contentLayout) {
            showReviewStep()
        }
    }

    private fun showReviewStep() {
        binding.subtitleText.setText(ResourceIds4.reviewStepTitle)
        binding.content.setVisible()
        // Starts again from alpha 0, which replaces the transparency that the fade-out left on
        // contentLayout.
        binding.contentLayout.slideInContent()
        binding.reviewMyBag.fadeInDefault()
    }

    private fun onSkipClicked() {
        Onboarding.proceedFromActivity(this) {
            finish()
        }
    }

    /**
     * Fades the view in from alpha 0 while moving it up from 100 dp below its place, both over 500
     * ms. The optional finishCallback runs when the whole set ends.
     */
    private fun View.slideInContent(finishCallback: (() -> Unit)? = null) {
        val animator1 = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f)
        val animator2 = ObjectAnimator.ofFloat(this, "translationY", 100.dpToPx(), 0f)
        AnimatorSet().apply {
            playTogether(animator2, animator1)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    finishCallback?.invoke()
                }
            })
            duration = 500
        }.start()
    }

    override fun onBackPressed() {
        // Back navigation is disabled during the bag setup
    }

    override fun isTitlebarShown(): Boolean {
        return true
    }
}

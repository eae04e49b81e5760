/*
 * Shows the golf-experience onboarding page. Tapping either choice stores it in a process-wide
 * flag, logs an analytics event naming it and opens the main-goal page. Back presses and
 * swipe-back are both suppressed, so choosing is the only way forward. The companion exposes the
 * stored flag and picks the premium source for the location-permission page.
 */
package com.raldalin.i8birdies.login2.activity

import android.os.Bundle
import com.selvoza.framework.ViewIds
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.base.BaseSwipeBackActivity
import com.raldalin.i8birdies.setOnClick
import com.raldalin.i8birdies.util.ABTestUtil
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import app.ui.binding.OnboardingExperienceBinding
class OnboardingExperienceActivity: BaseSwipeBackActivity() {

    private val binding by lazy { OnboardingExperienceBinding.inflate(layoutInflater) }

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        setTitleBarStyle(TitlebarStyle.WHITE)
        setImmersibleViews(ViewIds.onboardingContainer)
        setContentView(binding.root)
        binding.novice.setOnClick {
            recordExperience(false)
        }
        binding.experience.setOnClick {
            recordExperience(true)
        }
    }

    /**
     * Sets the companion flag before navigating, so later pages can read it through
     * isExperienced(). The logged action is click_experienced for true and click_novice for false.
     */
    private fun recordExperience(isExperience: Boolean) {
        experienced = isExperience
        val bundle = Bundle().apply {
            putString("action",
                    if (isExperience) "click_experienced" else "click_novice")
        }
        StatisticsUtil.logEvent("onboarding_clicks_golf_experience_page", bundle)

        OnboardingGoalActivity.start(this)
    }

    override fun onBackPressed() {
        // Back navigation is disabled on this page
    }

    override fun forceNoSwipeback(): Boolean {
        return true
    }

    companion object {
        /**
         * Lives in the companion, so all instances share it for the life of the process. It reads
         * true until a choice is made and resets if the process restarts.
         */
        private var experienced: Boolean = true

        fun isExperienced() = experienced

        fun startPermissionFlow(activity: BaseActivity) {
            // There are three outcomes. Experiment on with the flag on gives Variant_1, experiment
            // on with the flag off gives Variant_2, and experiment off gives the carousel source.
            val source = if (AppUtil.isOnboardingExperimentEnabled()) {
                if (ABTestUtil.isEnabled("TEST_ONBOARDING_NOVICE_USER")) {
                    StatisticsUtil.PremiumSource.Onboarding_Variant_1_V1502
                } else {
                    StatisticsUtil.PremiumSource.Onboarding_Variant_2_v1502
                }
            } else {
                StatisticsUtil.PremiumSource.onboarding_variant_carousel_1
            }
            PermissionLocationActivity.start(activity, source)
        }
    }
}

/*
 * Runs the onboarding page that offers to set up a golf bag, reusing the inherited icon, title and
 * message layout. Continue resets HomeBagActivity's setup state, lets the user pick a stick
 * through SetupHomeBagStickActivity.selectStick, then starts SetupHomeBagStickActivity with that
 * stick. This page is not finished on that path. Not Now moves to the next onboarding step and
 * finishes. Each button logs its click after starting its action.
 */
package com.raldalin.i8birdies.login2.activity

import android.os.Bundle
import app.resources.ResourceIds
import com.selvoza.framework.StringIds
import app.resources.setDebouncedClickListener as setOnSingleClickListener
import com.raldalin.i8birdies.digitalcaddy.bag.HomeBagActivity
import com.raldalin.i8birdies.digitalcaddy.bag.SetupHomeBagStickActivity
import com.raldalin.i8birdies.login2.Onboarding
import com.raldalin.i8birdies.util.FeatureFlags
import com.raldalin.i8birdies.util.StatisticsUtil

class SetGolfBagConfirmActivity : OnboardingSkipActivity() {

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        binding.ivIcon.setImageResource(ResourceIds.img_golf_bag)
        binding.tvTitle.setText(StringIds.set_golf_bag_title)
        binding.tvMessage.setText(StringIds.set_golf_bag_message)
        binding.btnConfirm.setOnSingleClickListener {
            // The reset comes before selectStick, so selection starts from cleared setup state.
            HomeBagActivity.resetSetup()
            // The feature flag is read anew on each click.
            SetupHomeBagStickActivity.selectStick(
                this,
                true,
                FeatureFlags.isEnabled("onboarding_remove_driver_brand_v1620")) { stick ->
                    SetupHomeBagStickActivity.start(this, stick)
                }
            StatisticsUtil.trackSetBagClick("Continue")
        }
        binding.btnNotNow.setOnSingleClickListener {
            Onboarding.proceedFromActivity(this) {
                finish()
            }
            StatisticsUtil.trackSetBagClick("Not Now")
        }

        setContentView(binding.root)
    }
}

/*
 * Runs the onboarding page that asks for location access. Both buttons log the choice with
 * StatisticsUtil and then call Onboarding.proceedFromActivity, which is given finish as its
 * callback. Continue first asks for fine location.
 */
package com.raldalin.i8birdies.login2.activity

import android.Manifest
import android.os.Bundle
import app.resources.setDebouncedClickListener as setOnSingleClickListener
import com.raldalin.i8birdies.login2.Onboarding
import com.raldalin.i8birdies.activity.BaseActivity
import app.resources.startActivityAnimated
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.permission.PermissionUtils

class PermissionLocationActivity: OnboardingSkipActivity() {

    companion object {
        /** Opens the page; [source] names the screen it was opened from, for tracking. */
        fun start(activity: BaseActivity, source: StatisticsUtil.PremiumSource?) =
            activity.startActivityAnimated(PermissionLocationActivity::class.java, "SOURCE_TAG" to source?.source)
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        binding.btnConfirm.setOnSingleClickListener {
            StatisticsUtil.trackLocationAccessClick("Continue")
            // The next onboarding step follows whether or not the permission was granted.
            PermissionUtils.requestPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) {
                // finish is only passed as the callback, so this page closes only when
                // proceedFromActivity invokes it.
                Onboarding.proceedFromActivity(this) {
                    finish()
                }
            }
        }
        binding.btnNotNow.setOnSingleClickListener {
            StatisticsUtil.trackLocationAccessClick("Not Now")
            Onboarding.proceedFromActivity(this) {
                finish()
            }
        }

        // The content view is set only after both listeners are wired on the inherited binding.
        setContentView(binding.root)
    }
}

/*
 * Shows a short checklist-complete screen in the pro shop section. It vibrates, records in user
 * data that it was shown, and ignores back presses. A delayed callback finishes it and, after a
 * further delay, opens PremiumCheckFinishActivity.
 */
package com.raldalin.i8birdies.proshop

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Vibrator
import app.base.ObserverActivity
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.manager.UserManager
import app.ui.binding.ImageTextItemBinding
import app.resources.ResourceIds2
import app.util.ThreadUtils

class PremiumCheckListFinishActivity() : ObserverActivity() {

    companion object {
        fun launch(activity: BaseActivity) {
            activity.startActivityWithAnimation(Intent(activity, PremiumCheckListFinishActivity::class.java), 1)
        }

        fun start(activity: BaseActivity) = launch(activity)
    }

    override fun hasAnimationType(): Boolean = true

    val binding by lazy { ImageTextItemBinding.inflate(layoutInflater) }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setToolbarItems(ResourceIds2.proShopToolbarItems)
        setContentView(binding.container)
        // scheduleFinish runs once, after the 2500 delay, and is the only path that closes this
        // screen.
        ThreadUtils.postDelayed(::scheduleFinish, 2500)
        UserManager.instance.putBooleanUserData("proshopCheckListCompletedPageShowed", true)
        val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // Vibrates for 300 milliseconds.
        vibrator.vibrate(300)
    }

    /**
     * Finishes first and posts the next screen 300 later, so openFinishScreen launches from this
     * already-finished activity.
     */
    private fun scheduleFinish() {
        ThreadUtils.postDelayed(::openFinishScreen, 300)
        finish()
    }

    private fun openFinishScreen() {
        PremiumCheckFinishActivity.start(this@PremiumCheckListFinishActivity)
    }

    /**
     * The empty body swallows back presses, so only the timer closes this screen.
     */
    @Suppress("deprecation")
    override fun onBackPressed() {
    }

}

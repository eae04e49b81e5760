/*
 * Hosts the pro shop in a single fragment container, showing the premium fragment to premium users
 * and the intro fragment to everyone else. The companion builds the intent with an analytics
 * source, a go-to-partner flag and optional clear-top, and showContent reads both extras back.
 * onInit2 shows the content once, then shows it again on every in-app billing inventory update.
 * The exception is a user who has just become premium while the skill level is loaded: Onboarding
 * takes over and the activity finishes.
 */
package com.raldalin.i8birdies.proshop

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.raldalin.i8birdies.login2.Onboarding
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.selvoza.framework.event.EventBus
import com.raldalin.i8birdies.R

class ProShopActivity : OverlayTrackingActivity() {

    //region launcher
    companion object {

        @JvmStatic
        fun launch(context: Context, source: String) {
            launchWithOptions(context, source)
        }

        /** The same launch under the name deep links use. */
        @JvmStatic
        fun start(context: Context, source: String) = launch(context, source)

        /** launchWithOptions under the name deep links use. */
        @JvmStatic
        fun startWithOptions(context: Context, source: String, clearTop: Boolean, goToPartner: Boolean) =
            launchWithOptions(context, source, clearTop, goToPartner)

        @JvmStatic
        fun launchWithOptions(
            context: Context,
            source: String = "others",
            clearTop: Boolean = false,
            goToPartner: Boolean = false
        ) {
            val intent = Intent(context, ProShopActivity::class.java).apply {
                putExtra("STATISTIC_SOURCE", source)
                putExtra("GO_TO_PARTNER", goToPartner)
                // With clear-top, an existing instance in the task comes to the front and the
                // activities above it are closed.
                if (clearTop) {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
            }

            context.startActivity(intent)
        }
    }
    //endregion

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        with(this) {
            setToolbarItems(R.id.pro_shop)
            setExcludedViewIds(-1)
            setContentView(R.layout.fragment_container)

            // premium holds the status from the previous check, so needProceed is true only on a
            // change from non-premium to premium. Example: a free user buys, the event sees
            // isPremium true with the skill level loaded, and onboarding proceeds; later events
            // see premium already true and just refresh the content.
            var premium = IabManager.instance.isPremium()
            EventBus.subscribe(this, "EVENT_IAB_INVENTORY_UPDATED") { bundle: Bundle ->
                val needProceed = !premium && IabManager.instance.isPremium() && AppUtil.isSkillLevelLoaded()
                premium = IabManager.instance.isPremium()
                if (needProceed) {
                    Onboarding.proceedFromActivity(this) { finish() }
                } else {
                    showContent()
                }
            }
            showContent()
        }
    }

    override fun onBackPressed() {
        if (AppUtil.isSkillLevelLoaded()) return
        super.onBackPressed()
    }

    override fun hasAnimationType(): Boolean = AppUtil.isSkillLevelLoaded()

    /**
     * Each call logs open_proshop again and replaces the fragment, so every inventory update
     * counts as another open.
     */
    private fun showContent() {
        with(this) {
            val source = intent?.getStringExtra("STATISTIC_SOURCE")  ?: "others"
            val params = Bundle().apply {
                putString("source", source)
                putBoolean("is_premium", IabManager.instance.isPremium())
            }
            StatisticsUtil.logEvent("open_proshop", params)

            if (IabManager.instance.isPremium()) {
                val goToPartner = intent?.getBooleanExtra("GO_TO_PARTNER", false) ?: false
                replaceFragment(R.id.fragment_container, ProShopPremiumFragment().apply {
                    arguments = Bundle().apply {
                        putBoolean("GO_TO_PARTNER", goToPartner)
                    }
                })
            } else {
                replaceFragment(R.id.fragment_container, ProShopIntroFragment())
            }
        }
    }
}

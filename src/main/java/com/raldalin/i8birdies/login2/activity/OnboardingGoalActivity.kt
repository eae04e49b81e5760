/*
 * Shows the main-goal onboarding page, which the experience page opens. Each of the six buttons
 * calls one handler with its own goal and action string. That handler logs an analytics event,
 * saves the goal and opens the location-permission page with a fixed premium source. Back presses
 * and swipe-back are suppressed, so choosing a goal is the only way forward.
 */
package com.raldalin.i8birdies.login2.activity

import android.content.Intent
import android.os.Bundle
import com.selvoza.golf.common.bean.domain.user.MainGoalType
import com.selvoza.framework.ViewIds
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.base.BaseSwipeBackActivity
import com.raldalin.i8birdies.manager.AppManager
import com.raldalin.i8birdies.setOnClick
import com.raldalin.i8birdies.util.StatisticsUtil
import app.ui.binding.OnboardingGoalBinding
class OnboardingGoalActivity: BaseSwipeBackActivity() {

    private val binding by lazy { OnboardingGoalBinding.inflate(layoutInflater) }

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        setTitleBarStyle(TitlebarStyle.WHITE)
        setImmersibleViews(ViewIds.onboardingContainer)
        setContentView(binding.root)
        binding.rangeFinder.setOnClick {
            recordGoal(MainGoalType.USE_GPS_RANGE_FINDER, "click_use_gps")
        }
        binding.improveSwing.setOnClick {
            recordGoal(MainGoalType.IMPROVE_MY_SWING, "click_improve_swing")
        }
        binding.learnClubDistance.setOnClick {
            recordGoal(MainGoalType.LEARN_MY_CLUB_DISTANCES, "click_learn_club_distance")
        }
        binding.trackRounds.setOnClick {
            recordGoal(MainGoalType.TRACK_MY_ROUNDS, "click_track_rounds")
        }
        binding.connectFriends.setOnClick {
            recordGoal(MainGoalType.CONNECT_WITH_MY_FRIENDS, "click_connect_friends")
        }
        binding.checkOut.setOnClick {
            // The check-it-out button names no specific goal, so UNKNOWN is saved for it.
            recordGoal(MainGoalType.UNKNOWN, "check_it_out")
        }
    }

    /**
     * The goal is stored as its ordinal in string form, so a constant at position 2 is saved as
     * "2". Reordering the MainGoalType constants would therefore change what the stored values
     * mean. The premium source is always the same here, unlike the experiment-based choice in
     * OnboardingExperienceActivity.startPermissionFlow.
     */
    private fun recordGoal(goalType: MainGoalType, action: String) {
        val bundle = Bundle().apply {
            putString("action", action)
        }
        StatisticsUtil.logEvent("onboarding_clicks_main_goal_page", bundle)

        AppManager.instance.putString("mainGoalType", goalType.ordinal.toString())

        val source = StatisticsUtil.PremiumSource.Onboarding_Variant_2_V1434
        PermissionLocationActivity.start(this, source)
    }

    override fun onBackPressed() {
        // Back navigation is disabled on this page
    }

    override fun forceNoSwipeback(): Boolean {
        return true
    }

    companion object {
        /**
         * Starts the page with no extras, and the page reads nothing from its intent.
         */
        fun start(activity: BaseActivity) {
            val intent = Intent(activity, OnboardingGoalActivity::class.java)
            activity.startActivity(intent)
        }
    }
}

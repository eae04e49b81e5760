/*
 * Offers goal selection in two forms: a non-cancelable bottom sheet built by showDialog, and a
 * full-screen activity that hands control to Onboarding after a choice. Both host a
 * GoalSettingView, which loads recommended goals and reports the pick through selectListener. In
 * the sheet, a chosen goal either uploads directly or continues to TargetSettingActivity, and the
 * optional callback learns whether the user closed without choosing.
 */
package com.raldalin.i8birdies.round.scoring.goal

import android.app.Activity
import android.content.Context
import android.os.Bundle
import app.base.ObserverActivity
import com.raldalin.i8birdies.R.color as ColorRes
import app.resources.ResourceIds2
import app.resources.ResourceIds4
import titlebar.TitlebarItem
import app.ui.sheet.RoundedBottomSheetDialog
import com.selvoza.golf.common.bean.domain.round.Round
import com.selvoza.golf.common.bean.domain.user.UserTarget
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.login2.Onboarding

class GoalSettingActivity : ObserverActivity() {

    companion object {
        private const val SOURCE_TAG = "SOURCE_TAG"
        private const val ROUND = "ROUND"

        /**
         * showFromSource, start and startGoalSetting all forward to showDialog; only
         * startGoalSetting passes a round and a callback.
         */
        fun showFromSource(context: Context, source: String) {
            showDialog(context, source)
        }

        /** The goal-setting sheet opened from [source]. */
        fun start(context: Context, source: String) = showFromSource(context, source)

        fun startGoalSetting(
            context: Context,
            source: String,
            round: Round? = null,
            onBoardingCallback: ((Boolean) -> Unit)? = null
        ) = showDialog(context, source, round, onBoardingCallback)

        fun showDialog(
            context: Context,
            source: String,
            round: Round? = null,
            onBoardingCallback: ((Boolean) -> Unit)? = null
        ) {
            // A finishing activity cannot host a new dialog window, so the call is dropped and no
            // callback fires.
            if (context is Activity && context.isFinishing) return
            // Passing false keeps the view's close button visible, since the sheet cannot be
            // dismissed by back or outside taps.
            val view = GoalSettingView(context, source, round, false)
            view.setBackgroundResource(ColorRes.goal_dialog_background)
            val dialog = RoundedBottomSheetDialog(context)
            dialog.setContentView(view)
            dialog.setCancelable(false)
            // Choosing no goal uploads it directly and reports false to the callback once the
            // upload returns. Any other goal moves on to TargetSettingActivity, which receives the
            // callback instead.
            view.selectListener = { userTarget: UserTarget ->
                dialog.dismiss()
                if (userTarget.isNoGoal) {
                    userTarget.uploadUserTarget(round) { onBoardingCallback?.invoke(false) }
                } else {
                    TargetSettingActivity.start(
                        context, source,
                        userTarget, round,
                        onBoardingCallback
                    )
                }
            }
            // Closing without a choice reports true to the callback.
            view.closeListener = {
                dialog.dismiss()
                onBoardingCallback?.invoke(true)
            }
            dialog.show()
        }
    }

    /**
     * Read lazily from the launching intent's extras, first in onCreate; the cast needs the extra
     * to be present.
     */
    private val source: String by lazy { getSerializableExtra2(SOURCE_TAG) as String }

    private val round: Round? by lazy { getSerializableExtra2(ROUND) as Round? }

    /**
     * Receives the chosen target, or null from the titlebar skip item, and finishes the activity
     * only inside Onboarding's callback.
     */
    private fun saveTarget(userTarget: UserTarget?) {
        userTarget.uploadUserTarget()
        Onboarding.proceedFromActivity(this) { finish() }
    }

    override fun onTitlebarItemClick(titlebarItem: TitlebarItem?) {
        super.onTitlebarItemClick(titlebarItem)
        if (titlebarItem?.id == ResourceIds4.ID_SKIP) {
            saveTarget(null)
        }
    }

    override fun onBackPressed() {
        // intercept to prevent quitting target setting directly
    }

    /**
     * Together with the empty onBackPressed, this keeps the user on the screen until a goal is
     * chosen or skipped.
     */
    override fun disableSwipeBack(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE)
        val view = GoalSettingView(this, source, round, true)
        view.selectListener = ::saveTarget
        setupTitlebar(ResourceIds2.goal_setting_titlebar)
        setContentView(view)
    }
}

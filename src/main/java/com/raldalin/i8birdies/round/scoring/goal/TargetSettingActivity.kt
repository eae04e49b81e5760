/*
 * Hosts the goal layout either as a full screen or, through the companion helpers, in a
 * non-cancelable bottom sheet, and routes the layout's two callbacks. In the sheet, changing the
 * goal dismisses it and opens GoalSettingActivity with the same source, round and callback.
 * Closing the sheet dismisses it and reports false to the callback. In the activity, changing
 * opens GoalSettingActivity with the source and round from the intent, and closing starts
 * onboarding.
 */
package com.raldalin.i8birdies.round.scoring.goal

import android.content.Context
import android.os.Bundle
import app.base.ObserverActivity
import com.selvoza.golf.common.bean.domain.round.Round
import com.selvoza.golf.common.bean.domain.user.UserTarget
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.login2.Onboarding
import app.resources.startActivityAnimated
import app.ui.sheet.RoundedBottomSheetDialog

/** Shows the scoring goal layout as a screen; [showGoalDialog] shows it in a bottom sheet dialog. */
class TargetSettingActivity : ObserverActivity() {

    companion object {
        private const val KEY_SOURCE_TAG = "SOURCE_TAG"
        private const val KEY_USER_TARGET = "USER_TARGET"
        private const val KEY_ROUND = "ROUND"

        /** The goal sheet for [userTarget]; see [showGoalDialog]. */
        fun start(
            context: Context, source: String, userTarget: UserTarget,
            round: Round? = null, onBoardingCallback: ((Boolean) -> Unit)? = null
        ) = showGoalDialog(context, source, userTarget, round, onBoardingCallback)

        /**
         * Shows the goal layout in a bottom sheet dialog that can't be cancelled.
         */
        fun showGoalDialog(
            context: Context, source: String, userTarget: UserTarget,
            round: Round? = null, onBoardingCallback: ((Boolean) -> Unit)? = null
        ) {
            // A fresh layout is built on each call, so each sheet starts with all per-type flags
            // unset.
            val layout = TargetGoalLayout(context, userTarget, round)
            val dialog = RoundedBottomSheetDialog(context)
            dialog.setContentView(layout)
            // With cancel off, the sheet leaves only through the layout's two callbacks.
            dialog.setCancelable(false)
            layout.changeGoalListener = { onGoalSettingDone(dialog, context, source, round, onBoardingCallback) }
            layout.closeListener = { onGoalSettingCanceled(dialog, onBoardingCallback) }
            dialog.show()
        }

        private fun onGoalSettingDone(
            dialog: RoundedBottomSheetDialog, context: Context, source: String,
            round: Round?, callback: ((Boolean) -> Unit)?
        ) {
            dialog.dismiss()
            GoalSettingActivity.startGoalSetting(context, source, round, callback)
        }

        private fun onGoalSettingCanceled(
            dialog: RoundedBottomSheetDialog,
            callback: ((Boolean) -> Unit)?
        ) {
            dialog.dismiss()
            // The callback gets false on close; on the change path it is handed to
            // GoalSettingActivity instead of being called.
            callback?.invoke(false)
        }
    }

    /**
     * Extras are read on first access, which happens in onCreate, under the keys declared in the
     * companion.
     */
    private val sourceTag by lazy { getExtra<String>(KEY_SOURCE_TAG) }
    private val userTarget by lazy { getExtra<UserTarget>(KEY_USER_TARGET) }
    private val round by lazy { getExtra<Round>(KEY_ROUND) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titlebarStyle = TitlebarStyle.WHITE
        val layout = TargetGoalLayout(this, userTarget, round)
        layout.changeGoalListener = { openGoalSetting() }
        // Onboarding is started without finishing this activity.
        layout.closeListener = { openOnboarding(this) }
        setContentView(layout)
    }

    override fun onBackPressed() {
        // Back navigation is disabled on this screen.
    }

    private fun openGoalSetting() {
        startActivityAnimated(
            GoalSettingActivity::class.java,
            KEY_SOURCE_TAG to sourceTag,
            KEY_ROUND to round
        )
    }

    private fun openOnboarding(context: Context) {
        Onboarding.startOnboarding(context = context)
    }

    override fun hasAnimationType(): Boolean = true
}

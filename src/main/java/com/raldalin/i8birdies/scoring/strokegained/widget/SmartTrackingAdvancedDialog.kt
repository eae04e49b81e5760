/*
 * Bottom sheet that offers the advanced smart-tracking switch, with a title that opens a
 * full-screen web page about it. The companion decides when to show it: the activity must be
 * alive, and the round must be editable, unfinished and in stroke-gained mode. The stored round
 * count must equal exactly 2, and the user data flag must be empty. After a one-second delay the
 * count is raised and the sheet is shown. On dismiss, the switch's final state is saved as the
 * tool setting, tracked, and then the caller's callback runs.
 */
package com.raldalin.i8birdies.scoring.strokegained.widget

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvoza.framework.isAlive
import com.selvoza.framework.util.SharedPreferencesManager
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.BaseWebActivity
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.isEditableRound
import com.raldalin.i8birdies.scoring.strokegained.StrokeGainedUtil
import com.raldalin.i8birdies.scoring.widget.tools.ScoringTool
import com.raldalin.i8birdies.scoring.widget.tools.isSwitchOn
import com.raldalin.i8birdies.scoring.widget.tools.setSwitchState
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import app.ui.binding.SlideButtonBinding
import extensions.getInt
import app.view.putInt
import com.raldalin.i8birdies.R
import app.resources.postDelayedBlock
import app.resources.setClickListenerWithDelay
import app.resources.setupBottomSheet
import com.raldalin.i8birdies.R as ThemeR
import ui.setCheckedState

class SmartTrackingAdvancedDialog(private val activity: BaseActivity) :
    BottomSheetDialog(activity, ThemeR.style.BottomSheetDialogTheme) {

    /**
     * Touched first in init, so inflation happens at construction; the dismiss listener in
     * showDialog reads the same binding.
     */
    private val binding by lazy { SlideButtonBinding.inflate(activity.layoutInflater) }

    init {
        setContentView(binding.root)
        setupBottomSheet(binding.root)
        // Taps outside do not close the sheet; closing it still runs the dismiss listener that
        // saves the switch.
        setCanceledOnTouchOutside(false)

        binding.titleTv.setClickListenerWithDelay {
            BaseWebActivity.startFullscreenWebPage(
                activity,
                AppUtil.getWebUrl(R.string.smart_tracking_advanced_url),
                false
            )
        }
        // The switch starts from the currently stored setting, so leaving it untouched saves the
        // same value back.
        binding.switchBtn.setCheckedState(ScoringTool.Settings_Smart_Tracking_Advanced.isSwitchOn())
        binding.continueTv.setClickListenerWithDelay { this.dismiss() }
    }

    companion object {
        /**
         * Int preference read with default 0, so a missing key counts as zero rounds.
         */
        private val SP_ROUND_COUNT: SharedPreferencesManager.PrefKey =
            SharedPreferencesManager.PrefKey.ofInt("userManager.user", "smartTrackingRoundCount")

        /** The same as [showIfEligible]. */
        fun show(activity: BaseActivity, scoringContext: ScoringContext, dismissCallback: (() -> Unit)?) =
            showIfEligible(activity, scoringContext, dismissCallback)

        /**
         * Shows dialog if the round is eligible.
         * @param dismissCallback invoked after the dialog is dismissed and the switch state is saved
         */
        fun showIfEligible(activity: BaseActivity, scoringContext: ScoringContext, dismissCallback: (() -> Unit)?) {
            if (activity.isAlive() && scoringContext.isEditableRound
                && !scoringContext.round.isFinished() && StrokeGainedUtil.isStrokeGainMode(scoringContext)
            ) {
                // Exact equality: counts 0 and 1 never show the sheet. Once it has shown, the
                // count becomes 3, so later calls stop here.
                if (SP_ROUND_COUNT.getInt(0) == 2) {
                    val enableSmartTrackingAdvancedMode =
                        UserManager.getUserData("enableSmartTrackingAdvancedMode")
                    if (enableSmartTrackingAdvancedMode.isNullOrEmpty()) {
                        // The activity may be finished during the 1000 ms wait, so it is checked
                        // again; the round conditions are not rechecked.
                        postDelayedBlock(1000L) {
                            if (activity.isAlive()) {
                                // Raised before showing, so a second eligible call in the same
                                // session no longer sees 2.
                                incrementRoundCount()
                                showDialog(activity, dismissCallback)
                            }
                        }
                    }
                }
            }
        }

        private fun showDialog(activity: BaseActivity, dismissCallback: (() -> Unit)?) {
            SmartTrackingAdvancedDialog(activity)
                .also { dialog ->
                    dialog.setOnDismissListener {
                        // Read at dismiss time, so the last position the user chose is what gets
                        // saved and tracked.
                        val isAdvancedTrackingOn = dialog.binding.switchBtn.isChecked
                        setSwitchState(
                            ScoringTool.Settings_Smart_Tracking_Advanced,
                            null,
                            isAdvancedTrackingOn
                        )
                        StatisticsUtil.trackAdvancedTrackingPopupAction(isAdvancedTrackingOn)
                        dismissCallback?.invoke()
                    }
                }
                .show()
        }

        /**
         * Read-modify-write with default 0; for example a missing key is stored as 1 and a stored
         * 2 becomes 3.
         */
        fun incrementRoundCount() {
            SP_ROUND_COUNT.putInt(SP_ROUND_COUNT.getInt(0) + 1)
        }
    }
}

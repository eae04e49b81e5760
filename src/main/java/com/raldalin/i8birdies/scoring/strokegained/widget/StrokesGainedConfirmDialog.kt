/*
 * Shows a bottom sheet that asks the player to confirm shot details for a round, at most once per
 * round. `maybeShow` is the entry point: it checks that the activity is alive, that every stroke
 * is recorded for the player, and that not all clubs are confirmed. It then reads the persisted
 * list of already-prompted local round ids, adds the current one, saves it and only then builds
 * and shows the dialog. The constructor fills the message with the course name and round start
 * time and wires two buttons: continue reopens scoring, and not-now only dismisses. Both buttons
 * log which one was pressed.
 */
package com.raldalin.i8birdies.scoring.strokegained.widget

import android.app.Dialog
import app.resources.ResourceIds4
import app.resources.formatArgs
import app.resources.setOnClickAction
import app.resources.setupBottomSheet
import app.resources.toDisplayText
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvoza.framework.isAlive
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.ScoringActivity
import com.raldalin.i8birdies.scoring.strokegained.smarttracking.hasAllStickConfirmed
import com.raldalin.i8birdies.scoring.strokegained.smarttracking.hasAllStrokesRecorded
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DateUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import app.view.getList
import app.view.putList
import com.raldalin.i8birdies.R.style as ThemeIds
import app.ui.binding.RoundedPanelBinding

class StrokesGainedConfirmDialog(
    private val activity: BaseActivity,
    private val scoringContext: ScoringContext
) : BottomSheetDialog(activity, ThemeIds.bottomSheetDialogTheme) {

    /**
     * Lazy, but `setContentView` in `init` is its first use, so the layout is inflated during
     * construction.
     */
    private val binding by lazy {
        RoundedPanelBinding.inflate(activity.layoutInflater)
    }

    init {
        setContentView(binding.root)

        setupBottomSheet(this, binding.root)
        // Touches outside the sheet do not close it, so it is meant to be closed through the two
        // buttons.
        setCanceledOnTouchOutside(false)

        binding.run {
            // The club/course name lookup must return non-null here, because `!!` throws
            // otherwise; the second argument is the round start time in compact form.
            valueText.text = formatArgs(
                resourceId = ResourceIds4.confirmShotDetailsMessage,
                arg1 = AppUtil.formatClubCourseNameById(scoringContext.round.clubId, scoringContext.round.courseId)!!.toDisplayText(),
                arg2 = DateUtil.formatDateTimeCompactDefault(scoringContext.round.startTimestamp).toDisplayText()
            )
            // Scoring is opened before the sheet is dismissed; the tracking flag is false for
            // continue and true for not-now.
            continueTv.setOnClickAction {
                startScoring(activity, scoringContext)
                dismiss()
                StatisticsUtil.trackConfirmShotDetailsPopupClick(false)
            }
            notNowTv.setOnClickAction {
                dismiss()
                StatisticsUtil.trackConfirmShotDetailsPopupClick(true)
            }
        }
    }

    companion object {

        /**
         * Persisted list of `LocalRoundId`s for rounds already prompted; it only grows, one id per
         * prompted round.
         */
        private val LOCAL_ROUND_ID_LIST_META = SharedPreferencesManager.PrefKey.listOf("userManager.user", "smartTracking.SGConfirmShotDetailsDialog", LocalRoundId::class.java)

        // Shows the dialog at most once per round; the ids of rounds already prompted are persisted.
        fun maybeShow(activity: BaseActivity, scoringContext: ScoringContext, playerIndex: Int): Dialog? {
            // Every gate must pass or null is returned: strokes are complete for `playerIndex` but
            // the clubs are not all confirmed.
            if (activity.isAlive && hasAllStrokesRecorded(scoringContext, playerIndex) && !hasAllStickConfirmed(scoringContext, playerIndex)) {
                val localRoundIds = LOCAL_ROUND_ID_LIST_META.getList<LocalRoundId>().toMutableList()
                // The id is saved before the dialog is shown, so dismissing with not-now still
                // counts as prompted. A round repeated in the list is never shown again, and
                // `round` must be non-null here.
                if (!localRoundIds.contains(scoringContext.round!!.localId)) {
                    localRoundIds.add(scoringContext.round!!.localId)
                    LOCAL_ROUND_ID_LIST_META.putList(localRoundIds)

                    val dialog = StrokesGainedConfirmDialog(activity, scoringContext)
                    dialog.show()
                    return dialog
                }
            }
            return null
        }

        /**
         * Reopens scoring from the confirm-clubs source, which leads to the shots (ScoringActivity
         * takes no edit-mode or shot-details option).
         */
        fun startScoring(activity: BaseActivity, scoringContext: ScoringContext) {
            ScoringActivity.openWithAutoAdvance(activity, scoringContext, source = "source_confirm_clubs")
        }
    }
}

/*
 * Builds a bottom half-sheet dialog that shows whether a round counts toward the handicap and lets
 * the user change that. The content view reads the round's inclusion status once, at construction,
 * and sets up one of three layouts: a slide switch, a scorecard button, or a nine-hole switch
 * button. The toggle and nine-hole actions call RoundManager with one of three listener classes.
 * When a mutator result arrives, each listener posts a round event and dismisses the dialog. An
 * upload failure only shows a toast.
 */
package handicap

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import app.resources.ResourceIds4
import app.ui.binding.SlideActionBinding2
import com.selvoza.framework.inflaterOf
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.play.RoundHandicap2
import com.selvoza.golf.common.bean.domain.play.RoundHandicap2.InclusionStatus
import com.selvoza.golf.common.bean.domain.play.RoundHandicap2.NotEligibleReason
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.round.RoundBrief
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData
import com.selvoza.golf.common.bean.request.play.UpdateRounds2ResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.BaseWebActivity
import com.raldalin.i8birdies.dialog.base.BottomHalfDialog
import com.raldalin.i8birdies.dialog.base.CloseTitleView
import com.raldalin.i8birdies.dialog.base.CloseableLinearLayout
import com.raldalin.i8birdies.dialog.base.DialogBuilder
import com.raldalin.i8birdies.manager.RoundManager
import com.raldalin.i8birdies.manager.upload.RoundMutatorUploadTask
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.scoring.isSoloNineHoleCompleted
import com.raldalin.i8birdies.scoring.scorecard.ScorecardActivity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.ToastUtil
import app.event.EventBus2

/**
 * roundHandicap may be null only when RoundUtil.isAlwaysExcluded holds for roundBrief, because the
 * init block dereferences it with !! in every other case.
 */
class ExcludeRoundDialog(
    context: Context,
    val roundBrief: RoundBrief,
    val roundHandicap: RoundHandicap2?,
) : DialogBuilder<BottomHalfDialog>(context) {

    override fun createTitleView(context: Context): CloseableLinearLayout? {
        return CloseTitleView(context)
    }

    override fun createContentView(context: Context): ExcludeRoundView {
        return ExcludeRoundView(context)
    }

    override fun createDialog(context: Context): BottomHalfDialog {
        return BottomHalfDialog(context)
    }

    inner class ExcludeRoundView(context: Context) : LinearLayout(context) {

        /**
         * The binding is inflated with attachToRoot true, so the slide-action layout becomes this
         * LinearLayout's content.
         */
        private val binding = SlideActionBinding2.inflate(inflaterOf(this), this, true)

        init {
            // Rounds that can never count towards the handicap are shown as manually excluded
            val status = if (RoundUtil.isAlwaysExcluded(roundBrief)) InclusionStatus.MANUAL_EXCLUDED else roundHandicap!!.inclusionStatus
            // Any status outside these three branches falls to the empty else, so no subtitle,
            // visibility or listener is set here for it.
            when (status) {
                InclusionStatus.ELIGIBLE -> {
                    binding.subtitleText.setText(
                        AppUtil.getString(
                            if (RoundUtil.isHandicapLocked(roundHandicap))
                                ResourceIds4.handicapLocked
                            else
                                ResourceIds4.handicapToggleHint
                        )
                    )
                    binding.slideButton.setVisible(!RoundUtil.isHandicapLocked(roundHandicap))
                    // Here checked means included. Sliding it off calls onEligibleToggled with
                    // false, which asks setExcluded(id, true).
                    binding.slideButton.isChecked = true
                    binding.slideButton.setOnCheckedStateChangeListener { isChecked ->
                        onEligibleToggled(this@ExcludeRoundDialog, isChecked)
                    }
                    // This branch hides only tvConfirm and never touches tvSwitch, so tvSwitch
                    // keeps its inflated visibility.
                    binding.tvConfirm.setVisible(false)
                }
                InclusionStatus.MANUAL_EXCLUDED -> {
                    // Examples: an always-excluded round with a scrambleSetting gets the scramble
                    // text, one without gets the format text, and a user-excluded round gets the
                    // toggle hint.
                    binding.subtitleText.setText(
                        if (RoundUtil.isAlwaysExcluded(roundBrief)) {
                            if (roundBrief.scrambleSetting != null) ResourceIds4.handicapExcludedScramble else ResourceIds4.handicapExcludedFormat
                        } else {
                            ResourceIds4.handicapToggleHint
                        }
                    )
                    // An always-excluded round cannot be included, so its switch is hidden. A
                    // manually excluded round keeps the switch.
                    binding.slideButton.setVisible(!RoundUtil.isAlwaysExcluded(roundBrief))
                    // Unchecked means excluded. Sliding it on calls onManualToggled with true,
                    // which sends setExcluded(id, false) to include the round again.
                    binding.slideButton.isChecked = false
                    binding.slideButton.setOnCheckedStateChangeListener { isChecked ->
                        onManualToggled(this@ExcludeRoundDialog, isChecked)
                    }
                    binding.tvConfirm.setVisible(false)
                }
                InclusionStatus.NOT_ELIGIBLE -> {
                    binding.subtitleText.setText(
                        if (roundHandicap!!.notEligibleReason == NotEligibleReason.NOT_COMPLETED)
                            AppUtil.getString(ResourceIds4.handicapNotCompleted)
                        else
                            AppUtil.getString(ResourceIds4.handicapNotEligible)
                    )
                    binding.slideButton.setVisible(false)
                    // Example: an unlocked round not eligible because of NOT_COMPLETED shows the
                    // scorecard button. If isSoloNineHoleCompleted also holds, the nine-hole
                    // switch appears too. A locked round, or any other reason, shows neither.
                    val isReasonNotCompleted = !RoundUtil.isHandicapLocked(roundHandicap) && roundHandicap.notEligibleReason == NotEligibleReason.NOT_COMPLETED
                    val isSwitchVisible = isReasonNotCompleted && roundBrief.isSoloNineHoleCompleted()
                    binding.tvConfirm.setVisible(isReasonNotCompleted)
                    // Both click listeners are attached even when their views are hidden.
                    // Visibility alone decides whether they can be reached.
                    binding.tvConfirm.setOnClickListener { view -> openScorecard(this@ExcludeRoundDialog, view) }
                    binding.tvSwitch.setVisible(isSwitchVisible)
                    binding.tvSwitch.setOnClickListener { view -> switchToRound(this@ExcludeRoundDialog, view) }
                }
                else -> {
                }
            }
            // The title opens the help page whatever the status is.
            binding.titleText.setOnClickListener { view -> openHelpPage(this@ExcludeRoundDialog, view) }
        }

        private fun onEligibleToggled(dialog: ExcludeRoundDialog, isChecked: Boolean) {
            // The tracking flag is false on this path and true on the manual path, whatever
            // isChecked is.
            StatisticsUtil.trackIncludeRoundHandicap(false)
            // The excluded flag is the inverse of the switch state. ExcludeDismissFirstListener
            // closes the dialog only after the server result arrives.
            RoundManager.instance.setExcluded(roundBrief.localRoundId, !isChecked, ExcludeDismissFirstListener(dialog))
        }

        private fun onManualToggled(dialog: ExcludeRoundDialog, isChecked: Boolean) {
            StatisticsUtil.trackIncludeRoundHandicap(true)
            RoundManager.instance.setExcluded(roundBrief.localRoundId, !isChecked, ExcludeEventFirstListener(dialog))
        }

        private fun openScorecard(dialog: ExcludeRoundDialog, view: View) {
            // The view must be built with a BaseActivity context, or this cast throws.
            // openHelpPage depends on the same cast.
            val activity = context as BaseActivity
            val localRoundId = roundBrief.localRoundId
            ScorecardActivity.launchForSharer(activity, localRoundId)
            // The dialog closes right after the scorecard launches. This path sends no upload.
            dialog.dialog.dismiss()
        }

        private fun switchToRound(dialog: ExcludeRoundDialog, view: View) {
            RoundManager.instance.updateTo9Hole(roundBrief.localRoundId, HoleChangedListener(dialog))
            // Unlike the toggles, this dismisses at once, without waiting for the upload.
            // HoleChangedListener later posts the hole-changed event.
            dialog.dialog.dismiss()
        }

        private fun openHelpPage(dialog: ExcludeRoundDialog, view: View) {
            StatisticsUtil.trackHandicapSupportClick()
            BaseWebActivity.startFullscreenWebPage(
                context as BaseActivity,
                AppUtil.getString(ResourceIds4.handicapHelpUrl),
                false
            )
        }
    }

    /**
     * Dismisses the dialog before posting the exclude-changed event. The eligible-to-excluded
     * toggle uses it.
     */
    private class ExcludeDismissFirstListener(
        private val dialog: ExcludeRoundDialog,
    ) : RoundMutatorUploadTask.OnBlockMutatorListener {

        override fun onBlockSent() {
        }

        override fun onBlockRoundFailed(localRoundId: LocalRoundId?) {
            // On failure the dialog stays open, and nothing here resets the switch, so it keeps
            // the state the user set.
            ToastUtil.showToastResource(ResourceIds4.uploadFailed)
        }

        override fun onBlockMutatorResult(
            mutator: UpdateRounds2RequestData.RoundMutator?,
            errorEntry: UpdateRounds2ResponseData.ErrorEntry2?,
            resultEntry: UpdateRounds2ResponseData.ResultEntry2?,
        ) {
            // This runs whether errorEntry or resultEntry is filled, so an error entry also closes
            // the dialog and posts the event.
            dialog.dialog.dismiss()
            EventBus2.roundEventBusRegistry.post("EVENT_ROUND_EXCLUDE_CHANGED")
        }

        override fun onBlockFinished() {
        }
    }

    /**
     * Same as ExcludeDismissFirstListener, except that the event is posted before the dismiss. The
     * manual-excluded toggle uses it.
     */
    private class ExcludeEventFirstListener(
        private val dialog: ExcludeRoundDialog,
    ) : RoundMutatorUploadTask.OnBlockMutatorListener {

        override fun onBlockSent() {
        }

        override fun onBlockRoundFailed(localRoundId: LocalRoundId?) {
            ToastUtil.showToastResource(ResourceIds4.uploadFailed)
        }

        override fun onBlockMutatorResult(
            mutator: UpdateRounds2RequestData.RoundMutator?,
            errorEntry: UpdateRounds2ResponseData.ErrorEntry2?,
            resultEntry: UpdateRounds2ResponseData.ResultEntry2?,
        ) {
            // Subscribers get the exclude-changed event while the dialog is still showing.
            EventBus2.roundEventBusRegistry.post("EVENT_ROUND_EXCLUDE_CHANGED")
            dialog.dialog.dismiss()
        }

        override fun onBlockFinished() {
        }
    }

    /**
     * Handles the result of the nine-hole update. By the time the result arrives, switchToRound
     * has already called dismiss.
     */
    private class HoleChangedListener(
        private val dialog: ExcludeRoundDialog,
    ) : RoundMutatorUploadTask.OnBlockMutatorListener {

        override fun onBlockSent() {
        }

        override fun onBlockRoundFailed(localRoundId: LocalRoundId?) {
            ToastUtil.showToastResource(ResourceIds4.uploadFailed)
        }

        override fun onBlockMutatorResult(
            mutator: UpdateRounds2RequestData.RoundMutator?,
            errorEntry: UpdateRounds2ResponseData.ErrorEntry2?,
            resultEntry: UpdateRounds2ResponseData.ResultEntry2?,
        ) {
            // Posts a hole-changed event, not an exclude-changed one, so subscribers can tell a
            // nine-hole conversion from an inclusion change. The event is posted even if
            // errorEntry is set.
            EventBus2.roundEventBusRegistry.post("EVENT_ROUND_HOLE_CHANGED")
            dialog.dialog.dismiss()
        }

        override fun onBlockFinished() {
        }
    }
}

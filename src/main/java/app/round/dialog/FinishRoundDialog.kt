/*
 * A bottom sheet that offers several ways to close out the round in scoringContext: open the
 * scorecard, enter a manual total, delete the round, finish it, or save it as nine holes. Every
 * button dismisses the sheet. Finishing calls RoundConfirmHelper.confirmRound with the callback
 * and the autoShareToFeed flag. The manual-total path confirms only after the total score dialog
 * closes with a positive total. Saving as nine holes first asks for confirmation, then uploads a
 * round-setting mutator for the front or back nine. When the server result comes back, it either
 * reports that the round is already finished or applies the mutator locally and confirms the
 * round.
 */
package app.round.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import app.util.Consumer2
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.view.setVisible
import com.selvoza.framework.util.JkLog
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.round.Round
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData
import com.selvoza.golf.common.bean.request.play.UpdateRounds2ResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.manager.ClubManager
import com.raldalin.i8birdies.manager.RoundManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.manager.upload.RoundMutatorUploadTask
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.ScoringRounds
import com.raldalin.i8birdies.scoring.getPlayerParticipant
import com.raldalin.i8birdies.scoring.getRoundStatus
import com.raldalin.i8birdies.scoring.isNineHoleRoundAtEnds
import com.raldalin.i8birdies.scoring.showDeleteRoundDialog
import com.raldalin.i8birdies.scoring.roundsettings.HoleRange
import com.raldalin.i8birdies.scoring.scorecard.RoundConfirmHelper
import com.raldalin.i8birdies.scoring.scorecard.ScorecardActivity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.ToastUtil
import com.raldalin.i8birdies.R.string as CommonStrings
import com.raldalin.i8birdies.R.style as ThemeIds
import activityresult.ClubCourseUtils
import app.ui.binding.ImageCardBinding3
import course.CourseHandicapUtil
import com.raldalin.i8birdies.util.AppUtil.getFormattedString as getAppString
import text.stringFromContextDefault
import app.resources.ResourceIds4
import app.resources.setDebouncedClickListener
import app.resources.setupBottomSheet

/**
 * Dialog for a round: edit total score, finish round
 */
class FinishRoundDialog(
    val activity: BaseActivity,
    val scoringContext: ScoringContext,
    private val autoShareToFeed: Boolean,
    val callback: Consumer2<Round>) :
    BottomSheetDialog(activity, ThemeIds.bottomSheetDialog) {

    /**
     * The binding is inflated with no parent, and init makes its root the sheet's content.
     */
    private val binding = ImageCardBinding3.inflate(layoutInflater, null, false)

    init {

        setContentView(binding.root)

        // The same root that was just set as content is passed to the bottom sheet setup.
        setupBottomSheet(binding.root)

        binding.closeIm.setDebouncedClickListener { onCloseClicked(it) }
        binding.goScoreCardTv.setDebouncedClickListener { onGoScoreCardClicked(it) }
        binding.enterTotalScoreTv.setDebouncedClickListener { onEnterTotalScoreClicked(it) }

        val round = scoringContext.round
        // The delete icon shows only when getRoundStatus() is zero or more; a negative status
        // hides it, though its listener is still attached.
        binding.deleteRoundIm.setVisible(round.getRoundStatus() >= 0)
        binding.deleteRoundIm.setDebouncedClickListener { onDeleteRoundClicked(it) }

        binding.finishRoundTv.setDebouncedClickListener { onFinishRoundClicked(it) }

        // The save-as-nine-holes option appears only when isNineHoleRoundAtEnds() holds; otherwise
        // it is hidden and gets no click listener.
        if (scoringContext.isNineHoleRoundAtEnds()) {
            binding.saveAs9Hole.setVisible(true)
            binding.saveAs9Hole.setDebouncedClickListener { onSaveAs9HoleClicked(it) }
        } else {
            binding.saveAs9Hole.setVisible(false)
        }
    }

    /**
     * Only which == 1 counts as confirmation; any other button value just closes the dialog
     * without changing the round.
     */
    private fun onHoleSwitchConfirmed(dialog: Dialog, which: Int) {
        if (which == 1) {
            // If updateStartingHole throws, the error is printed and logged, and the confirmation
            // dialog is still dismissed below.
            try {
                // a round started before the back nine keeps the front nine
                val frontNine =
                    scoringContext.round.startingHoleIndex < HoleRange.backNineStartIndex()
                updateStartingHole(frontNine)
            } catch (t: Throwable) {
                t.printStackTrace()
                JkLog.error("Failed to switch to 9 hole", t)
            }
            dialog.dismiss()
        } else {
            dialog.dismiss()
        }
    }

    private fun onCloseClicked(unused: View) {
        dismiss()
    }

    private fun onGoScoreCardClicked(unused: View) {
        // The scorecard is launched only when the host is not already a ScorecardActivity, but the
        // click is tracked and the sheet dismissed in both cases.
        if (activity !is ScorecardActivity) {
            ScorecardActivity.launchWithOptions(activity, scoringContext)
        }
        StatisticsUtil.trackLogScorePopupClick("click_complete_scorecard")
        dismiss()
    }

    private fun onEnterTotalScoreClicked(unused: View) {
        StatisticsUtil.trackLogScorePopupClick(
            "click_enter_total_score"
        )
        // The sheet is dismissed before the total score dialog opens, so the two are never shown
        // together.
        dismiss()
        showTotalScoreDialog()
    }

    private fun onDeleteRoundClicked(unused: View) {
        dismiss()
        scoringContext.showDeleteRoundDialog(activity)
    }

    private fun onFinishRoundClicked(unused: View) {
        StatisticsUtil.trackLogScorePopupClick("click_finish")
        // Confirmation starts before the sheet is dismissed and uses the same callback and share
        // flag as the other confirm paths.
        RoundConfirmHelper.confirmRound(
            activity, scoringContext, callback, autoShareToFeed
        )
        dismiss()
    }

    private fun onSaveAs9HoleClicked(unused: View) {
        dismiss()
        // The half is chosen by starting hole. A round starting before the back-nine index gets a
        // message with 1 and 9. Any other round gets 10 and the round's hole count, for example 10
        // and 18 on an eighteen-hole round.
        val switchToFront =
            scoringContext.round.startingHoleIndex < HoleRange.backNineStartIndex()
        val holesStr: String
        if (switchToFront) {
            holesStr = getAppString(ResourceIds4.saveAs9HoleMessage, 1, 9)
        } else {
            holesStr = getAppString(
                ResourceIds4.saveAs9HoleMessage, 10, scoringContext.round
                    .getHoleCount()
            )
        }

        val title = ResourceIds4.saveAs9HoleTitle.stringFromContextDefault()

        // The dialog uses cancel and confirm labels, and its button result is handled in
        // onHoleSwitchConfirmed.
        DialogUtil.showTitledConfirmDialog(
            activity, title, holesStr, CommonStrings.cancel, ResourceIds4.confirm
        ) { dialog, which ->
            onHoleSwitchConfirmed(
                dialog, which
            )
        }
    }

    private fun showTotalScoreDialog() {
        val totalScoreDialog = ManualScoreDialog2(activity, scoringContext)
        // Confirmation is tied to the dismissal of the total score dialog rather than to a save
        // action inside it.
        totalScoreDialog.setOnDismissListener { dialog -> onTotalScoreDialogDismissed(dialog) }
        totalScoreDialog.show()
    }

    /**
     * This runs on every dismissal, including cancel. The round is confirmed only when the
     * player's manual total strokes is above zero, so a zero total leaves it unconfirmed.
     */
    private fun onTotalScoreDialogDismissed(unused: DialogInterface) {
        val participant = scoringContext.getPlayerParticipant()
        val score = scoringContext.round.getManualTotalStrokes(participant)
        if (score > 0) {
            RoundConfirmHelper.confirmRound(
                activity, scoringContext, callback, autoShareToFeed
            )
        }
    }

    private fun updateStartingHole(frontNine: Boolean) {
        val scoringContext = this@FinishRoundDialog.scoringContext
        // The requested range starts at the front-nine or back-nine index and spans
        // nineHoleCount() holes. ScoringRounds.getHoleRange then turns it into a start and end
        // index pair for this club and course.
        val holeRange = HoleRange(
            if (frontNine) HoleRange.frontNineStartIndex() else HoleRange.backNineStartIndex(),
            HoleRange.nineHoleCount()
        )

        // The club and course already held in the scoring context are preferred; the ones recorded
        // on the round are the fallback.
        val club = scoringContext.club2 ?: ClubManager.getClub(scoringContext.round.clubId)
        val courseId = scoringContext.courseId ?: scoringContext.round.courseId
        val startEndHoleIndex = ScoringRounds.getHoleRange(
            club, courseId, holeRange
        )
        val startHoleIndex = startEndHoleIndex.first
        val endHoleIndex = startEndHoleIndex.second
        // The handicap strokes sent in the mutator are derived from the course handicap of the
        // same club and course.
        val courseHandicap = CourseHandicapUtil.getCourseHandicap(club, courseId)
        val handicapStrokes = CourseHandicapUtil.getHandicapStrokes(club, courseHandicap)
        val playerId = UserManager.instance.playerId
        val playerIndex = scoringContext.round.getPlayerIndex(playerId)
        val round = scoringContext.round

        // The current user's player index in the round selects the tee whose hole data is used to
        // build the hole infos.
        val teeName = ClubCourseUtils.getTeeNameForPlayer(round, playerIndex)
        val holeInfos = RoundManager.instance.buildHoleInfos(
            club, courseId, teeName, startHoleIndex, true, endHoleIndex
        )
        val currentTime = AppUtil.getApiTimeB()

        // The mutator carries the current API time, the rebuilt hole infos and the handicap
        // strokes.
        val mutator =
            UpdateRounds2RequestData.UpdateRoundSettingMutator(
                currentTime, holeInfos, true,
                handicapStrokes
            )
        RoundManager.instance.uploadMutator(
            scoringContext.round.localId, mutator,
            object : RoundMutatorUploadTask.OnBlockMutatorListener {

                override fun onBlockSent() {
                }

                // A blocked round upload only shows a failure toast; the local round is left
                // unchanged.
                override fun onBlockRoundFailed(localRoundId: LocalRoundId) {
                    ToastUtil.showToastText(AppUtil.getString(ResourceIds4.roundUpdateFailed))
                }

                override fun onBlockMutatorResult(
                    roundMutator: UpdateRounds2RequestData.RoundMutator,
                    errorEntry: UpdateRounds2ResponseData.ErrorEntry2?,
                    resultEntry: UpdateRounds2ResponseData.ResultEntry2?
                ) {
                    // Either of the two already-finished error codes shows a toast and refreshes
                    // the main presenter, without applying the mutator locally.
                    if (errorEntry != null && (
                                errorEntry.errorCode
                                == UpdateRounds2ResponseData.ErrorCode.CANCEL_ROUND_ALREADY_FINISHED
                                        || errorEntry.errorCode
                                == UpdateRounds2ResponseData.ErrorCode.ROUND_ALREADY_FINISHED
                                )
                    ) {
                        ToastUtil.showToastResource(ResourceIds4.roundAlreadyFinished)
                        activity.refreshMainPresenter()
                    } else {
                        // Any other result, including no error or a different error code, applies
                        // the mutator to the local round for the current user and then confirms
                        // the round.
                        roundMutator.apply(
                            UserManager.instance.userId, scoringContext.round
                        )
                        RoundConfirmHelper.confirmRound(
                            activity, scoringContext, callback, autoShareToFeed
                        )
                    }
                }

                override fun onBlockFinished() {
                    // The main presenter is restarted once the block finishes.
                    activity.startMainPresenter()
                }
            })
    }
}

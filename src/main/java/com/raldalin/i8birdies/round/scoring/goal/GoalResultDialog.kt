/*
 * Shows a round's goal results in a bottom sheet, and does all of its work in init. It first
 * refreshes the scoring context's target results, so every later count, value and goal is read
 * from fresh results. It then fills the stroke-goal line and decides whether the goal can be
 * edited. Next it sets the title from the number of achieved targets and fills the progress rows.
 * The main row goes to the first achieved target type, and up to three further rows go to the
 * remaining types. Last, it logs a view event.
 */
package com.raldalin.i8birdies.round.scoring.goal

import android.content.Context
import android.os.Bundle
import com.raldalin.i8birdies.R
import app.resources.isPlayerSubscribed
import app.resources.setClickCallback
import app.resources.setupBottomSheet
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvoza.framework.setBoldText
import com.selvoza.golf.common.bean.domain.play.TargetType
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.domain.user.UserTarget
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.util.StatisticsUtil
import app.ui.binding.TargetProgressBinding2
import com.raldalin.i8birdies.R.style as ThemeIds
import app.view.setFormattedHtmlText
import app.view.setFormattedText
import app.view.setGone

class GoalResultDialog(
    context: Context,
    private val scoringContext: ScoringContext,
    source: String
) : BottomSheetDialog(context, ThemeIds.BOTTOM_SHEET_DIALOG) {
    private val binding = TargetProgressBinding2.inflate(layoutInflater, null, false)

    init {
        setContentView(binding.root)
        setupBottomSheet(binding.root)

        scoringContext.refreshTargetResults()

        // A missing target gives a stroke of 0, which the break title shows as "-".
        val target = getSelfTarget(scoringContext)
        val stroke = target?.getStroke() ?: 0

        // The sharer's id is used when present, otherwise the current user's id; it only feeds the
        // subscription check below.
        val sharerId: UserId? = scoringContext.sharerId ?: UserManager.instance.userId
        if (stroke != null && stroke != 0) {
            binding.breakTitle.setFormattedText(R.string.your_scoring_goal_formatted, stroke)
        } else {
            binding.breakTitle.text = "-"
        }

        val round = scoringContext.round
        // Editing is offered only for a subscribed player with an unfinished round; otherwise the
        // edit view is hidden and the row gets no click callback.
        if (!sharerId.isPlayerSubscribed() || round == null || round.isFinished) {
            binding.breakEdit.setGone()
        } else {
            binding.layoutBreak.setClickCallback {
                // The sheet is dismissed before either editor opens, so a valid goal whose user
                // target is null just closes the sheet.
                dismiss()
                if (UserTarget.isValidScoringGoal(stroke)) {
                    val userTarget = scoringContext.getUserTarget()
                    if (userTarget != null) {
                        TargetSettingActivity.showGoalDialog(
                            context,
                            source,
                            userTarget,
                            scoringContext.round
                        )
                    }
                } else {
                    GoalSettingActivity.showDialog(context, source, scoringContext.round)
                }
            }
        }

        binding.gotIt.setClickCallback { dismiss() }

        val achievedTargets = scoringContext.countAchievedTargets()
        if (achievedTargets > 0) {
            // The count picks the wording, e.g. 1 uses the "one of" string and 3 uses the "some
            // of" string, and the count is passed into the formatted text.
            val titleRes = if (achievedTargets == 1) {
                R.string.you_ve_reached_one_of_your_golf_goals_formatted
            } else {
                R.string.you_ve_reached_some_of_your_golf_goals_formatted
            }

            binding.title.setFormattedHtmlText(titleRes, achievedTargets)
        } else {
            // With no achieved targets the title keeps its text and is only made bold.
            binding.title.setBoldText(true)
        }

        val primaryTargetType = scoringContext.getFirstAchievedTargetType()
        bindProgress(binding.mainProgress, primaryTargetType)

        // Types keep their enum order after the main type and UNKNOWN are removed; indices past 2
        // match no branch, so at most three secondary rows are filled.
        TargetType.entries.filter {
            it != primaryTargetType && it != TargetType.UNKNOWN
        }.forEachIndexed { index, targetType ->
            when (index) {
                0 -> bindProgress(binding.firstProgress, targetType)
                1 -> bindProgress(binding.secondProgress, targetType)
                2 -> bindProgress(binding.thirdProgress, targetType)
            }
        }

        val params = Bundle().apply {
            putString("popup_type", "reached_targets")
        }
        StatisticsUtil.logEvent2("view_goal_result_popup", params)
    }

    /**
     * Title and content both take the type's label, and the bar is filled from the context's
     * current value against the goal for that type.
     */
    private fun bindProgress(targetProgressView: TargetProgressView, targetType: TargetType) {
        targetProgressView.setTitleRes(targetType.labelRes)
        targetProgressView.setContentRes(targetType.labelRes)
        targetProgressView.updateProgress(
            scoringContext.getTargetValue(targetType),
            scoringContext.getTargetGoal(targetType)
        )
    }
}

/** The round-goal result sheet under the name the summary cards open it by. */
typealias ScoringGoalDialog = GoalResultDialog

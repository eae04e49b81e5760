/*
 * Switches a round's scoring mode to stroke gained and then seeds smart-tracking strokes.
 * switchScoringMode logs the click and uploads a scoring-mode mutator. If the block fails, or the
 * server reports a finished round, it shows a toast and refreshes the main presenter; otherwise it
 * calls applySmartTrackingSwitch. That function posts a switch event, builds and recommends
 * strokes for the chosen hole in the open ScoringActivity, then recommends strokes for other holes
 * with usable scores, refreshes the scoring screen and closes the preview and calling activities.
 * Two helpers format distance and stroke-gained text.
 */
package com.raldalin.i8birdies.scoring.strokegained.classic

import activityresult.clampHoleIndex
import activityresult.getFilteredHoleStrokeRecord
import activityresult.getHoleIndices
import activityresult.getHoleNumber
import android.text.SpannableStringBuilder
import com.google.common.collect.Lists
import com.selvoza.framework.finishDelayed
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.round.Round
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData
import com.selvoza.golf.common.bean.request.play.UpdateRounds2ResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.manager.RoundManager
import com.raldalin.i8birdies.manager.upload.RoundMutatorUploadTask
import com.raldalin.i8birdies.roundtracking.strokerecommender.SmartScoreData
import com.raldalin.i8birdies.round.stats.strokegained.StrokeGainedStats
import com.raldalin.i8birdies.school.indoor.formatValue
import com.raldalin.i8birdies.scoring.ScoringActivity
import com.raldalin.i8birdies.scoring.ScoringState
import com.raldalin.i8birdies.scoring.strokegained.StrokeGainedUtil
import com.raldalin.i8birdies.scoring.strokegained.smarttracking.SmartTracking
import com.raldalin.i8birdies.scoring.strokegained.smarttracking.createHoleInfo
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.ToastUtil
import app.event.EventBus2
import app.lifecycle.ActivityTracker
import com.selvoza.framework.StringIds
import app.resources.appendSizedLightText
import resources.emphasize
import app.resources.withTextSize
import app.round.ScoringCardHelper

/**
 * Reached when the mutator result carries no error, or an error other than the two finished-round
 * codes.
 */
private fun applySmartTrackingSwitch(activity: BaseActivity, arguments: SmartTrackingPreviewArguments) {
    activity.startMainPresenter()
    EventBus2.instance.post("EVENT_SMART_TRACKING_PREVIEW_SWITCHED")

    // If no ScoringActivity is tracked, or the player index has no id, only the event and the
    // closing steps run.
    val scoringActivity = ActivityTracker.findActivity<ScoringActivity>(ScoringActivity::class.java)
    if (scoringActivity != null) {
        val scoringContext = scoringActivity.scoringContext
        if (scoringContext.round.getPlayerId(arguments.playerIndex) != null) {
            // The requested hole index is clamped to the round before any records are built.
            val currentHoleIndex = scoringContext.round.clampHoleIndex(arguments.holeIndex)
            val strokeRecords = scoringContext!!.buildStrokeRecords(currentHoleIndex, arguments.playerIndex, arguments.weatherCondition)
            // Built records are appended to the hole's temporary list and do not replace what is
            // already there.
            scoringContext.round.getFilteredHoleStrokeRecord(arguments.playerIndex, currentHoleIndex).tempStrokeRecords.addAll(strokeRecords)
            SmartTracking.recommendStrokes(scoringContext, currentHoleIndex, arguments.playerIndex, arguments.weatherCondition, arguments.toScoreData())

            // Fill in the other holes that have a score with more strokes than putts
            for (holeIndex in scoringContext.round.getHoleIndices()) {
                val hole = holeIndex.toInt()
                if (currentHoleIndex != hole) {
                    val stroke = ScoringCardHelper.getStroke(scoringContext, arguments.playerIndex, hole)
                    val selfAssessment = scoringContext.round.getSelfAssessment(arguments.playerIndex, hole)
                    // -1 stands for a missing self-assessment, which the check below rejects.
                    val putts = selfAssessment?.putts ?: -1
                    // Example: 5 strokes with 2 putts qualifies; 3 strokes with 3 putts, or 0
                    // strokes, is skipped.
                    if (stroke > 0 && putts >= 0 && stroke > putts) {
                        // The !! throws if createHoleInfo returns null for a hole that passed the
                        // check.
                        val holeInfo = createHoleInfo(scoringContext, arguments.playerIndex, hole)!!
                        val fallbackDistance = holeInfo.fallbackDistance
                        // One zero entry per stroke, e.g. 5 strokes gives [0, 0, 0, 0, 0].
                        val trajectory = Lists.newArrayList(MutableList(stroke) { 0 })
                        SmartTracking.recommendStrokes(
                            scoringContext,
                            hole,
                            arguments.playerIndex,
                            arguments.weatherCondition,
                            SmartScoreData(stroke, putts, fallbackDistance, trajectory),
                            null,
                            null,
                            holeInfo
                        )
                    }
                }
            }
            // The scoring screen is told about the new state first and the current hole second.
            StrokeGainedUtil.apply {
                scoringActivity.notifyScoringStateChanged(ScoringState.STROKE_GAINED)
                scoringActivity.notifyHoleChanged(currentHoleIndex)
            }
        }
    }

    // Closes any open preview activity, then hands the calling activity to finishDelayed with 60.
    ActivityTracker.findActivity<SmartTrackingPreviewActivity>(SmartTrackingPreviewActivity::class.java)?.finish()
    finishDelayed(activity, 60)
}

/**
 * Reads scoringContext and holeIndex from the receiver; the statistics event gets the hole number,
 * not the index.
 */
fun SmartTrackingPreviewArguments.switchScoringMode(activity: BaseActivity) {
    StatisticsUtil.trackSwitchToSmartTrackingClick(scoringContext.round.getHoleNumber(holeIndex), "trigger_switch")
    RoundManager.instance.uploadMutator(
        scoringContext.round.localId, UpdateRounds2RequestData.UpdateRoundSettingMutator.ofScoringMode(
            AppUtil.getApiTimeB(), Round.ScoringMode.STROKE_GAINED
        ), object : RoundMutatorUploadTask.OnBlockMutatorListener {
            // No action is taken when the block is sent.
            override fun onBlockSent() {}

            // On failure the mode switch is not applied; the user sees a toast and the presenter
            // is refreshed.
            override fun onBlockRoundFailed(localRoundId: LocalRoundId) {
                ToastUtil.showToastText(AppUtil.getString(StringIds.switchScoringModeFailed))
                activity.refreshMainPresenter()
            }

            override fun onBlockMutatorResult(
                mutator: UpdateRounds2RequestData.RoundMutator?,
                errorEntry: UpdateRounds2ResponseData.ErrorEntry2?,
                resultEntry: UpdateRounds2ResponseData.ResultEntry2?
            ) {
                // A null errorEntry matches neither code, so a clean result takes the else branch
                // and applies the switch.
                if (UpdateRounds2ResponseData.ErrorCode.CANCEL_ROUND_ALREADY_FINISHED == errorEntry?.errorCode ||
                    UpdateRounds2ResponseData.ErrorCode.ROUND_ALREADY_FINISHED == errorEntry?.errorCode
                ) {
                    ToastUtil.showToastResource(StringIds.roundAlreadyFinished)
                    activity.refreshMainPresenter()
                } else {
                    applySmartTrackingSwitch(activity, this@switchScoringMode)
                }
            }

            // Restarts the main presenter when the block finishes.
            override fun onBlockFinished() {
                activity.startMainPresenter()
            }
        }
    )
}

/**
 * A zero or negative distance shows only an emphasized dash; otherwise 150, for example, becomes
 * an emphasized "150", a space, then formatValue(150, true) in the smaller light style.
 */
fun formatDistanceText(distance: Int, distanceTextSize: Int, suffixTextSize: Int): CharSequence {
    if (distance <= 0) {
        return "- ".withTextSize(distanceTextSize).emphasize()
    }
    val spannableStringBuilder =
        SpannableStringBuilder(distance.toString().withTextSize(distanceTextSize).emphasize()).append(" ")
    return spannableStringBuilder.appendSizedLightText(formatValue(distance, true), suffixTextSize)
}

/** A stroke-gained value with its sign, in [colors] (first for zero and gains, second for losses). */
fun StrokeGainedStats.formatStrokeGained(value: Float, colors: Pair<Int, Int>): CharSequence =
    value.formatValueWithColors(colors)

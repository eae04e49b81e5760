/*
 * Fills a vertical round-summary header for one player from a ScoringContext and a set of
 * caller-supplied data properties. Callers assign the nullable properties first and then call
 * bind, which reads them once, so later changes show only after bind runs again. bind fills each
 * row and sets whether it is shown, then sets top margins from which rows ended up gone. Most row
 * click handlers log a header click, then open a dialog or activity, casting the view's own
 * Context to BaseActivity.
 */
package com.raldalin.i8birdies.round.summary

import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.widget.LinearLayout
import com.raldalin.i8birdies.R.string as RStrings
import resources.downTrendColor
import resources.highlightColor
import app.resources.isPlayerSubscribed
import app.resources.setTextSizeSp
import resources.toColoredSpan
import resources.upTrendColor
import app.elevation.DigitalCaddyHelper
import app.ui.binding.ListItemBinding2
import app.ui.binding.RoundSummaryBinding2
import app.view.dpToPxInt
import app.view.getAppString
import app.view.getStringFromContext
import views.gone
import app.view.isVisible
import app.view.setTextColorRes
import app.view.setVisibleOrGone
import app.view.visible
import activityresult.isScrambleWithSetting
import com.selvoza.framework.inflaterOf
import androidx.core.view.isGone
import com.selvoza.framework.setGoneOrShow
import com.selvoza.framework.setMargins
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.bag.StickStatsEntry
import com.selvoza.golf.common.bean.domain.course.RatingCourseInfo
import com.selvoza.golf.common.bean.domain.leaderboard2.Leaderboard2Brief
import com.selvoza.golf.common.bean.domain.play.PlayerRoundHandicap
import com.selvoza.golf.common.bean.domain.play.RoundCounter
import com.selvoza.golf.common.bean.domain.play.RoundMedia
import com.selvoza.golf.common.bean.domain.play.RoundRecap
import com.selvoza.golf.common.bean.request.play.GetRoundSummaryPageResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.digitalcaddy.gps.ShotDetailActivity
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.scoring.goal.GoalResultDialog
import com.raldalin.i8birdies.round.scoring.goal.getSelfTarget
import com.raldalin.i8birdies.round.scoring.goal.getSelfTargetResult
import com.raldalin.i8birdies.round.stats.statistics.GameBriefStatsActivity
import com.raldalin.i8birdies.scoring.ScoringActivity
import com.raldalin.i8birdies.scoring.isShotTrackingRound
import com.raldalin.i8birdies.scoring.isTrackingDisabled
import com.raldalin.i8birdies.scoring.strokegained.smarttracking.hasAllStrokesRecorded
import com.raldalin.i8birdies.ui.view.ColumnView
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import handicap.HdcpUpdatedDialog
import com.raldalin.i8birdies.R.color as ColorRes
import rounds.hasShotIssues
import kotlin.math.abs

/**
 * JvmOverloads generates the one-, two- and three-argument constructors so the view can be built
 * from code or inflated from XML.
 */
class SummaryHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflates the header layout into this view when the view is constructed, so every row exists
     * before bind is first called.
     */
    private val binding = RoundSummaryBinding2.inflate(inflaterOf(), this)

    /**
     * Null hides the handicap row entirely; otherwise its playerHandicap or the user's manual
     * handicap supplies the row's value.
     */
    var playerRoundHandicap: PlayerRoundHandicap? = null
    var ratingCourseInfo: RatingCourseInfo? = null
    /**
     * Passed unchanged to the recap row, whose visibility then decides the tournament row's top
     * margin.
     */
    var roundRecap: RoundRecap? = null
    var leaderboard2Brief: Leaderboard2Brief? = null
    var roundCounter: RoundCounter? = null
    /**
     * Zero shows the notes row with no value text, because nonZeroText turns 0 into null.
     */
    var roundNoteCount: Int = 0
    /**
     * Handed to the more-stats row only when the player's round has no shot issues; otherwise null
     * is passed.
     */
    var improvementSuggestion: GetRoundSummaryPageResponseData.ImprovementSuggestion? = null
    var sampleStickStatsEntries: List<StickStatsEntry>? = null

    /**
     * Read only by bind, which passes it to the photo row.
     */
    var mediaList: List<RoundMedia>? = null

    init {
        // Rows are stacked top to bottom in layout order.
        orientation = VERTICAL
    }

    /**
     * In these helpers the parameter named context is the ScoringContext, while this.context is
     * the view's Android Context; a Context that is not a BaseActivity makes the cast throw.
     */
    private fun SummaryHeaderView.showHandicapDialog(context: ScoringContext, roundHandicap: PlayerRoundHandicap) {
        SummaryActivity.trackHeaderClick("handicap")
        HdcpUpdatedDialog(
            this.context as BaseActivity, context, roundHandicap.roundHandicap, roundHandicap.playerHandicap
        ).show()
    }

    private fun SummaryHeaderView.openHoleGps(context: ScoringContext, playerIndex: Int) {
        SummaryActivity.trackHeaderClick("gps")

        ScoringActivity.openWithAutoAdvance(
            this.context as BaseActivity,
            context,
            // ScoringActivity takes no edit-mode or GPS-view option; it opens on its own view.
            source = if (context.hasAllStrokesRecorded(playerIndex)) {
                "source_confirm_shot_locations"
            } else {
                // The source tag is set only when every stroke for this player is recorded;
                // otherwise the screen opens with no source.
                null
            }
        )
    }

    private fun SummaryHeaderView.showScoringGoalDialog(context: ScoringContext, view: ColumnView) {
        SummaryActivity.trackHeaderClick("scoring_goal")
        GoalResultDialog(view.context, context, "round_summary").show()
    }

    private fun SummaryHeaderView.openShots(context: ScoringContext, playerIndex: Int, shotCount: Int) {
        SummaryActivity.trackHeaderClick("shots")
        StatisticsUtil.trackViewTrackedShots("round_summary")
        // A shared round uses the sharer's id, else the signed-in user's; if both are null nothing
        // opens, though both tracking calls have already run.
        val userId = context.sharerId ?: UserManager.instance.userId
        if (userId != null) {
            ShotDetailActivity.launch(
                this.context as BaseActivity,
                userId,
                context.round.localId,
                showAdvanceButton = context.round.isConfirmedAtPlayerIndex(playerIndex) && shotCount > 3
            )
        }
    }

    private fun SummaryHeaderView.openNotes(context: ScoringContext) {
        SummaryActivity.trackHeaderClick("notes")
        NoteListActivity.openNotesPage(this.context as BaseActivity, context, source = "round_summary")
    }

    /**
     * Unlike the other handlers this logs no header click; the whole ScoringContext travels as the
     * "SCORING_CONTEXT" extra.
     */
    private fun SummaryHeaderView.openGameStats(context: ScoringContext) {
        this.context.startActivity(Intent(this.context, GameBriefStatsActivity::class.java).apply {
            putExtra("SCORING_CONTEXT", context)
        })
    }

    /**
     * Both null and 0 map to null so a row shows no number; 7 becomes "7".
     */
    private fun Int?.nonZeroText(): String? {
        return if (this != null && this != 0) this.toString() else null
    }

    /**
     * Binds every row for the given player; the properties above must already be set, and rows are
     * bound before any margin that depends on their visibility.
     */
    fun bind(playerIndex: Int, scoringContext: ScoringContext) {
        binding.scoreInfo.bindPlayer(playerIndex, scoringContext)
        binding.photo.bind(scoringContext, mediaList)

        binding.group.bindGroup(playerIndex, scoringContext)
        binding.game.bind(playerIndex, scoringContext)

        // recap
        binding.recapInfo.bindRecap(playerIndex, scoringContext, roundRecap)

        // leaderboard
        binding.tournamentInfo.bind(playerIndex, scoringContext, leaderboard2Brief)

        // When the recap row is gone and the tournament row is shown, the tournament row takes the
        // larger 30dp gap; every other case gets 15dp.
        binding.tournamentInfo.setMargins(top = if (binding.recapInfo.isGone) {
            if (binding.tournamentInfo.isVisible) 30.dpToPxInt() else 15.dpToPxInt()
        } else 15.dpToPxInt())

        val round = scoringContext.round
        // The more-stats row appears only for rounds where isScrambleWithSetting holds; its
        // visibility is checked just below, so this call must come first.
        binding.moreStatsInfo.setGoneOrShow(round != null && round.isScrambleWithSetting)
        val hasIssues = hasShotIssues(scoringContext.round, playerIndex)
        if (binding.moreStatsInfo.visibility == VISIBLE) {
            binding.moreStatsInfo.bindStats(
                playerIndex,
                scoringContext,
                if (hasIssues) {
                    null
                } else {
                    improvementSuggestion
                },
                roundCounter = roundCounter,
                sampleStickStatsEntries = sampleStickStatsEntries
            )
        }

        // The targets row shows only on a shot-tracking round with both a target result and a
        // target for this player; with tracking disabled it also hides when birdie, par, GIR and
        // fairway-hit counts are all zero or below.
        binding.targetsInfo.apply {
            if (scoringContext.isShotTrackingRound()) {
                val selfTargetResult = scoringContext.getSelfTargetResult(playerIndex)
                if (selfTargetResult == null) {
                    gone()
                } else {
                    val selfTarget = scoringContext.getSelfTarget(playerIndex)
                    if (selfTarget == null) {
                        gone()
                    } else {
                        if (scoringContext.isTrackingDisabled() && selfTargetResult.birdie <= 0 && selfTargetResult.par <= 0 &&
                            selfTargetResult.gir <= 0 && selfTargetResult.fairwayHit <= 0) {
                            gone()
                        } else {
                            visible()
                            bindData {
                                showScoringGoalDialog(scoringContext, this)
                            }
                        }
                    }
                }
            }
            else {
                gone()
            }
        }
        binding.courseRating.bind(ratingCourseInfo)

        binding.holeGpsInfo.bindData {
            openHoleGps(scoringContext, playerIndex)
        }
        // The GPS row is a ColumnView, so its children are those of ListItemBinding2; the value
        // text is its actionText.
        ListItemBinding2.bind(binding.holeGpsInfo).apply {
            subtitleText.setText(if (hasIssues) {
                RStrings.Gps_Issues
            } else RStrings.GPS)
            actionText.setVisible(hasIssues)
            if (hasIssues) {
                actionText.text = RStrings.Fix.getStringFromContext()
                actionText.setTextSizeSp(14)
                actionText.setTextColorRes(ColorRes.ACCENT)
            }
        }

        when {
            // Read after targets, recap and tournament rows are bound; if all three are gone the
            // GPS row gets 30dp, otherwise 15dp.
            binding.targetsInfo.isGone && binding.recapInfo.isGone && binding.tournamentInfo.isGone -> {
                binding.holeGpsInfo.setMargins(top = 30.dpToPxInt())
            }
            else -> {
                binding.holeGpsInfo.setMargins(top = 15.dpToPxInt())
            }
        }

        // Picks the handicap source: a non-subscribed sharer's round and, for everyone else, the
        // app handicap or a finished round both use playerHandicap; otherwise the name card's
        // manual handicap is shown with no differential.
        playerRoundHandicap?.also { roundHandicap ->

            val differential: Float
            val handicap: String?

            val sharerId = scoringContext.sharerId
            if (sharerId != null && !sharerId.isPlayerSubscribed()) {
                differential = roundHandicap.playerHandicap?.differential?.toFloat() ?: 0F
                handicap = AppUtil.normalizeNumberText(roundHandicap.playerHandicap?.handicap)
            }
            else if (UserManager.instance.usesI8BirdiesHandicap() || scoringContext.round.isFinished) {
                differential = roundHandicap.playerHandicap?.differential?.toFloat() ?: 0F
                handicap = AppUtil.normalizeNumberText(roundHandicap.playerHandicap?.handicap)
            } else {
                differential = 0F
                handicap = AppUtil.normalizeNumberText(UserManager.instance.nameCard?.manualHandicap)
            }

            // Zero differential shows nothing; 2.5 shows the up mark and "2.5" in the up color;
            // -1.3 shows the down mark and "1.3" in the down color.
            val differentialVsPar: CharSequence = when {
                differential == 0F -> ""
                differential > 0 -> {
                    SpannableStringBuilder().append(DigitalCaddyHelper.UP_MARK.toColoredSpan(upTrendColor()))
                        .append(differential.toString().toColoredSpan(upTrendColor()))
                }
                else -> {
                    SpannableStringBuilder().append(DigitalCaddyHelper.DOWN_MARK.toColoredSpan(downTrendColor()))
                        .append(abs(differential).toString().toColoredSpan(downTrendColor()))
                }
            }

            binding.handicapInfo.bindData(handicap, differentialVsPar) {
                showHandicapDialog(scoringContext, roundHandicap)
            }
        } ?: run {
            binding.handicapInfo.gone()
        }

        // A missing counter or a player index past the list's end both give 0 shots.
        val shotCount = roundCounter?.shotOfPlayers?.getOrNull(playerIndex) ?: 0
        binding.bottomLeftColumn.bindData(shotCount.nonZeroText()) {
            openShots(scoringContext, playerIndex, shotCount)
        }
        val withAimPointShotCount = roundCounter?.withAimPointShotCount ?: 0
        val sharerId = scoringContext.sharerId
        // Swaps the shots value for a "Set Aim" prompt when the viewer may see it, the player has
        // shots, and the round counter reports no aim-point shots; the title uses the plural form
        // with the count, e.g. 3.
        if ((sharerId == null || sharerId.isPlayerSubscribed()) && shotCount > 0 && withAimPointShotCount == 0) {
            val setAimText = RStrings.Set_Aim.getStringFromContext()
            binding.bottomLeftColumn.updateValueStyle(setAimText, highlightColor(), 14)
            if (shotCount > 1) {
                binding.bottomLeftColumn.updateTitle(getAppString(RStrings.Aims_Not_Set, shotCount))
            } else {
                binding.bottomLeftColumn.updateTitle(RStrings.Aim_Not_Set.getStringFromContext())
            }
        }
        binding.notesInfo.apply {
            // Notes stay visible for an own round or a subscribed sharer's round, and for any
            // round that already has notes.
            setVisibleOrGone(roundNoteCount > 0 || sharerId == null || sharerId.isPlayerSubscribed())
        }.bindData(roundNoteCount.nonZeroText()) {
            openNotes(scoringContext)
        }

        // Comparing with true treats a null round as not a scramble, so game stats then depend
        // only on the subscription check.
        if ((sharerId == null || sharerId.isPlayerSubscribed()) && round?.isScrambleWithSetting != true) {
            binding.gameStats.visible()
            binding.gameStats.bindData {
                openGameStats(scoringContext)
            }
        } else {
            binding.gameStats.gone()
        }
    }
}

package com.raldalin.i8birdies.play2

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

import bindingutil.hostActivity
import app.ui.binding.IconLabelBinding6
import app.ui.binding.RoundCardBinding2
import app.resources.ResourceIds4
import app.resources.getClub
import app.view2.setOnSafeClickListener
import app.lifecycle.ActivityTracker
import app.view.setGone
import app.view.setVisible

import com.selvoza.framework.getActivity
import com.selvoza.framework.getStringFormatted
import com.selvoza.framework.inflaterFromView
import com.selvoza.framework.setVisibleOrGone
import com.selvoza.framework.view.IViewHelperProvider
import com.selvoza.golf.common.bean.domain.round.Round
import com.selvoza.golf.common.bean.domain.round.RoundBrief
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry
import com.selvoza.golf.common.bean.domain.user.UserId
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.leaderboard.Leaderboard2Activity
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.ScoringActivity
import com.raldalin.i8birdies.scoring.briefStatusCode
import com.raldalin.i8birdies.scoring.finishRoundWithSharing
import com.raldalin.i8birdies.scoring.handleDeleteAction
import com.raldalin.i8birdies.scoring.hasUnscoredHole
import com.raldalin.i8birdies.scoring.isPendingBrief
import com.raldalin.i8birdies.scoring.isTrackingDisabled
import com.raldalin.i8birdies.scoring.toRoundBrief
import com.raldalin.i8birdies.scoring.scorecard.ScorecardActivity
import com.raldalin.i8birdies.tournament2.TournamentEntryHelper
import com.raldalin.i8birdies.util.StatisticsUtil

/**
 * Card for one ongoing round, with its tournament row. Tapping the card, continuing, finishing and
 * deleting all act on the round given to bindRound.
 */
class Play2RoundCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), IViewHelperProvider {
    private val binding =
        RoundCardBinding2.inflate(inflaterFromView(this), this)

    fun bindRound(round: Round, tournamentEntry: TournamentEntry?) {
        // One ScoringContext is built per bind and captured by the continue and finish listeners.
        // Rebinding replaces the listeners, so they never keep an older round's context.
        val scoringContext = ScoringContext()
        scoringContext.round = round
        scoringContext.club2 = getClub(round.clubId)
        scoringContext.courseId = round.courseId
        scoringContext.tournament = tournamentEntry?.tournament
        val brief = round.toRoundBrief()

        with(binding) {
            val userId = UserManager.instance.myUserId
            IconLabelBinding6.bind(tournamentLayout).bindTournamentEntry(userId, tournamentEntry)
            divider.setVisibleOrGone(tournamentEntry != null)

            with(card) {
                // The host activity must be a BaseActivity; the cast throws for any other host.
                bind(
                    (this@Play2RoundCardView.binding.hostActivity() as BaseActivity).lifecycle,
                    UserManager.instance.myUserId, brief, null, true
                )
                binding.roundMode.setGone()
                binding.anchor.setVisible()
                setOnSafeClickListener { goToRound() }
            }
            // Delete is offered only for a non-negative briefStatusCode.
            deleteBtn.setVisibleOrGone(brief.briefStatusCode >= 0)
            deleteBtn.setOnSafeClickListener { onDeleteClicked(brief) }
            continueBtn.text = buildString {
                append(getStringFormatted(ResourceIds4.continue_round))
                if (tournamentEntry != null && tournamentEntry.tournament.tournamentSetting.numberOfRounds > 1) {
                    // The suffix is only added for tournaments with more than one round. For
                    // example, a round index of 1 gives the suffix " 2".
                    append(" ${TournamentEntryHelper.getRoundIndexForPlay(tournamentEntry) + 1}")
                }
            }
            continueBtn.setOnSafeClickListener { onContinueClicked(brief, scoringContext) }
            tvFinishRound.setOnSafeClickListener { onFinishClicked(round, scoringContext) }
        }
    }

    private fun RoundCardBinding2.goToRound() {
        // Routes through the continue button's listener, so a card tap makes the same
        // pending-or-scorecard choice as the button does.
        continueBtn.callOnClick()
        StatisticsUtil.trackOngoingRoundClick("go to round")
    }

    private fun onDeleteClicked(brief: RoundBrief) {
        brief.handleDeleteAction(iViewHelper.tActivity as BaseActivity)
        StatisticsUtil.trackOngoingRoundClick("delete")
    }

    private fun onContinueClicked(brief: RoundBrief, scoringContext: ScoringContext) {
        if (brief.isPendingBrief) {
            ScoringActivity.openWithAutoAdvance(iViewHelper.tActivity as BaseActivity, scoringContext)
        } else {
            ScorecardActivity.launchWithOptions(iViewHelper.tActivity as BaseActivity, scoringContext)
        }
        StatisticsUtil.trackOngoingRoundClick("continue")
    }

    private fun onFinishClicked(round: Round, scoringContext: ScoringContext) {
        // If the current player still has an unscored hole and tracking is not disabled, the
        // scorecard is opened first. Otherwise the round is finished straight from the host
        // activity.
        if (round.hasUnscoredHole(round.getPlayerIndex(UserManager.instance.myUserId)) &&
            !scoringContext.isTrackingDisabled
        ) {
            ScorecardActivity.launchWithOptions(iViewHelper.tActivity as BaseActivity, scoringContext)

            // Finish the round from the scorecard screen once it has been opened.
            postDelayed({
                openScorecardActivity(scoringContext)
            }, 500)
        } else {
            scoringContext.finishRoundWithSharing(iViewHelper.tActivity as BaseActivity)
        }

        StatisticsUtil.trackOngoingRoundClick("finish")
        StatisticsUtil.trackFinishRound("play_tab", scoringContext)
    }

    /**
     * Finishes only if a ScorecardActivity is found at that moment. If it has not started yet or
     * is already gone, nothing happens and the round stays unfinished.
     */
    private fun openScorecardActivity(scoringContext: ScoringContext) {
        val scorecardActivity = ActivityTracker.findActivity(ScorecardActivity::class.java) as ScorecardActivity?
        scorecardActivity?.run {
            scoringContext.finishRoundWithSharing(this)
        }
    }

    override fun getView() = this

    private fun IconLabelBinding6.bindTournamentEntry(
        authorId: UserId,
        tournament: TournamentEntry?
    ) {
        if (tournament == null) {
            root.setGone()
            return
        }
        root.setVisible()
        valueText.text = tournament.tournament.name
        // A null format sets the title to null, which clears any previous text.
        titleText.text =
            tournament.tournament?.tournamentSetting?.format?.let {
                TournamentEntryHelper.describeFormat(it)
            }
        root.setOnSafeClickListener {
            openLeaderboard(tournament, authorId, it)
        }
    }

    private fun openLeaderboard(tournamentEntry: TournamentEntry, authorId: UserId, view: View) {
        Leaderboard2Activity.startWithTournament(
            view.context.getActivity() as BaseActivity,
            tournamentEntry.tournament.id,
            null,
            authorId
        )
    }
}

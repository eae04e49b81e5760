/*
 * Shows the current user's scorecard for a round and lets them confirm, share, edit or delete it.
 * The companion's openForRound opens this screen only when the user has a nonzero score on every
 * hole, and otherwise opens SummaryActivity. onInit2 reads the ScoringContext from the intent and
 * builds a scramble or ordinary share model. It adds a matching RoundCardView or
 * ScorecardPlayerView and pushes the context to every ScoringContextListener in the content
 * layout. Edits come back through RoundEventHandler, which updates the context and repeats that
 * push and the card binding through updateScoringContext. Back, confirm and share all start
 * SummaryActivity through onBackPressed.
 */
package com.raldalin.i8birdies.scoring.scorecard

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import app.base.ObserverActivity
import com.selvoza.framework.DrawableIds
import app.resources.ResourceIds
import com.selvoza.framework.StringIds
import app.resources.getBaseSize
import app.resources.setDebouncedClickListener as onSingleClick
import app.resources.withTextSize
import app.round.ScoringCardHelper
import app.scoring.ScoringContextListener
import app.ui.binding.ProfileHeaderBinding2
import app.util2.Clock
import com.raldalin.i8birdies.util.AppUtil.getFormattedString as getAppString
import app.view.getStringFromContextDefault
import app.view.isVisible
import activityresult.isScrambleWithSetting
import com.selvoza.framework.flattenViews
import com.selvoza.framework.setHeight
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.round.Round
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.digitalcaddy.livepin.LivePin
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.summary.RoundEventHandler
import com.raldalin.i8birdies.round.summary.SummaryActivity
import com.raldalin.i8birdies.scoring.myPlayerIndex
import com.raldalin.i8birdies.scoring.showDeleteRoundDialog
import com.raldalin.i8birdies.scoring.toRoundCardData
import com.raldalin.i8birdies.scoring.widget.round.RoundCardView
import com.raldalin.i8birdies.share.ShareActivity
import com.raldalin.i8birdies.share.model.ShareScorecard
import com.raldalin.i8birdies.share.model.ShareScorecardBase
import com.raldalin.i8birdies.share.model.ShareScrambleRound
import com.raldalin.i8birdies.share.widget.ShareScorecardView
import com.raldalin.i8birdies.share.widget.scorecard.ScorecardPlayerView
import com.raldalin.i8birdies.util.StatisticsUtil

class ScorecardConfirmActivity : ObserverActivity() {

    /**
     * Read lazily from the intent under the key that launch writes; it is null when the extra is
     * missing, and onInit2 then finishes before using it.
     */
    private val scoringContext by lazy {
        getSerializableExtra2<ScoringContext>("SCORING_CONTEXT")
    }

    /**
     * Inflated on first access; onInit2 sets its root as the content view, so every later binding
     * reference works on that one view tree.
     */
    private val binding: ProfileHeaderBinding2 by lazy { ProfileHeaderBinding2.inflate(layoutInflater) }

    /**
     * Set only in scramble mode; in the other mode it stays null and bindCardView does nothing.
     */
    private var roundCardView: RoundCardView? = null

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)

        setTitlebarStyle(TitlebarStyle.WHITE)
        setTitlebarLeftText("")
        setToolbarItems(ResourceIds.confirmScorecardMenu)
        setContentView(binding.root)

        // Without a context there is nothing to show, so the screen closes before any view is
        // wired up.
        if (scoringContext == null) {
            finish()
            return
        }

        // leave if the current user is not a player of this round
        val userId = UserManager.instance.myUserId
        // A negative index means the current user id is not among the round's players.
        if (scoringContext.round.getPlayerIndex(userId) < 0) {
            finish()
            return
        }

        // discard
        binding.delete.onSingleClick {
            // The finish time is stamped with the current clock before the delete dialog opens, so
            // the dialog gets a round that already has a finish time.
            scoringContext.round.finishTimestamp = Clock.now()
            scoringContext.showDeleteRoundDialog(this)
        }

        val round = scoringContext.round

        // Both the share model and the view added below branch on this one flag, so the model and
        // the card view always match.
        val shareScrambleMode = round.isScrambleWithSetting
        val shareRound: ShareScorecardBase = if (shareScrambleMode) {
            ShareScrambleRound(scoringContext)
        } else {
            ShareScorecard(scoringContext, true)
        }

        // confirm
        binding.confirm.onSingleClick {
            // onBackPressed starts SummaryActivity and closes this screen first, so ShareActivity
            // is started after the summary.
            onBackPressed()
            ShareActivity.launch(this, shareRound)
        }
        binding.share.onSingleClick {
            onBackPressed()
            ShareActivity.launch(this, shareRound)
        }

        // add scorecard view
        val container = binding.contentLayout
        // Scramble rounds get a padded RoundCardView that bindCardView fills; other rounds get a
        // ScorecardPlayerView in a container fixed to the share view's height.
        if (shareScrambleMode) {
            roundCardView = RoundCardView(container.context).apply {
                val padding = getBaseSize()
                setPadding(padding, padding, padding, padding)
                setBackgroundResource(DrawableIds.roundCardBackground)
                container.addView(this)
            }
        } else {
            container.setHeight(ShareScorecardView.HEIGHT)
            container.addView(ScorecardPlayerView(container.context))
        }

        bindCardView()

        // This runs after the views are added so that the search finds them; every
        // ScoringContextListener anywhere under the container receives the share model's context.
        container.flattenViews().filterIsInstance(ScoringContextListener::class.java).forEach {
            it.onScoringContextChanged(shareRound.scoringContext)
        }

        // The count is used only in the course hero message below.
        val livePinCount = with(LivePin) { scoringContext.countMiddleGreenHoles() }

        binding.courseHero.setVisible(false)
        if (binding.courseHero.isVisible) {
            binding.courseHero.text = SpannableStringBuilder(
                StringIds.courseHeroTitle.getStringFromContextDefault().withTextSize(17)
            ).append("\n\n").append(getAppString(StringIds.courseHeroMessage, livePinCount))
        }

        // Edits reopen the scorecard with isEdit = true. Results come back through
        // RoundEventHandler.
        binding.actionText.setOnClickListener {
            StatisticsUtil.logEvent2("click_edit_score_in_confirm_scorecard", Bundle())
            ScorecardActivity.launchForEdit(this, scoringContext, isEdit = true)
        }

        // Listens for round changes keyed by this round's local id; each new Round is copied into
        // the same scoringContext, keeping its sharer and tournament, and is then pushed to the
        // views.
        RoundEventHandler(this, scoringContext.round.localId) { newRound: Round ->
            // update scoring context
            ScoringCardHelper.setRoundData(
                scoringContext,
                newRound,
                scoringContext.sharerId,
                scoringContext.tournament
            )
            updateScoringContext(scoringContext)
        }
    }

    override fun isTitlebarShown(): Boolean {
        return true
    }

    /**
     * Repeats the listener push from onInit2 with the given context and rebinds the round card, so
     * the views show edits made after the screen opened.
     */
    fun updateScoringContext(scoringContext: ScoringContext) {
        val container = binding.contentLayout
        container.flattenViews().filterIsInstance(ScoringContextListener::class.java).forEach {
            it.onScoringContextChanged(scoringContext)
        }
        bindCardView()
    }

    /**
     * Every exit through back, confirm or share opens the summary first, and then the default back
     * handling closes this screen.
     */
    override fun onBackPressed() {
        // launch summary activity
        SummaryActivity.startWithScoringContext(this, scoringContext)
        super.onBackPressed()
    }

    override fun hasAnimationType(): Boolean {
        return true
    }

    /**
     * Rebuilds the round card data from the current round on each call, passing the activity
     * lifecycle and the current user id.
     */
    private fun bindCardView() {
        roundCardView?.bind(
            lifecycle,
            UserManager.instance.myUserId,
            scoringContext.round.toRoundCardData(),
            null,
            true
        )
    }

    companion object {

        fun start(activity: BaseActivity, scoringContext: ScoringContext) = openForRound(activity, scoringContext)

        /**
         * If the context has no round, nothing opens. Example: in an 18-hole round where the
         * user's score on hole index 4 is 0, the loop stops there and the summary opens; with all
         * 18 scores nonzero the confirm screen opens. A round with holeCount 0 counts as complete.
         */
        fun openForRound(activity: BaseActivity, scoringContext: ScoringContext) {
            val round = scoringContext.round ?: return
            val playerIndex = scoringContext.myPlayerIndex()
            var complete = true
            for (i in 0 until round.holeCount) {
                if (RoundUtil.getHoleScore(round, i, playerIndex) == 0) {
                    complete = false
                    break
                }
            }
            if (complete) {
                launch(activity, scoringContext)
            } else {
                // resume to SummaryActivity
                SummaryActivity.startWithScoringContext(activity, scoringContext)
            }
        }

        /**
         * The extra key must match the one read by the lazy scoringContext, because that is the
         * only place the activity looks for its context.
         */
        fun launch(activity: BaseActivity, scoringContext: ScoringContext) {
            val intent = Intent(activity, ScorecardConfirmActivity::class.java)
            intent.putExtra("SCORING_CONTEXT", scoringContext)
            activity.startActivity(intent)
        }
    }
}

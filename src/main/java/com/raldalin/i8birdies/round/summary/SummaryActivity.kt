/*
 * Shows the summary of one golf round. onInit2 takes a local round id from the launch extras or
 * from a passed ScoringContext, and fetchRoundData requests the summary page and fills the header
 * binding. Every successful or fallback result goes through onScoringContextChanged, which stores
 * the context, binds the header and buttons, and may open invite, goal or photo prompts. Round,
 * settings and media events either rebind the stored context or fetch again, and finish may show
 * one post-round tip card first. The companion holds the launch methods, the shared sourceContext
 * used for open tracking, click logging, and the handlers the instance delegates to.
 */
package com.raldalin.i8birdies.round.summary

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import app.base.ObserverActivity
import com.raldalin.i8birdies.R.color as ColorRes
import app.dialog3.createDrawable
import app.event.observeEvents
import app.lifecycle.ActivityTracker
import com.raldalin.i8birdies.R.drawable as Drawables
import app.resources.ResourceIds
import com.raldalin.i8birdies.R.string as Strings
import app.resources.getHalfBaseSize
import app.resources.setOnClick
import app.resources.setTextColorRes
import app.round.ScoringCardHelper
import app.scoring.ScoringContextListener
import app.ui.binding.RoundSummaryBinding
import app.util2.DateUtils2 as DateUtils
import app.view.dpToPxInt
import app.view.getLong3 as getLong
import app.view.getStringFromContextDefault
import app.view.makeVisible
import app.view.putLong
import app.view.setGone
import com.selvoza.framework.activity.EventRunnable
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestClient
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.framework.setPadding
import app.view.setVisible
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.framework.view.RoundedImageView
import com.selvoza.golf.common.bean.domain.chat.Chat
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.feed.MessageId
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.round.Round
import com.selvoza.golf.common.bean.domain.user.LocalPlayer
import com.selvoza.golf.common.bean.domain.user.LocalPlayerId
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.play.GetRoundSummaryPageRequestData
import com.selvoza.golf.common.bean.request.play.GetRoundSummaryPageResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.api.prefetchClub
import com.raldalin.i8birdies.chat.ChatUtil
import com.raldalin.i8birdies.chat.shareMessage
import com.raldalin.i8birdies.digitalcaddy.bag.BottomMenuDialog
import com.raldalin.i8birdies.digitalcaddy.bag.OptionDialog
import com.raldalin.i8birdies.leaderboard.playerResponseByIds
import com.raldalin.i8birdies.manager.RoundManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.manager.UserTargetManager
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.premium.TipCardManager
import com.raldalin.i8birdies.premium.activity.InviteCardActivity
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.scoring.goal.GoalResultDialog
import com.raldalin.i8birdies.round.scoring.goal.ReachedGoalDialog
import com.raldalin.i8birdies.round.scoring.goal.hasExceededTargetLimit
import com.raldalin.i8birdies.round.scoring.goal.isStrokeGoalAchieved
import com.raldalin.i8birdies.round.scoring.photo.AutoCaptureDialog
import com.raldalin.i8birdies.round.stats.summary.Enjoy18birdiesTipCardActivity
import com.raldalin.i8birdies.scoring.createRoundBrief
import com.raldalin.i8birdies.scoring.getPlayer
import com.raldalin.i8birdies.scoring.getPlayerIndex
import com.raldalin.i8birdies.scoring.isEditableRound
import com.raldalin.i8birdies.scoring.roundsettings.RoundSettingsV2Activity
import com.raldalin.i8birdies.scoring.scorecard.InviteLocalPlayerActivity
import com.raldalin.i8birdies.scoring.scorecard.ScorecardActivity
import com.raldalin.i8birdies.scoring.scorecard.ScorecardConfirmActivity
import com.raldalin.i8birdies.scoring.showDeleteRoundDialog
import com.raldalin.i8birdies.scoring.strokegained.widget.StrokesGainedConfirmDialog
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DateUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import kotlinx.coroutines.launch

/**
 * Also acts as a ScoringContextListener, so any caller holding the listener can push a new context
 * into onScoringContextChanged.
 */
class SummaryActivity : ObserverActivity(), ScoringContextListener {

    internal val binding by lazy { inflateBinding(this) }

    /**
     * Assigned in onInit2 only after a round id is found; the fetch callbacks and
     * onScoringContextChanged call it for the deleted and taken-over messages.
     */
    private lateinit var roundUpdateMonitor: RoundEventHandler
    /**
     * Stays null until the first result reaches onScoringContextChanged; finish, onResume and the
     * event handlers treat null as nothing loaded yet.
     */
    private var scoringContext: ScoringContext? = null

    /**
     * Sent with every summary request and copied into round data and DM shares; it is cleared for
     * rounds opened after onboarding.
     */
    private var sharerId: UserId? = null

    /**
     * Set once the post-round prompts have run, so refetches after later events don't show the
     * goal dialog or photo picker again.
     */
    private var goalDialogShown = false

    /**
     * Index of the last player offered the invite screen; -1 means nobody yet, so the search
     * starts at player 0.
     */
    private var invitedPlayerIndex = -1

    /**
     * Read lazily from the launch intent and forwarded as sharedMessageId on each request.
     */
    private val messageId by lazy { readMessageIdExtra(this) }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)

        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE)
        setTitleResource(ResourceIds.summaryTitle)
        setTitlebarResources(ResourceIds.summaryTitlebarStart, ResourceIds.summaryTitlebarEnd)
        setContentView(binding.root)

        // A context is passed when the summary opens straight from scoring; it supplies a fallback
        // round, sharer id and revision.
        val scoringContext: ScoringContext? = getSerializableExtra("EXTRA_NAME_SCORING_CONTEXT")
        sharerId = getSerializableExtra("SHARER_ID")
        if (sharerId == null) {
            sharerId = scoringContext?.sharerId
        }

        // The explicit id wins over the context's round id; with neither the screen closes before
        // any observer or request is set up.
        val localRoundId: LocalRoundId = getSerializableExtra("EXTRA_NAME_LOCAL_ROUND_ID")
            ?: scoringContext?.round?.localId
            ?: run {
                finish()
                return
            }
        // Pushed round updates are merged into the stored context through onRoundRefreshed rather
        // than triggering a new request.
        roundUpdateMonitor = RoundEventHandler(this, localRoundId) { round ->
            onRoundRefreshed(this, round)
        }

        // These events change only how the existing data is shown, so they rebind the stored
        // context without fetching.
        observeEvents(arrayOf("EVENT_STROKE_GAIN_HANDICAP_BASELINE_TYPE_UPDATE", "EVENT_IAB_INVENTORY_UPDATED", "EVENT_MY_NAMECARD_UPDATED")) { extra ->
            onSettingsEvent(this, extra)
        }

        // These events change server-side round data, so each one fetches the summary again with
        // the launch-time context as its fallback.
        observeEvents(arrayOf(
            "EVENT_ROUND_EXCLUDE_CHANGED", "EVENT_ROUND_RECAP_LIST_UPDATED",
            "EVENT_ROUND_MEDIA_ADD", "EVENT_ROUND_MEDIA_DELETE",
            "EVENT_USER_TARGET_UPDATED")) { extra ->
            onRoundEvent(this, localRoundId, scoringContext, extra)
        }

        // Runs after roundUpdateMonitor is created, because a response that reports a deleted
        // round calls into it.
        fetchRoundData(localRoundId, scoringContext)

        // Closing here goes through the overridden finish, so the post-round tip card logic still
        // applies.
        registerEvent("EVENT_EXIT_SCORING", object : EventRunnable {
            override fun getOccurType(): EventRunnable.EventOccurType = EventRunnable.EventOccurType.IMMEDIATELY
            override fun onEvent(event: String?, extra: Bundle?) {
                finish()
            }
        })
    }

    override fun isTitlebarShown() = true

    /**
     * With a non-null scoringContext, a failed or empty response falls back to that context
     * instead of showing the retry view.
     */
    internal fun fetchRoundData(localRoundId: LocalRoundId, scoringContext: ScoringContext? = null) {
        secondaryPresenter.show()

        // Sends the revision of the round already held, or 0 when nothing is held yet.
        val revision = scoringContext?.round?.revision ?: 0
        val requestData = GetRoundSummaryPageRequestData(localRoundId, revision)
        requestData.sharedMessageId = messageId
        requestData.sharerId = sharerId

        val activity = this
        val lifecycle = lifecycle
        val request = CommonApiRequestUtil.createRequest(requestData)
        // The companion executor sends the request and starts the club and player prefetch before
        // the response reaches this listener.
        request.setApiRequestExecutor(requestExecutor)
        val loadingHint: ProgressIndicator? = null
        RequestMerger.instance.submit(request, object : ApiRequestListener {
            override fun onStart(request: ApiRequest) {
                lifecycle?.coroutineScope?.launch { loadingHint?.show() }
                    ?: run { loadingHint?.show() }
            }

            // lifecycle.coroutineScope runs on the main dispatcher and is cancelled when the
            // activity is destroyed, so handleFetched touches views on the main thread and is
            // skipped after destruction.
            override fun onResponse(request: ApiRequest, response: ApiResponse) {
                lifecycle?.coroutineScope?.launch { handleFetched(request, response) }
                    ?: run { handleFetched(request, response) }
            }

            // Chooses one of four outcomes: no data or an error with no fallback shows the retry
            // view; the same with a fallback context rebinds it; a deleted, cancelled or missing
            // round closes out the summary; otherwise the header is filled and the context
            // rebuilt.
            private fun handleFetched(request: ApiRequest, response: ApiResponse) {
                val data = response.apiResponseData
                val error = response.exception
                loadingHint?.dismiss()

                if (error == null) {
                    // A response with neither data nor an exception is reported as a
                    // ServerException and handled like any other failure.
                    data ?: run {
                        ApiManager.handleError(request, ServerException("response data is null"))
                        activity.secondaryPresenter.dismiss()
                        // Without a fallback context there is nothing to show, so the retry view
                        // is made visible and the bottom bar loses its elevation.
                        if (scoringContext == null) {
                            with(activity.binding.retryView) {
                                makeVisible()
                                showRetry()
                            }
                            activity.binding.bottomActionLayout.setElevation(0f)
                            activity.binding.retryView.setRetryHandler(RetryHandler(activity, localRoundId))
                        } else {
                            // Only the locally stored recap can be shown, since the response
                            // carried none.
                            activity.binding.summaryHeader.roundRecap = RoundRecapStore.findByRoundId(localRoundId)
                            activity.onScoringContextChanged(scoringContext)
                            activity.showPostRoundPrompts(scoringContext)
                        }
                        return
                    }

                    // Assumes the response data is the summary page type, because the request was
                    // built from the matching request data.
                    val responseData = data as GetRoundSummaryPageResponseData
                    activity.secondaryPresenter.dismiss()
                    with(activity.binding.retryView) {
                        setGone(this)
                    }
                    // Restores the elevation that the retry path set to 0.
                    activity.binding.bottomActionLayout.setElevation(10f)
                    // The server round wins; the fallback context's round is used only when the
                    // response has none.
                    val round = responseData.round ?: scoringContext?.round
                    // Example: a shared round the sharer has left returns
                    // isDeletedOrLeftBySharerId true, so the local copy is removed even though the
                    // server sent a round.
                    if (responseData.isDeletedOrLeftBySharerId || responseData.isCanceled || round == null) {
                        setGone(activity.binding.bottomActionLayout)
                        RoundManager.instance.removeLocalRound(localRoundId)
                        // Returns OPTION_DELETE to the launching screen so it can tell the round
                        // is gone.
                        activity.setResult(Activity.RESULT_OK, Intent().apply {
                            putExtra("OPTION_DELETE", true)
                        })
                        activity.roundUpdateMonitor.showRoundDeletedMessage()
                    } else {
                        activity.binding.summaryHeader.roundCounter = responseData.roundCounter
                        activity.binding.summaryHeader.roundNoteCount = responseData.roundNoteCount
                        activity.binding.summaryHeader.leaderboard2Brief = responseData.leaderboard2Brief
                        activity.binding.summaryHeader.playerRoundHandicap = responseData.playerRoundHandicap
                        activity.binding.summaryHeader.improvementSuggestion = responseData.improvementSuggestion
                        activity.binding.summaryHeader.ratingCourseInfo = responseData.ratingCourseInfo
                        activity.binding.summaryHeader.mediaList = responseData.roundMedias
                        // Falls back to the locally stored recap when the server sends no latest
                        // recap.
                        activity.binding.summaryHeader.roundRecap = responseData.latestRoundRecap ?: RoundRecapStore.findByRoundId(localRoundId)
                        activity.binding.summaryHeader.sampleStickStatsEntries = responseData.sampleStickStatsEntries

                        // A fresh context is built when none was passed; setRoundData fills it
                        // with the round, sharer and tournament.
                        val context = scoringContext ?: ScoringContext()
                        ScoringCardHelper.setRoundData(context, round, activity.sharerId, responseData.tournament)
                        activity.onScoringContextChanged(context)
                        // Prompts run only for a passed context, that is when the summary opened
                        // from scoring, not for a context built here.
                        scoringContext?.let { activity.showPostRoundPrompts(it) }
                        // Local rounds are saved as the latest confirmed round; other rounds only
                        // broadcast an update by their local id.
                        if (RoundUtil.isLocalRound(round)) {
                            RoundManager.instance.saveLatestConfirmedRound(round)
                        } else {
                            RoundManager.instance.notifyRoundUpdated(round.localId)
                        }
                    }
                } else {
                    ApiManager.handleError(request, error)
                    activity.secondaryPresenter.dismiss()
                    if (scoringContext == null) {
                        with(activity.binding.retryView) {
                            makeVisible()
                            showRetry()
                        }
                        activity.binding.bottomActionLayout.setElevation(0f)
                        activity.binding.retryView.setRetryHandler(RetryHandler(activity, localRoundId))
                    } else {
                        activity.binding.summaryHeader.roundRecap = RoundRecapStore.findByRoundId(localRoundId)
                        activity.onScoringContextChanged(scoringContext)
                        activity.showPostRoundPrompts(scoringContext)
                    }
                }
            }
        })
    }

    /**
     * Every condition must hold: the round is the user's own (no sharer), prompts haven't run yet,
     * a club is known, the round has just finished, and the device is not a tablet.
     */
    private fun showPostRoundPrompts(context: ScoringContext) {
        if (context.sharerId == null && !goalDialogShown && context.club2 != null && context.isRoundJustFinished && !AppUtil.isTablet(this)) {
            // The photo picker is the last step in every branch, run directly or when the goal
            // dialog is dismissed.
            val openPhoto = { openPhotoPicker(this, context) }
            // A reached stroke goal wins over an exceeded target limit; with neither, the picker
            // opens at once.
            if (context.isStrokeGoalAchieved()) {
                ReachedGoalDialog(this, context).also {
                    it.setOnDismissListener { dialog -> runAfterGoalDialog(openPhoto, dialog) }
                }.show()
            } else if (context.hasExceededTargetLimit()) {
                GoalResultDialog(this, context, "round_summary").also {
                    it.setOnDismissListener { dialog -> runAfterRoundDialog(openPhoto, dialog) }
                }.show()
            } else {
                openPhoto.invoke()
            }
            // The current target is cleared and the flag set even when no dialog was shown, so
            // this runs at most once per activity.
            UserTargetManager.clearRoundCurrentTarget(context.round)
            goalDialogShown = true
        }
    }

    /**
     * Offers the invite screen for one local player at a time in a just-finished solo round; it
     * also runs on every resume, so after one invite closes the next eligible player is offered.
     */
    private fun showInviteLocalPlayerIfNeeded(scoringContext: ScoringContext?) {
        val context = scoringContext ?: return
        // Skips everything while an invite screen is already open.
        val aty = ActivityTracker.hasActivity(InviteLocalPlayerActivity::class.java)
        if (context.isRoundJustFinished) {
            val round = context.round
            if (round != null && RoundUtil.isSoloRound(round)) {
                if (!aty) {
                    // Picks the first player after invitedPlayerIndex whose id is a LocalPlayerId
                    // and who has a stroke above 0 on at least six holes. Example: with
                    // invitedPlayerIndex -1, player 0 the user and player 1 local with 7 scored
                    // holes, index 1 is chosen.
                    val index = (0 until context.round.playerCount).firstOrNull { index ->
                        if (index > invitedPlayerIndex) {
                            val playerId = context.round.getPlayerId(index)
                            if (playerId is LocalPlayerId &&
                                (0 until context.round.holeCount).count { hole ->
                                    ScoringCardHelper.getStroke(context, index, hole) > 0
                                } >= 6) { return@firstOrNull true }
                        }
                        false
                    } ?: -1
                    // -1 means no remaining player qualifies.
                    if (index >= 0) {
                        // Stored before the launch so the next search starts after this player,
                        // even if the player object is not a LocalPlayer and nothing opens.
                        invitedPlayerIndex = index
                        val player = context.round.getPlayer(index)
                        if (player is LocalPlayer) {
                            InviteLocalPlayerActivity.start(this, context, player)
                        }
                    }
                }
            }
        }
    }

    /**
     * Requires a non-null round, which onScoringContextChanged checks before calling here.
     */
    private fun bindActionButtons(scoringContext: ScoringContext) {
        binding.exit.apply {
            // The finished-today label needs the current player to have confirmed, a finish time
            // strictly between the start and end of today, and a round not in shared mode.
            if (scoringContext.round!!.isPlayerConfirmed(UserManager.playerId) &&
                scoringContext.round!!.finishTimestamp > DateUtils.startOfToday() &&
                scoringContext.round!!.finishTimestamp < DateUtils.endOfToday() &&
                !scoringContext.isSharedMode) {
                setText(Strings.exitFinishedToday)
            } else {
                setText(Strings.exit)
            }
            setOnClick { onExitClicked(this@SummaryActivity, it) }
        }
        with(binding.exit) {
            setBackgroundResource(Drawables.exitButtonBackground)
            setTextColorRes(ColorRes.exitButtonText)
        }
        // The more menu offers settings and delete, so it is hidden when viewing a shared round.
        binding.more.setVisible(!scoringContext.isSharedMode)
        binding.more.setOnClick { onMoreClicked(this, scoringContext, it) }
    }

    /**
     * Both fetch results and the event handlers end here, so repeated calls must be harmless: the
     * scorecard button is recreated and the prompts are guarded by their own flags.
     */
    override fun onScoringContextChanged(scoringContext: ScoringContext) {
        // A context without a round is ignored and leaves the stored context unchanged.
        val round = scoringContext.round ?: return
        // This block runs only on the first context for this activity, because the field is
        // assigned just below.
        if (this.scoringContext == null) {
            val isLocalRound = RoundUtil.isLocalRound(round)
            // Example: opened after onboarding with a local round, the sharer id is dropped, the
            // summary is fetched again with this context and the scorecard confirm screen is
            // opened.
            if (sourceContext == "after_onboarding" && isLocalRound) {
                sharerId = null
                scoringContext.sharerId = sharerId
                val round = scoringContext.round
                // The refetch is asynchronous; its result comes back here after the field is set,
                // so this block does not run again.
                fetchRoundData(round!!.localId, scoringContext)
                ScorecardConfirmActivity.start(this, scoringContext)
            }
            showInviteLocalPlayerIfNeeded(scoringContext)
        }
        // Stored before the taken-over check, so later events still rebind even when this player
        // can't be found.
        this.scoringContext = scoringContext
        val playerIndex = scoringContext.getPlayerIndex()
        // A negative index means the current user is no longer a player in this round, so nothing
        // is bound and only the taken-over message shows.
        if (playerIndex < 0) { roundUpdateMonitor.showTakenOverMessage() ; return }

        binding.summaryHeader.bind(playerIndex, scoringContext)

        if (scoringContext.isEditableRound) {
            setupScorecardButton(scoringContext)
        }

        // Called on every rebind; whether the dialog actually appears is decided inside maybeShow.
        StrokesGainedConfirmDialog.maybeShow(this, scoringContext, playerIndex)

        // Run in lifecycleScope, so the DM button setup stops with the activity.
        lifecycleScope.launch {
            binding.sendToDM.apply {
                setVisible(ChatUtil.shouldShowSendToDmButton(scoringContext.sharerId))
                setOnClick {
                    // The player index is looked up again at click time, so it matches the context
                    // stored at that moment.
                    val roundInfo = Chat.RoundInfo(sharerId, scoringContext.round!!.createRoundBrief(scoringContext.getPlayerIndex()))
                    this@SummaryActivity.shareMessage(roundInfo)
                }
            }
        }
        bindActionButtons(scoringContext)
    }

    /**
     * May open one tip card before closing, at most once per calendar day.
     */
    override fun finish() {
        val context = scoringContext
        if (context == null) {
            super.finish()
            return
        }
        // One timestamp is taken for both the same-day check and the stored value.
        val time = System.currentTimeMillis()
        // A card already shown today means the screen just closes.
        if (DateUtil.isSameDay(time, TipCardManager.POST_ROUND_TIP_CARD_TIMESTAMP.getLong())) {
            super.finish()
            return
        }
        // Order of preference: the first-ever enjoy card, then the invite card if this player has
        // qualified timestamps and hasn't seen it, then a post-round tip card for non-premium
        // users.
        if (context.isRoundJustFinished && !context.round!!.isCanceled) {
            if (!SharedPreferencesManager.getBoolean(TipCardManager.ENJOY_TIP_CARD_SHOWN)) {
                Enjoy18birdiesTipCardActivity.start(this)
                SharedPreferencesManager.put(TipCardManager.ENJOY_TIP_CARD_SHOWN, true)
            } else if (context.round!!.getQualifiedTimestampsForPlayer(context.getPlayerIndex()) > 0L && !SharedPreferencesManager.getBoolean(TipCardManager.INVITE_CARD_SHOWN)) {
                InviteCardActivity.start(this)
                SharedPreferencesManager.put(TipCardManager.INVITE_CARD_SHOWN, true)
            } else if (!IabManager.instance.isPremium()) {
                TipCardManager.showTipCard(TipCardManager.Scenario.POST_ROUND)
            }
            // Saved only when a card could have been chosen, so closing other rounds does not use
            // up the day's card.
            TipCardManager.POST_ROUND_TIP_CARD_TIMESTAMP.putLong(time)
        }
        super.finish()
    }

    /**
     * Returning from the invite screen retries the search for the next local player.
     */
    override fun onResume() {
        super.onResume()
        showInviteLocalPlayerIfNeeded(scoringContext)
    }

    /**
     * The scorecard action is added only for editable rounds and never in shared mode.
     */
    private fun setupScorecardButton(scoringContext: ScoringContext) {
        // Cleared first so repeated rebinds don't stack duplicate buttons.
        binding.titleView.clearActionViews()
        if (scoringContext.isSharedMode) {
            return
        }
        val scorecardView = createScorecardButton(this, Drawables.scorecardIcon)
        binding.titleView.addActionView(scorecardView) {
            openScorecard(this, scoringContext)
        }
    }

    /**
     * The launch entry points Java callers (deep links) reach through the companion.
     */
    interface Launcher {
        fun setContextName(name: String?)

        fun startForMessage(activity: BaseActivity, roundId: LocalRoundId?, sharerId: UserId?, messageId: MessageId?)
    }

    /**
     * Static, so everything here is shared by all summary instances; the handlers take the
     * activity as a parameter.
     */
    companion object : Launcher {

        /**
         * This is shared static state that lasts until reassigned. The start methods' tracking and
         * the onboarding check in onScoringContextChanged both read it.
         */
        var sourceContext: String? = null

        /**
         * Sends the request synchronously and, when the response holds a round, prefetches its
         * club and the player responses before returning the same response unchanged.
         */
        private val requestExecutor = ApiRequest.ApiRequestExecutor { request ->
            val response = ApiRequestClient.send(request)
            val responseData = response.apiResponseData as GetRoundSummaryPageResponseData?
            if (responseData != null) {
                // Nothing is prefetched for a response without data or without a round.
                responseData.round?.let {
                    it.clubId.prefetchClub()
                    playerResponseByIds(it.playerIds, response)
                }
            }
            response
        }

        /**
         * Starts with no message id and no result callback.
         */
        fun startForRound(activity: BaseActivity, roundId: LocalRoundId?, sharerId: UserId?) {
            startForResult(activity, roundId, sharerId)
        }

        override fun startForMessage(activity: BaseActivity, roundId: LocalRoundId?, sharerId: UserId?, messageId: MessageId?) {
            startForResult(activity, roundId, sharerId, messageId)
        }

        /**
         * Every start that takes a round id ends here; a null id launches nothing and logs no
         * open.
         */
        fun startForResult(activity: BaseActivity, localRoundId: LocalRoundId?, shareId: UserId? = null, messageId: MessageId? = null, callback: ActivityResultCallback<ActivityResult>? = null) {
            localRoundId ?: return
            val intent = Intent(activity, SummaryActivity::class.java)
            intent.putExtra("EXTRA_NAME_LOCAL_ROUND_ID", localRoundId)
            intent.putExtra("EXTRA_NAME_MESSAGE_ID", messageId)
            intent.putExtra("SHARER_ID", shareId)
            // Request code 1; the optional callback receives the result, including OPTION_DELETE
            // when the round turns out deleted.
            activity.launchActivityForResult(intent, 1, callback)

            // Tracks the sourceContext set before this call; it is not reset afterwards, so a
            // later open without a new name reuses it.
            StatisticsUtil.trackOpenRoundSummary(sourceContext)
        }

        /**
         * Passes the whole context instead of an id; onInit2 then takes the round id, sharer id
         * and revision from it.
         */
        fun startWithScoringContext(activity: BaseActivity, scoringContext: ScoringContext) {
            val intent = Intent(activity, SummaryActivity::class.java)
            intent.putExtra("EXTRA_NAME_SCORING_CONTEXT", scoringContext)
            activity.startActivityWithAnimation(intent, 1)

            StatisticsUtil.trackOpenRoundSummary(sourceContext)
        }

        /**
         * Uses the same extras as startWithScoringContext, but launches through
         * startActivityAndFinish.
         */
        fun startForScoringResult(activity: BaseActivity, scoringContext: ScoringContext) {
            val intent = Intent(activity, SummaryActivity::class.java)
            intent.putExtra("EXTRA_NAME_SCORING_CONTEXT", scoringContext)
            activity.startActivityAndFinish(intent, 1)

            StatisticsUtil.trackOpenRoundSummary(sourceContext)
        }

        /** Names where the summary was opened from, for the open tracking. */
        override fun setContextName(name: String?) {
            sourceContext = name
        }

        /**
         * Java callers see readContextName and assignContextName; both act on sourceContext.
         */
        var contextName: String?
            @JvmName("readContextName") get() = sourceContext
            @JvmName("assignContextName") set(value) {
                sourceContext = value
            }

        /**
         * setSource, setEntry and startWithSource only store the name; none of them starts the
         * screen.
         */
        fun setSource(source: String?) = setContextName(source)

        fun setEntry(entry: String?) = setContextName(entry)

        fun startWithSource(source: String?) = setContextName(source)

        @JvmOverloads
        fun start(activity: BaseActivity, roundId: LocalRoundId?, sharerId: UserId? = null, messageId: MessageId? = null) =
            startForResult(activity, roundId, sharerId, messageId)

        fun launchWithDefaults(activity: BaseActivity, roundId: LocalRoundId?, sharerId: UserId? = null) =
            startForResult(activity, roundId, sharerId)

        /**
         * Each of these five aliases logs a click with the given context name.
         */
        fun trackClick(context: String) = logClick(context)

        fun trackEvent(context: String) = logClick(context)

        fun trackAction(context: String) = logClick(context)

        fun trackHeaderClick(context: String) = logClick(context)

        fun trackSummaryAction(context: String) = logClick(context)

        /** Records that a section of the summary was displayed. */
        fun markSectionShown(section: String) {
            // Logged with the section name as its only parameter.
            StatisticsUtil.logEvent("sections_in_round_summary", Bundle().apply {
                putString("section", section)
            })
        }

        /** Records a screen opened from the summary. */
        fun logScreen(screen: String) {
            StatisticsUtil.logEvent("screens_from_round_summary", Bundle().apply {
                putString("screen", screen)
            })
        }

        /**
         * Logs a single click event with the given context as its one parameter.
         */
        fun logClick(context: String) {
            StatisticsUtil.logEvent("clicks_in_round_summary", Bundle().apply {
                putString("context", context)
            })
        }

        // EVENT HANDLER

        private fun onExitClicked(activity: SummaryActivity, view: View) {
            logClick("exit")
            activity.finish()
        }

        private fun onMoreClicked(activity: SummaryActivity, scoringContext: ScoringContext, view: View) {
            OptionDialog(activity) { setupOptionDialog(activity, scoringContext, this) }.show()
        }

        /**
         * The menu has two items, round settings and delete, plus a cancel entry.
         */
        private fun setupOptionDialog(activity: SummaryActivity, scoringContext: ScoringContext, builder: BottomMenuDialog.Builder) {
            builder.addItem(Strings.roundSettings.getStringFromContextDefault(),
                icon = Drawables.roundSettingsIcon.createDrawable(),
            ) { onRoundSettingsClicked(activity, scoringContext, it) }

            // Deletion and its confirmation are handled by the context's delete dialog.
            builder.addIconItemRes(Strings.deleteRound, Drawables.deleteRoundIcon.createDrawable()) {
                onOtherOptionClicked(scoringContext, activity, it)
            }

            builder.setShowCancel(true)
        }

        private fun onRoundSettingsClicked(activity: SummaryActivity, scoringContext: ScoringContext, view: View) {
            logClick("round_setting")
            RoundSettingsV2Activity.start(activity, scoringContext, 1)
        }

        /**
         * The view and this activity are passed through, but only the delete dialog is shown.
         */
        private fun onOtherOptionClicked(scoringContext: ScoringContext, activity: SummaryActivity, view: View) {
            scoringContext.showDeleteRoundDialog(activity)
        }

        // OTHERS

        private fun inflateBinding(activity: SummaryActivity) = RoundSummaryBinding.inflate(activity.getLayoutInflater())

        /**
         * Both helpers ignore the dismissed dialog and run the given block, which here opens the
         * photo picker.
         */
        private fun runAfterGoalDialog(block: () -> Unit, dialogInterface: DialogInterface) = block.invoke()
        private fun runAfterRoundDialog(block: () -> Unit, dialogInterface: DialogInterface) = block.invoke()

        private fun openPhotoPicker(activity: SummaryActivity, scoringContext: ScoringContext) {
            AutoCaptureDialog.show(activity, scoringContext.club2, scoringContext.round)
        }
        private fun readMessageIdExtra(activity: SummaryActivity): MessageId? = activity.getSerializableExtra("EXTRA_NAME_MESSAGE_ID")
        /**
         * Builds the 36 dp square scorecard button placed in the title bar.
         */
        private fun createScorecardButton(activity: SummaryActivity, iconRes: Int): RoundedImageView {
            val iv = RoundedImageView(activity)
            // Uses the icon resource as the view id.
            iv.setId(iconRes)
            iv.setBackgroundResource(ColorRes.iconButtonBackground)
            iv.setImageResource(iconRes)
            // A corner percentage of 0.5 on a square view rounds it into a circle.
            iv.setCornerPercentage(.5f)
            iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE)
            iv.setPadding(getHalfBaseSize())
            iv.layoutParams = LinearLayout.LayoutParams(36.dpToPxInt, 36.dpToPxInt)
            return iv
        }

        /**
         * Applies a pushed round to the stored context, keeping its existing tournament.
         */
        private fun onRoundRefreshed(activity: SummaryActivity, round: Round) {
            // Ignored until a first context has been stored.
            val context = activity.scoringContext ?: return
            ScoringCardHelper.setRoundData(context, round, activity.sharerId, context.tournament)
            activity.onScoringContextChanged(context)
        }

        /**
         * The event extras are not read; the stored context is simply rebound so the new settings
         * take effect.
         */
        private fun onSettingsEvent(activity: SummaryActivity, extras: Bundle?) {
            val context = activity.scoringContext ?: return
            activity.onScoringContextChanged(context)
        }

        /**
         * Refetches with the context captured in onInit2, not the one stored later, so failures
         * still fall back to the launch-time context.
         */
        private fun onRoundEvent(activity: SummaryActivity, localRoundId: LocalRoundId, context: ScoringContext?, bundle: Bundle?) {
            activity.fetchRoundData(localRoundId, context)
        }

        /**
         * Opens the scorecard for the currently bound context.
         */
        private fun openScorecard(activity: SummaryActivity, scoringContext: ScoringContext) {
            ScorecardActivity.start(activity, scoringContext)
        }
    }
}

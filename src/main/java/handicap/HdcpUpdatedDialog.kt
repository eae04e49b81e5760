/*
 * Shows a bottom sheet that reports how a finished round changed the player's handicap: the old
 * and new values, the signed change, whether the round counts, and a history graph loaded from the
 * server. The dialog only builds an inner content view. That view reads the round, round handicap
 * and player handicap passed to the dialog, fills its bindings in refreshViews, and asks for
 * history through RequestMerger in loadHistory. Name-card events redraw the view, while
 * round-exclusion and hole-change events close the dialog. The confirm button either closes the
 * sheet or sends a request to switch the handicap mode, after which the returned name card is
 * saved and the sheet closes.
 */
package handicap

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.LinearLayout
import app.resources.ResourceIds
import app.resources.ResourceIds4
import app.resources.setClickAction
import app.resources.setupBottomSheet
import app.resources.isPlayerSubscribed
import app.resources.saveNameCard
import app.galvatia.PlayerRoundRules
import app.ui.binding.HdcpCardBinding
import app.view.setVisibleOrGone
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.common.base.Strings
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setInvisibleOrShow
import app.view.setVisible
import com.selvoza.framework.util.JkLog
import com.selvoza.framework.view.applyTypefaceStyle
import com.selvoza.golf.common.bean.domain.exception.AbsException
import com.selvoza.golf.common.bean.domain.play.RoundHandicap2
import com.selvoza.golf.common.bean.domain.user.HandicapMode
import com.selvoza.golf.common.bean.domain.user.PlayerHandicap
import com.selvoza.golf.common.bean.request.play.GetRoundHandicap2HistoryRequestData
import com.selvoza.golf.common.bean.request.play.GetRoundHandicap2HistoryResponseData
import com.selvoza.golf.common.bean.request.play.UpdateMyHandicapModeRequestData
import com.selvoza.golf.common.bean.request.play.UpdateMyHandicapModeResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.BaseWebActivity
import com.raldalin.i8birdies.api.ActivityApiCallback
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.api.RetryableApiCallback
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.summary.SummaryActivity
import com.raldalin.i8birdies.scoring.toRoundBrief
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.selvoza.framework.event.EventBus
import com.raldalin.i8birdies.R.color as ColorRes
import com.raldalin.i8birdies.R.style as ThemeIds
import java.text.DecimalFormat
import kotlin.math.abs

/**
 * Dialog to show current handicap update.
 */
class HdcpUpdatedDialog(
    val activity: BaseActivity,
    val scoringContext: ScoringContext,
    val roundHandicap: RoundHandicap2,
    val playerHandicap: PlayerHandicap
) :
    BottomSheetDialog(activity, ThemeIds.bottomSheetDialog) {

    /**
     * Log tag used when the status chip is tapped, so the log entry can be matched to the hosting
     * activity.
     */
    val tag = "I8BirdiesHdcpUpdatedDialog"

    /**
     * The content view is built and attached in the constructor, so the sheet is ready to show as
     * soon as the dialog exists; setupBottomSheet receives both the dialog and that view.
     */
    init {
        val contentView = HdcpContentView(context)
        setContentView(contentView)
        setupBottomSheet(this, contentView)
    }

    /**
     * Inner class so it can reach the dialog's activity, round data and dismiss; it also listens
     * on the event bus for the three event names handled in onEvent.
     */
    inner class HdcpContentView(context: Context) :
        LinearLayout(context), EventBus.EventListener {
        /**
         * Inflated with attachToParent set to true, so the card layout becomes a child of this
         * LinearLayout.
         */
        private val binding = HdcpCardBinding.inflate(inflaterOf(), this, true)

        init {
            with(binding) {
                imageView.setOnClickListener { this@HdcpUpdatedDialog.dismiss() }
                tvHdcpDiff.applyTypefaceStyle()
                // Tapping the badge runs the history request again, which is how the user recovers
                // after onError has shown the retry layout.
                badgeText.setOnClickListener { loadHistory() }
                layoutHdcpInfo.setOnClickListener {
                    StatisticsUtil.trackHandicapSupportClick()
                    BaseWebActivity.startFullscreenWebPage(
                        activity,
                        AppUtil.getString(ResourceIds4.handicapInfoUrl),
                        false
                    )
                }
            }

            // Views are filled from the constructor arguments before any network data arrives; the
            // history success path calls refreshViews again.
            refreshViews()

            SummaryActivity.markSectionShown("handicap")

            // History is only requested when the player already has a handicap; without one,
            // refreshViews hides the graph section anyway.
            EventBus.register("EVENT_MY_NAMECARD_UPDATED", this)
            EventBus.register("EVENT_ROUND_EXCLUDE_CHANGED", this)
            EventBus.register("EVENT_ROUND_HOLE_CHANGED", this)
            // Load round handicap history
            if (!Strings.isNullOrEmpty(playerHandicap.handicap)) loadHistory()
        }

        // Shown again, the dialog hears the events again; dismissed, the bus no longer keeps it.
        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            EventBus.register("EVENT_MY_NAMECARD_UPDATED", this)
            EventBus.register("EVENT_ROUND_EXCLUDE_CHANGED", this)
            EventBus.register("EVENT_ROUND_HOLE_CHANGED", this)
        }

        /**
         * Mirrors onAttachedToWindow for the same three event names; any name left out here would
         * stay registered with the bus.
         */
        override fun onDetachedFromWindow() {
            EventBus.unregister("EVENT_MY_NAMECARD_UPDATED", this)
            EventBus.unregister("EVENT_ROUND_EXCLUDE_CHANGED", this)
            EventBus.unregister("EVENT_ROUND_HOLE_CHANGED", this)
            super.onDetachedFromWindow()
        }

        /**
         * Requests the handicap history for this round, keyed by the round id and the sharer's
         * user id, and switches the graph area between loading, graph and retry states. Before
         * submitting, the progress view and the retry layout get the opposite flags to the ones
         * onError sets, so a retry started from the badge begins in the loading state.
         */
        fun loadHistory() {
            val requestData = GetRoundHandicap2HistoryRequestData()
            requestData.roundId = scoringContext.round.id
            requestData.userId = scoringContext.sharerId
            with(RequestMerger.instance) {
                val request = CommonApiRequestUtil.createRequest(requestData)
                with(binding) {
                    viewProgress.setInvisibleOrShow(false)
                    retryLayout.setInvisibleOrShow(true)
                }
                // onSuccess redraws the whole card and then hands the histories to handicapView;
                // onError keeps the base behaviour through super and then flips the three views to
                // show the retry layout.
                submit(request, object : RetryableApiCallback(null, null) {
                    override fun onSuccess(request: ApiRequest, response: ApiResponse) {
                        // The cast holds because this callback only receives the response to the
                        // history request built above.
                        val apiResponseData = response.apiResponseData as GetRoundHandicap2HistoryResponseData
                        with(binding) {
                            refreshViews()
                            handicapView.setRoundHandicaps(
                                apiResponseData.histories,
                                scoringContext.round
                            )
                            // The label is only set for a non-empty list; with a null or empty
                            // list the previous label text stays. For 5 histories the plural
                            // resource gets countedRounds(5) and 5, and for exactly 1 the singular
                            // resource is used.
                            apiResponseData.histories?.let {
                                if (!it.isEmpty()) {
                                    val size = it.size
                                    labelText.setText(
                                        AppUtil.getFormattedString(
                                            if (size == 1) ResourceIds4.roundsCountOne else ResourceIds4.roundsCountOther,
                                            PlayerRoundRules.countedRounds(size),
                                            size
                                        )
                                    )
                                }
                            }
                            // No handicap yet: hide the history section
                            if (Strings.isNullOrEmpty(playerHandicap.handicap)) {
                                layoutGraph.setVisible(false)
                                retryLayout.setVisible(false)
                                viewProgress.setVisible(false)
                            } else { // show the history graph
                                layoutGraph.setInvisibleOrShow(false)
                                retryLayout.setInvisibleOrShow(true)
                                viewProgress.setInvisibleOrShow(true)
                            }
                        }
                    }

                    override fun onError(request: ApiRequest, exception: AbsException) {
                        super.onError(request, exception)
                        with(binding) {
                            layoutGraph.setInvisibleOrShow(true)
                            retryLayout.setInvisibleOrShow(false)
                            viewProgress.setInvisibleOrShow(true)
                        }
                    }
                })
            }
        }

        /**
         * Sends the mode change through the shared RequestMerger; the callback holds this dialog
         * so it can close it once the new name card is saved.
         */
        fun updateHandicapMode(handicapMode: HandicapMode) {
            CommonApiRequestUtil.createRequest(
                UpdateMyHandicapModeRequestData(handicapMode)
            ).let { apiRequest ->
                RequestMerger.instance.submit(
                    apiRequest,
                    UpdateModeCallback(this@HdcpUpdatedDialog)
                )
            }
        }

        /**
         * Rebuilds every part of the card from playerHandicap, roundHandicap and the current user
         * state. It runs from the constructor, after history loads and on name-card updates, so
         * each call sets text, visibility and listeners from scratch rather than relying on
         * earlier state.
         */
        fun refreshViews() {
            with(binding) {
                // tvHdcpTo always receives the current handicap text, even in branches that later
                // hide it.
                tvHdcpTo.text = AppUtil.normalizeNumberText(playerHandicap.handicap)
                // The from/to comparison is only shown when a handicap exists and the round is
                // eligible. Otherwise the else branch hides the comparison and the graph, and
                // shows the description only when there is no handicap at all.
                if (!Strings.isNullOrEmpty(playerHandicap.handicap) && roundHandicap.isEligible) {
                    tvHdcpDesc.setVisible(false)
                    // With no differential there is nothing to compare, so only the from field
                    // shows the current handicap.
                    if (Strings.isNullOrEmpty(playerHandicap.differential)) {
                        tvHdcpFrom.text = AppUtil.normalizeNumberText(playerHandicap.handicap)
                        layoutDiff.setVisible(false)
                        tvHdcpTo.setVisible(false)
                    } else {
                        val differentialFloat = playerHandicap.differential.toFloat()
                        // This is a nonzero check. The old value is the handicap minus the
                        // differential: "12.4" with a differential of "-1.3" gives 13.7 as from,
                        // "1.3" as the change, the included colour and the down icon. A
                        // differential of "2.0" on "14.0" gives 12.0 as from, the excluded colour
                        // and the up icon.
                        if (differentialFloat > 0 || differentialFloat < 0) {
                            tvHdcpFrom.text =
                                AppUtil.formatFloatOrNA(
                                    playerHandicap.handicap.toFloat() -
                                            differentialFloat
                                )
                            layoutDiff.setVisible(true)
                            tvHdcpTo.setVisible(true)

                            // The pattern keeps one decimal and at least one integer digit, so 0.5
                            // shows as "0.5". The sign is dropped by abs and is shown through the
                            // icon and colour instead.
                            tvHdcpDiff.text =
                                DecimalFormat("#0.0").format(abs(differentialFloat))
                            tvHdcpDiff.setTextColor(
                                AppUtil.getColor(if (differentialFloat < 0) ColorRes.includedText else ColorRes.excludedText)
                            )
                            tvHdcpDiff.setCompoundDrawablesWithIntrinsicBounds(
                                if (differentialFloat < 0)
                                    ResourceIds.icHandicapDown else
                                    ResourceIds.icHandicapUp,
                                0,
                                0,
                                0
                            )
                        } else {
                            // A zero differential means no change, so from equals the current
                            // handicap and the change label is hidden while both values stay
                            // visible.
                            tvHdcpFrom.text = AppUtil.normalizeNumberText(playerHandicap.handicap)
                            tvHdcpDiff.setVisible(false)
                            tvHdcpTo.setVisible(true)
                        }
                    }
                } else {
                    tvHdcpFrom.setVisible(false)
                    layoutDiff.setVisible(false)
                    layoutGraph.setVisible(false)
                    retryLayout.setVisible(false)
                    viewProgress.setVisible(false)
                    tvHdcpDesc.setVisible(Strings.isNullOrEmpty(playerHandicap.handicap))
                }

                // A manual exclusion recorded on the round overrides the server's inclusion
                // status, so both the chip and the manual-entry rule below see MANUAL_EXCLUDED.
                val inclusionStatus =
                    if (RoundUtil.isRoundExcluded(scoringContext.round)) RoundHandicap2.InclusionStatus.MANUAL_EXCLUDED
                    else roundHandicap.inclusionStatus

                // Any status outside these three leaves the chip as the layout or an earlier call
                // left it.
                when (inclusionStatus) {
                    // An eligible round can still be excluded from the handicap calculation;
                    // isHandicapExcluded picks between the excluded and included sets of text,
                    // colours and icon.
                    RoundHandicap2.InclusionStatus.ELIGIBLE -> {
                        tvHdcpStatus.text = AppUtil.getString(
                            if (RoundUtil.isHandicapExcluded(roundHandicap))
                                ResourceIds4.statusExcluded else ResourceIds4.statusIncluded
                        )
                        tvHdcpStatus.setTextColor(
                            AppUtil.getColor(if (RoundUtil.isHandicapExcluded(roundHandicap)) ColorRes.excludedText else ColorRes.includedText)
                        )
                        tvHdcpStatus.setBackgroundColor(
                            AppUtil.getColor(if (RoundUtil.isHandicapExcluded(roundHandicap)) ColorRes.excludedBackground else ColorRes.includedBackground)
                        )
                        tvHdcpStatus.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            if (RoundUtil.isHandicapExcluded(roundHandicap))
                                ResourceIds.icStatusExcluded else ResourceIds.icStatusIncluded,
                            0
                        )
                    }
                    RoundHandicap2.InclusionStatus.NOT_ELIGIBLE -> {
                        tvHdcpStatus.text = AppUtil.getString(ResourceIds4.statusNotEligible)
                        tvHdcpStatus.setTextColor(AppUtil.getColor(ColorRes.excludedText))
                        tvHdcpStatus.setBackgroundColor(AppUtil.getColor(ColorRes.excludedBackground))
                        tvHdcpStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, ResourceIds.icStatusExcluded, 0)
                    }
                    RoundHandicap2.InclusionStatus.MANUAL_EXCLUDED -> {
                        tvHdcpStatus.text = AppUtil.getString(ResourceIds4.statusManuallyExcluded)
                        tvHdcpStatus.setTextColor(AppUtil.getColor(ColorRes.excludedText))
                        tvHdcpStatus.setBackgroundColor(AppUtil.getColor(ColorRes.excludedBackground))
                        tvHdcpStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, ResourceIds.icStatusExcluded, 0)
                    }
                    else -> {}
                }

                // The statistics context is set to During_Play before the exclusion dialog opens,
                // so tracking inside that dialog records where it was opened from.
                tvHdcpStatus.setOnClickListener {
                    JkLog.logInfo(this@HdcpUpdatedDialog.tag, "Activity=$activity")
                    StatisticsUtil.trackRoundStatusClick()
                    StatisticsUtil.includeRoundHdcpContext =
                        StatisticsUtil.IncludeRoundHdcpContext.During_Play
                    ExcludeRoundDialog(
                        activity,
                        toRoundBrief(scoringContext.round),
                        roundHandicap
                    )
                        .setTitleRes(ResourceIds4.excludeRoundTitle)
                        .build().show()
                }

                // For a shared round the sharer's id is used, falling back to the signed-in user.
                // Subscription is checked for that id, while the handicap mode always comes from
                // the signed-in user.
                val userId = scoringContext.sharerId ?: UserManager.instance.userId
                val useI8BirdiesHandicap = UserManager.instance.usesI8BirdiesHandicap()
                val subscribedPlayer = isPlayerSubscribed(userId)

                // The info link and the status chip are shown only for subscribed players.
                layoutHdcpInfo.setVisibleOrGone(subscribedPlayer)
                tvHdcpStatus.setVisibleOrGone(subscribedPlayer)

                // Subscribed players not yet on the I8BIRDIES mode get a switch button; the
                // request's success callback then closes the sheet.
                if (subscribedPlayer && !useI8BirdiesHandicap) {
                    // offer switching to the I8BIRDIES handicap mode
                    tvConfirm.setText(ResourceIds4.switchHandicapMode)
                    tvConfirm.setClickAction {
                        updateHandicapMode(HandicapMode.I8BIRDIES)
                    }
                } else { // otherwise the button only closes the dialog
                    tvConfirm.setText(ResourceIds4.done)
                    tvConfirm.setClickAction {
                        dismiss()
                    }
                }

                // determine whether to show manual handicap entry
                if (!subscribedPlayer ||
                    useI8BirdiesHandicap && inclusionStatus != RoundHandicap2.InclusionStatus.ELIGIBLE) {
                    // && binds tighter than ||, so the link is hidden for non-subscribers and for
                    // subscribers on the I8BIRDIES mode whose round is not ELIGIBLE. For example,
                    // a subscriber on I8BIRDIES with a MANUAL_EXCLUDED round sees no link, while a
                    // subscriber on another mode always sees it.
                    tvKeepCurrentHdcp.setVisible(false)
                } else {
                    tvKeepCurrentHdcp.setVisible(true)
                }

                // The manual handicap comes from the stored name card, which is why
                // EVENT_MY_NAMECARD_UPDATED triggers refreshViews.
                val manualHandicap = UserManager.instance.nameCard?.manualHandicap
                val manualHandicapNormalized = AppUtil.normalizeNumberText(manualHandicap)
                val manualHandicapStr = AppUtil.getFormattedString(ResourceIds4.keepManualHandicap, manualHandicapNormalized)

                // The span gives the primary colour to the first occurrence of the normalized
                // number inside the formatted sentence; SPAN_INCLUSIVE_EXCLUSIVE only matters if
                // the text is later edited.
                val firstIndex = manualHandicapStr.indexOf(manualHandicapNormalized)
                val lastIndex = firstIndex + manualHandicapNormalized.length
                val spannableString = SpannableString(manualHandicapStr)
                spannableString.setSpan(
                    ForegroundColorSpan(AppUtil.colorPrimary),
                    firstIndex,
                    lastIndex,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // Users on the I8BIRDIES mode get a plain link for managing round inclusion;
                // everyone else sees the sentence with the coloured manual handicap.
                tvKeepCurrentHdcp.text =
                    when {
                        useI8BirdiesHandicap -> AppUtil.getString(ResourceIds4.manageRoundInclusion)
                        else -> spannableString
                    }

                // The tap action follows the same mode test as the text. It either opens the
                // exclusion dialog or just closes the sheet, keeping the manual handicap.
                tvKeepCurrentHdcp.setOnClickListener {
                    when {
                        useI8BirdiesHandicap -> {
                            ExcludeRoundDialog(
                                activity,
                                toRoundBrief(scoringContext.round),
                                roundHandicap
                            )
                                .setTitleRes(ResourceIds4.excludeRoundTitle)
                                .build().show()
                        }
                        else -> dismiss()
                    }

                }
            }
        }

        /**
         * Name-card updates only redraw. Exclusion or hole changes close the sheet, because its
         * values come from the constructor arguments and no longer match the round. The window,
         * isShowing and activity checks stop dismiss from running when the sheet is not on screen
         * or its activity is finishing or destroyed.
         */
        override fun onEvent(event: String?, extra: Bundle?) {
            when (event) {
                "EVENT_MY_NAMECARD_UPDATED",
                -> {
                    refreshViews()
                }
                "EVENT_ROUND_EXCLUDE_CHANGED",
                "EVENT_ROUND_HOLE_CHANGED",
                -> {
                    window?.let {
                        if (isShowing && !activity.isFinishing && !activity.isDestroyed) {
                            dismiss()
                        }
                    }
                }
            }
        }

        /**
         * Keeps an explicit reference to the outer dialog so it can close it after saving.
         */
        private inner class UpdateModeCallback(
            private val dialog: HdcpUpdatedDialog
        ) : ActivityApiCallback() {
            override fun onSuccess(
                request: ApiRequest,
                response: ApiResponse
            ) {
                (response.apiResponseData as UpdateMyHandicapModeResponseData).let {
                    // The name card is saved before dismissing, so the new mode is stored even
                    // though this view then goes away.
                    saveNameCard(it.nameCard)
                    dialog.dismiss()
                }
            }
        }
    }
}

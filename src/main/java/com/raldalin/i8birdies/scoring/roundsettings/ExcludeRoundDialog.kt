/*
 * Builds a bottom-half sheet that shows the current player's round card for a scoring context,
 * with an optional prompt row beneath it. The setters are chained before the dialog is built.
 * hideHeader is read when the lazily created views are first inflated, so it decides whether the
 * prompt is attached and whether the card's confirm and cancel controls are shown. The card view
 * fetches the round handicap, writes it into the shared ScoringContext and redraws. It fetches
 * again whenever the round-exclude event arrives on the event bus. The confirm and cancel
 * listeners receive the dialog after dismiss() has been requested.
 */
package com.raldalin.i8birdies.scoring.roundsettings

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import app.ui.binding.RoundCardBinding
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.golf.common.bean.domain.round.RoundBriefBuilder
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.play.GetPlayerRoundHandicapRequestData
import com.selvoza.golf.common.bean.request.play.GetPlayerRoundHandicapResponseData
import com.raldalin.i8birdies.api.ActivityApiCallback
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.dialog.base.AnimatedDialog
import com.raldalin.i8birdies.dialog.base.BottomHalfDialog
import com.raldalin.i8birdies.dialog.base.DialogBuilder
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.premium.TipCardManager
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.stats.strokegained.StrokeGainedStats
import com.raldalin.i8birdies.scoring.currentPlayerIndex
import com.raldalin.i8birdies.view.BaseLinearLayout
import app.event.EventBus2
import com.raldalin.i8birdies.R

class ExcludeRoundDialog(context: Context, val scoringContext: ScoringContext) : DialogBuilder<BottomHalfDialog>(context) {
    /**
     * There is one sheet instance per builder, and both createDialog and dismiss act on it, so
     * dismissing from an inner view closes the same dialog that was shown.
     */
    private val sheetDialog by lazy { BottomHalfDialog(context) }
    private val excludeView by lazy { ExcludeRoundView(context) }
    private val promptView by lazy { OutsideRoundPromptView(context) }
    /**
     * Must be set before the views are created, because createBottomView and
     * ExcludeRoundView.initView read it; changing it afterwards has no effect on views already
     * built.
     */
    private var hideHeader: Boolean = false
    private var onConfirmListener: ((AnimatedDialog) -> Unit)? = null
    private var onCancelListener: ((AnimatedDialog) -> Unit)? = null

    override fun getOnShowListener(): DialogInterface.OnShowListener {
        // Notifies the card view first, then forwards to the base listener when the base class
        // supplies one.
        return DialogInterface.OnShowListener { dialogInterface ->
            excludeView.onDialogShown()
            super.getOnShowListener()?.onShow(dialogInterface)
        }
    }

    override fun createDialog(context: Context): BottomHalfDialog = sheetDialog.also {
        sheetDialog.enableWindowOffset()
        // The confirm listener also runs from the sheet's dismiss callback, so it is invoked with
        // the dismissed dialog on this path as well as from the confirm click.
        sheetDialog.setDismissListener(object : AnimatedDialog.DismissListener {
            override fun onDismissed(dialog: AnimatedDialog) {
                onConfirmListener?.invoke(dialog)
            }
        })
    }

    fun setHideHeader(hide: Boolean): ExcludeRoundDialog {
        hideHeader = hide
        return this
    }

    fun setOnConfirmListener(listener: (AnimatedDialog) -> Unit): ExcludeRoundDialog {
        this.onConfirmListener = listener
        return this
    }

    fun setOnCancelListener(listener: (AnimatedDialog) -> Unit): ExcludeRoundDialog {
        this.onCancelListener = listener
        return this
    }

    /**
     * The prompt is attached only when the header is not hidden; returning null leaves the sheet
     * with the card alone.
     */
    override fun createBottomView(context: Context): View? = if (!hideHeader) promptView else null

    override fun createContentView(context: Context): View = excludeView

    private fun dismiss() {
        sheetDialog.dismiss()
    }

    private inner class OutsideRoundPromptView
    constructor(context: Context,
                attrs: AttributeSet? = null,
                defStyleAttr: Int = 0)
    : BaseLinearLayout(context, attrs, defStyleAttr) {

        override fun initView(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) {
            View.inflate(context, R.layout.exclude_round_hidden_prompt, this)
            val exclude = findViewById<View>(R.id.exclude)
            // Closes the sheet, then reports a cancel with the dialog from getDialog().
            exclude.setOnClickListener {
                dismiss()
                onCancelListener?.invoke(getDialog())
            }
        }
    }

    inner class ExcludeRoundView
    constructor(context: Context,
                attrs: AttributeSet? = null,
                defStyleAttr: Int = 0)
    : BaseLinearLayout(context, attrs, defStyleAttr), EventBus2.EventListener {

        private lateinit var binding: RoundCardBinding

        override fun initView(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) {
            binding = RoundCardBinding.inflate(inflaterOf(this), this, true)

            // In hidden-header mode the value text and content row are shown, the caption acts as
            // confirm and the title acts as cancel. Otherwise these controls keep their layout
            // defaults and get no listeners here.
            if (hideHeader) {
                binding.valueText.visibility = View.VISIBLE
                binding.contentRow.visibility = View.VISIBLE

                binding.captionText.setOnClickListener {
                    dismiss()
                    onConfirmListener?.invoke(getDialog())

                    // After confirming, the OUTSIDE_ROUND tip scenario is triggered.
                    TipCardManager.triggerScenario(TipCardManager.Scenario.OUTSIDE_ROUND)
                }
                binding.titleText.setOnClickListener {
                    dismiss()
                    onCancelListener?.invoke(getDialog())
                }
            }

            // While this view is registered, every exclude-changed event re-fetches the handicap.
            EventBus2.RoundEventBusRegistry.register("EVENT_ROUND_EXCLUDE_CHANGED", this)

            // Draws the card at once from whatever handicap the context already holds, then
            // redraws it when the request returns.
            refreshRoundCard()
            loadRoundHandicap(scoringContext)
        }

        fun onDialogShown() {
        }

        override fun onEvent(eventName: String?, extra: Bundle?) {
            when (eventName) {
                "EVENT_ROUND_EXCLUDE_CHANGED" -> loadRoundHandicap(scoringContext)
            }
        }

        private fun loadRoundHandicap(scoringContext: ScoringContext) {
            // Without a round id there is nothing to request, so the card keeps its current
            // values.
            if (scoringContext.round.id == null) {
                return
            }

            val r = GetPlayerRoundHandicapRequestData(scoringContext.round.id)
            // A shared round is looked up for its sharer; otherwise the lookup is for the
            // signed-in user.
            r.playerId = scoringContext.sharerId ?: UserManager.instance.userId
            val req = CommonApiRequestUtil.createRequest(r)
            RequestMerger.instance.submit(req, object : ActivityApiCallback() {
                override fun onSuccess(request: ApiRequest, response: ApiResponse) {
                    val resp = response.apiResponseData as GetPlayerRoundHandicapResponseData
                    // A null playerRoundHandicap leaves the context and the card untouched.
                    // Otherwise all three values are stored on the shared context before
                    // redrawing, so other readers of scoringContext see them too.
                    resp.playerRoundHandicap?.let {
                        scoringContext.roundHandicap = it.roundHandicap
                        scoringContext.playerHandicap = it.playerHandicap
                        scoringContext.isLatestEligible = resp.isLatestEligible
                        refreshRoundCard()
                    }
                }
            })
        }

        fun refreshRoundCard() {
            val playerIndex = scoringContext.currentPlayerIndex()
            val playerId = scoringContext.round?.getPlayerId(playerIndex)
            val brief = RoundBriefBuilder.toBrief(playerIndex, scoringContext.round, scoringContext.tournament, null, null,
                    null, scoringContext.roundHandicap, null, StrokeGainedStats.currentSetting(), null)
            // Both the player id and the brief are required; if either is null the call throws
            // IllegalArgumentException, including when the context has no round.
            if (playerId == null || brief == null) {
                throw IllegalArgumentException("Missing argument")
            }
            val lifecycleOwner = tActivity
            binding.card.bind(lifecycleOwner.lifecycle, playerId as UserId, brief, null, true)
            // The card is display-only inside the sheet.
            binding.card.isClickable = false
        }
    }
}

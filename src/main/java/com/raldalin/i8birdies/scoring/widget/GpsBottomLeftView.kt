/*
 * Builds the results side panel of the GPS map screen: init inflates the map layout and one row
 * per results tool, and binds the fixed click handlers. Hole, scoring context and scoring state
 * arrive through the three listener callbacks, which store the value and call refresh to recompute
 * visibility, labels and the games money line from that stored state. Until a scoring context with
 * a round arrives, refresh keeps the result layout hidden and most click handlers return without
 * acting. The companion handlers read the view's current context when the click happens, and
 * RoundUploadCallback reports a tournament-mode upload back to the user.
 */
package com.raldalin.i8birdies.scoring.widget

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import app.view.findActivity
import app.dialog3.toPixels
import app.elevation.DigitalCaddyHelper
import app.scoring.ScoringContextListener
import app.resources.ResourceIds
import app.resources.ResourceIds2
import app.resources.ResourceIds4
import app.resources.appendColoredResourceSized as appendColoredResourceWithIcon
import app.resources.appendColoredSpan
import app.resources.appendDrawable as appendIcon
import app.resources.configValueV2
import app.resources.setDebouncedClick
import app.round.dialog.SixesDialog
import app.round.dialog.TournamentModeDialog
import app.ui.binding.FrameListItemBinding
import app.ui.binding.MapGameBinding
import app.view.dpToPxInt
import app.view.isVisible
import app.view.setGone
import app.view.setVisible
import app.view.setVisibleOrGone

import activityresult.isScrambleWithSetting

import com.selvoza.framework.setGoneOrShow
import app.view.setVisible
import com.selvoza.framework.view.RoundedImageView
import com.selvoza.golf.common.bean.domain.game.result.SixesResult
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.round.Round
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData
import com.selvoza.golf.common.bean.request.play.UpdateRounds2ResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.DialogProgressIndicator
import com.raldalin.i8birdies.digitalcaddy.gps.view.MapView
import com.raldalin.i8birdies.manager.RoundManager
import com.raldalin.i8birdies.manager.upload.RoundMutatorUploadTask
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.HoleChangeListener
import com.raldalin.i8birdies.scoring.ScoringState
import com.raldalin.i8birdies.scoring.ScoringStateListener
import com.raldalin.i8birdies.scoring.getFirstSixesGame
import com.raldalin.i8birdies.scoring.getGameResult
import com.raldalin.i8birdies.scoring.getRawHoleIndex
import com.raldalin.i8birdies.scoring.getSelectedPlayerIndex
import com.raldalin.i8birdies.scoring.hasAnyStrokes
import com.raldalin.i8birdies.scoring.isUsgaTournamentMode
import com.raldalin.i8birdies.scoring.panel.formatSignedMoney
import com.raldalin.i8birdies.scoring.panel.getMoneyColorForInt
import com.raldalin.i8birdies.scoring.scorecard.ScorecardActivity
import com.raldalin.i8birdies.scoring.strokegained.StrokeGainedUtil
import com.raldalin.i8birdies.scoring.strokegained.smarttracking.SmartTracking
import com.raldalin.i8birdies.scoring.widget.tools.ScoringTool
import com.raldalin.i8birdies.scoring.widget.tools.ScoringToolPanelUtil
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.ToastUtil

class GpsBottomLeftView @JvmOverloads 
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), ScoringStateListener, HoleChangeListener, ScoringContextListener {
    private val inflater: LayoutInflater
    val viewBinding: MapGameBinding
    // The cast fails unless the view sits inside an OverlayTrackingActivity; resolved on first
    // use, not during construction.
    private val activity: OverlayTrackingActivity by lazy { resolveActivity(context) }
    
    // Insertion-ordered so refresh walks the rows in the order they were created.
    private val toolViews: MutableMap<ScoringTool, FrameListItemBinding> = LinkedHashMap<ScoringTool, FrameListItemBinding>()
    // Lazy caches its first result, so if no map view is found at first access this stays null for
    // the view's lifetime.
    private val mapView: MapView? by lazy { resolveMapView(this) }
    
    private var scoringState: ScoringState = ScoringState.SCORING
    private var scoringContext: ScoringContext? = null
    private var holeIndex = 0
    
    init {
        this.inflater = LayoutInflater.from(context)
        this.viewBinding = MapGameBinding.inflate(this.inflater, this, true)
        setDividerDrawable(AppUtil.getDrawableSafely(ResourceIds.panel_divider))
        setShowDividers(SHOW_DIVIDER_MIDDLE)
        setOrientation(VERTICAL)

        // Rows are inserted at index 0, so they appear in reverse of the tool list order; the
        // scorecard tool is skipped because the whole results layout already opens the scorecard.
        for (scoringTool in ScoringToolPanelUtil.getResultsTools()) {
            if (scoringTool != ScoringTool.Results_Scorecard) {
                val itemBinding = FrameListItemBinding.inflate(this.inflater)

                itemBinding.icon.setImageResource(scoringTool.iconResId)
                itemBinding.itemTitleTv.setText(scoringTool.titleResId)
                setVisible(itemBinding.itemContentTv, false)
                // The Leaderboards row shows only its icon, with no title.
                setVisible(itemBinding.itemTitleTv, scoringTool != ScoringTool.Results_Leaderboards)
                setDebouncedClick(itemBinding.root) { onToolClicked(this, scoringTool, it) }
                
                this.viewBinding.resultToolsLayout.addView(itemBinding.root, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 60.toPixels()))
                this.toolViews.put(scoringTool, itemBinding)
            }
        }
        
        // These handlers are bound once; the tournament-mode, scorecard and sixes handlers act
        // only once a scoring context is stored.
        setDebouncedClick(this.viewBinding.resultsLayout) { openScorecard(this, it) }
        setDebouncedClick(this.viewBinding.sixesGameView) { onSixesClicked(this, it) }
        setDebouncedClick(this.viewBinding.locationLayout) { onLocationClicked(this, it) }
        setDebouncedClick(this.viewBinding.tournamentModeLayout) { onTournamentModeClicked(this, context, it) }
    }
    
    private fun resolveActivity(context: Context) : OverlayTrackingActivity {
        return findActivity(context) as OverlayTrackingActivity
    }
    
    private fun resolveMapView(gpsView: GpsBottomLeftView) : MapView? {
        return ScoringToolPanelUtil.findMapView(gpsView.activity)
    }

    // A repeated hole index is ignored, while context and state changes always refresh.
    override fun onHoleChanged(holeIndex: Int) {
        if (this.holeIndex != holeIndex) {
            this.holeIndex = holeIndex
            refresh()
        }
    }

    override fun onScoringContextChanged(scoringContext: ScoringContext) {
        this.scoringContext = scoringContext
        refresh()
    }

    override fun onScoringStateChanged(scoringState: ScoringState) {
        this.scoringState = scoringState
        refresh()
    }

    // The add-players click listener is attached in refresh, so this only reaches
    // onGroupScoreClicked after refresh has run with a round.
    fun clickAddPlayers() {
        this.viewBinding.addPlayersTool.performClick()
    }

    // Produces the colored label, a newline, then the text in the same color at size 16, with an
    // optional trailing icon.
    private fun buildResultText(resId: Int, text: CharSequence, color: Int, icon: Int? = null) : SpannableStringBuilder {
        var builder = SpannableStringBuilder().appendColoredResourceWithIcon(resId, color).append("\n")
        builder = builder.appendColoredSpan(text.toString(), color, 16)
        if (icon != null) {
            builder.appendIcon(icon)
        }
        return builder
    }

    fun refresh() {
        val scoringContext = this.scoringContext
        val round = scoringContext?.round
        // With no context or round there is nothing to show, so the results block and the
        // stroke-gained button are hidden.
        if (round == null || scoringContext == null) {
            setGone(this.viewBinding.resultLayout)
            setGone(this.viewBinding.strokeGainedListIm)
            return
        }
        setVisible(this.viewBinding.resultLayout)
        bringToFront()
        setVisible(this.viewBinding.tournamentModeLayout, scoringContext.isUsgaTournamentMode)
        // Shown for non-scramble rounds that are in a tournament or have more than one player; a
        // solo round outside a tournament hides it.
        setVisible(this.viewBinding.addPlayersTool, !round.isScrambleWithSetting() && (round.tournamentId != null || round.playerCount > 1))
        this.viewBinding.addPlayersTool.updateForRound(scoringContext)
        // Rebound on every refresh so the handler captures the latest scoring context.
        setDebouncedClick(this.viewBinding.addPlayersTool) { onGroupScoreClicked(this, scoringContext, it) }
        val game = getFirstSixesGame(scoringContext)
        setVisible(this.viewBinding.sixesGameView, game != null)
        // The match view is updated only while a sixes game exists.
        if (this.viewBinding.sixesGameView.isVisible) {
            this.viewBinding.sixesGameView.updateMatch(this.holeIndex, scoringContext)
        }
        
        // True when there is no map view or the map shows its empty state
        val mapEmpty = !(this.mapView?.isEmptyShown == false)
        val strokeGainedView = this.viewBinding.strokeGainedListIm
        // All four conditions must hold; short-circuiting means the stroke records for the current
        // hole are fetched only when the earlier checks pass.
        val showStrokeGained = this.scoringState == ScoringState.SCORING && with(StrokeGainedUtil) { scoringContext.isStrokeGainMode() } && SmartTracking.isAdvancedSettingEnabled()
            && StrokeGainedUtil.getStrokeRecords3(scoringContext, this.holeIndex, 0).isNotEmpty()
        setVisible(strokeGainedView, showStrokeGained)
        setDebouncedClick(strokeGainedView) { onStrokeGainedClicked(strokeGainedView, scoringContext, this, it) }
        
        // Which tools are visible depends on whether the map is empty, the context and the hole.
        val visibleTools = ScoringToolPanelUtil.getVisibleTools(mapEmpty, scoringContext, this.holeIndex)
        val rightLabel = this.viewBinding.rightLabel
        // With strokes entered and the show-score switch on, the left label names the selected
        // player next to the show-score label; otherwise the left label is cleared and the right
        // shows the generic results label.
        if (hasAnyStrokes(scoringContext) && ScoringToolPanelUtil.isSwitchOn(ScoringTool.Settings_Show_Score, scoringContext)) {
            rightLabel.setText(ResourceIds4.show_score_label)
            this.viewBinding.leftLabel.setText(RoundUtil.getPlayerDisplayName(scoringContext, getSelectedPlayerIndex(scoringContext, false)))
            this.viewBinding.leftLabel.setCompoundDrawablePadding(5.dpToPxInt())
        } else {
            this.viewBinding.leftLabel.setText(null as CharSequence?)
            this.viewBinding.leftLabel.setCompoundDrawablePadding(0)
            rightLabel.setText(rightLabel.context.getString(ResourceIds4.results_label))
        }
        
        // Each row is shown only if its tool is in visibleTools, and its divider is toggled by
        // whether it is the last visible tool.
        for ((scoringTool, value) in this.toolViews) {
            setVisible(value.root, visibleTools.contains(scoringTool))
            setGoneOrShow(value.dividerView, scoringTool == visibleTools.last())
            if (scoringTool == ScoringTool.Results_Games) {
                val contentView = value.itemContentTv
                setVisible(contentView, ScoringToolPanelUtil.hasBettingGameForPlayer(scoringContext))
                // Money is the selected player's round total; zero uses the neutral config color,
                // any other amount the color chosen for its sign.
                val totalMoney = scoringContext.roundResult.getTotalMoney(getSelectedPlayerIndex(scoringContext, false))
                var moneyColor = if (totalMoney == 0) configValueV2 else getMoneyColorForInt(
                    totalMoney
                )
                contentView.setText(buildResultText(ResourceIds4.games_label, formatSignedMoney(totalMoney), moneyColor))
            }
            // The icon area gives way to the content text, so a Games row with a betting game
            // shows money instead of its icon.
            setVisible(value.itemIconLayout, !value.itemContentTv.isVisible)
        }
        
        // The tools container collapses when no row is visible.
        setVisibleOrGone(this.viewBinding.resultToolsLayout, this.toolViews.filter { 
            it.value.root.isVisible
        }.isNotEmpty())
    }
    
    // Drives the activity's progress indicator around a mutator upload: show when the block
    // finishes, dismiss when it is sent, with toasts for failures.
    class RoundUploadCallback(activity: DialogProgressIndicator) : RoundMutatorUploadTask.OnBlockMutatorListener {
        private val activity: DialogProgressIndicator
        
        init {
            this.activity = activity
        }
        
        override fun onBlockSent() {
            this.activity.dismiss()
        }

        override fun onBlockRoundFailed(localRoundId: LocalRoundId?) {
            ToastUtil.showToastText(AppUtil.getString(ResourceIds4.round_update_failed))
        }

        override fun onBlockMutatorResult(
            roundMutator: UpdateRounds2RequestData.RoundMutator,
            errorEntry: UpdateRounds2ResponseData.ErrorEntry2?,
            resultEntry: UpdateRounds2ResponseData.ResultEntry2?) {
            if (errorEntry != null) {
                // Only the two already-finished error codes produce a message; other errors and
                // results are ignored.
                if (errorEntry.errorCode === UpdateRounds2ResponseData.ErrorCode.CANCEL_ROUND_ALREADY_FINISHED || errorEntry.errorCode === UpdateRounds2ResponseData.ErrorCode.ROUND_ALREADY_FINISHED) {
                    ToastUtil.showToastResource(ResourceIds4.round_already_finished)
                }
            }
        }

        override fun onBlockFinished() {
            this.activity.show()
        }
    }

    companion object {
        /**
         * Builds a settings mutator stamped with the API time and uploads it for the round's local
         * id; the context must resolve to a BaseActivity whose main presenter receives the
         * progress calls.
         */
        private fun setUsgaTournamentMode(context: Context, round: Round, enable: Boolean) {
            val ofUpdateUseUsgaTournamentMode =
                UpdateRounds2RequestData.UpdateRoundSettingMutator.ofUpdateUseUsgaTournamentMode(
                    AppUtil.getApiTimeB(),
                    enable
                )
            RoundManager.instance.uploadMutator(
                round.localId,
                ofUpdateUseUsgaTournamentMode,
                RoundUploadCallback((findActivity(context) as BaseActivity).mainPresenter)
            )
        }

        /**
         * Opens the tool for the current hole only when a scoring context is stored; otherwise the
         * click is ignored.
         */
        private fun onToolClicked(
            gpsBottomLeftView: GpsBottomLeftView,
            scoringTool: ScoringTool,
            view: View
        ) {
            val scoringContext = gpsBottomLeftView.scoringContext
            if (scoringContext != null) {
                ScoringToolPanelUtil.openTool(
                    scoringTool,
                    gpsBottomLeftView.activity,
                    scoringContext,
                    gpsBottomLeftView.holeIndex,
                    true
                )
            }
        }

        private fun onTournamentModeClicked(
            gpsBottomLeftView: GpsBottomLeftView,
            context: Context,
            view: View
        ) {
            val scoringContext = gpsBottomLeftView.scoringContext ?: return
            val round = scoringContext.round ?: return
            // The dialog starts from the round's current setting and uploads whatever value the
            // user picks.
            TournamentModeDialog(gpsBottomLeftView.activity, round.isUseUsgaTournamentMode) {
                setUsgaTournamentMode(
                    context,
                    round,
                    it
                )
            }.build().show()
        }
        
        private fun openScorecard(gpsBottomLeftView: GpsBottomLeftView, view: View) {
            gpsBottomLeftView.scoringContext?.also {
                ScorecardActivity.launchWithOptions(gpsBottomLeftView.activity, it, gpsBottomLeftView.holeIndex)
            }
        }
        
        private fun onSixesClicked(gpsBottomLeftView: GpsBottomLeftView, view: View) {
            val scoringContext = gpsBottomLeftView.scoringContext ?: return
            val round = scoringContext.round ?: return
            // Returns silently when context, round or a sixes game is missing.
            val game = getFirstSixesGame(scoringContext) ?: return
            val result = getGameResult(scoringContext, game)

            // The result is stored under the round's local id before the dialog opens; the cast
            // requires the first sixes game to yield a SixesResult.
            DigitalCaddyHelper.putSixesResult(round.localId, result as SixesResult)
            SixesDialog(
                gpsBottomLeftView.activity,
                gpsBottomLeftView.holeIndex,
                scoringContext
            ).show()
            // Analytics use the raw hole index derived from the displayed one.
            StatisticsUtil.trackToolEvent(
                getRawHoleIndex(
                    scoringContext,
                    gpsBottomLeftView.holeIndex
                ),
                "Sixes",
                false,
                false,
                scoringContext.round.clubId.id,
                scoringContext.round.courseId.id,
                "map",
                "gps_page",
                "click_results"
            )
        }

        private fun onLocationClicked(gpsBottomLeftView: GpsBottomLeftView, view: View) {
            // Does nothing when no map view was found.
            gpsBottomLeftView.mapView?.recenterMap()
        }
        
        private fun onGroupScoreClicked(gpsBottomLeftView: GpsBottomLeftView, scoringContext: ScoringContext, view: View) {
            // If the activity has no score details view, only the analytics event is sent.
            gpsBottomLeftView.activity.findViewById<ScoreDetailsView>(ResourceIds2.score_details_view)?.show(scoringContext, gpsBottomLeftView.holeIndex)
            StatisticsUtil.trackToolEvent(
                getRawHoleIndex(
                    scoringContext,
                    gpsBottomLeftView.holeIndex
                ),
                "Group Score",
                false,
                false,
                scoringContext.round.clubId.id,
                scoringContext.round.courseId.id,
                "map",
                "gps_page",
                "click_results"
            )
        }

        private fun onStrokeGainedClicked(
            strokeGainedView: View,
            scoringContext: ScoringContext,
            gpsBottomLeftView: GpsBottomLeftView,
            view: View
        ) {
            // Details are shown for the view's current hole, not the hole at the time the handler
            // was bound.
            StrokeGainedUtil.showStrokeGainedDetails(
                strokeGainedView.context,
                scoringContext,
                gpsBottomLeftView.holeIndex
            )
        }
    }

}

/*
 * Shows a bottom sheet with a player's handicap: a card, a chart of handicap history loaded from
 * the server and, when the player is the current user, controls to switch between manual and
 * I8BIRDIES mode, enter a manual handicap or import a past round. The dialog's init creates a
 * HandicapView, whose own init wires the listeners, calls refreshViews and starts loadHistory.
 * Mode and manual-value changes save the updated name card and then call onHandicapUpdateListener
 * with null after a short delay. While attached, the view listens for name-card update events and
 * refreshes its manual-handicap section.
 */
package handicap

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.LinearLayout
import app.ui.binding.HandicapBinding
import app.util2.CollectionUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.common.base.Strings
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setInvisibleOrShow
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.exception.AbsException
import com.selvoza.golf.common.bean.domain.user.Gender
import com.selvoza.golf.common.bean.domain.user.HandicapMode
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.selvoza.golf.common.bean.request.leaderboard2.GetLeaderboard2HomePageResponseData
import com.selvoza.golf.common.bean.request.play.GetRoundHandicap2HistoryRequestData
import com.selvoza.golf.common.bean.request.play.GetRoundHandicap2HistoryResponseData
import com.selvoza.golf.common.bean.request.play.UpdateMyHandicapModeRequestData
import com.selvoza.golf.common.bean.request.play.UpdateMyHandicapModeResponseData
import com.selvoza.golf.common.bean.request.user.UpdateMeRequestData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.api.ActivityApiCallback
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.manager.upload.UpdateMeTask
import com.raldalin.i8birdies.manager.upload.UploadManager
import com.raldalin.i8birdies.profile.activity.RoundHistoryActivity
import com.raldalin.i8birdies.round.summary.SummaryActivity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.view.HandicapInputDialog
import app.view.dpToPxInt
import app.view.getDimensionPixelSizeDefault
import app.view.getString
import app.view.getStringFromContextDefault
import app.event.EventBus2
import app.lifecycle.ActivityTracker
import app.playing.showImportRoundDialog
import app.resources.IdRes
import com.selvoza.framework.StringIds
import app.resources.appendLightSizedText
import app.resources.appendSizedPlainResource
import app.resources.saveNameCard
import app.resources.setupBottomSheet
import resources.sizedSpanLabel
import resources.sizedSpanText
import app.round.ScoringCardHelper
import app.galvatia.PlayerRoundRules
import com.raldalin.i8birdies.R.style as ThemeIds
import app.util.ThreadUtils

/**
 * source only tags the page-open statistics event; onHandicapUpdateListener, when set, is called
 * with null after each saved change and is never passed a response in this class.
 */
class HandicapDialog(
    val activity: BaseActivity,
    val player: NameCard,
    private val source: String = "others",
    val onHandicapUpdateListener: ((GetLeaderboard2HomePageResponseData?) -> Unit)? = null
) : BottomSheetDialog(activity, ThemeIds.bottomSheetDialog) {

    /**
     * Implements EventBus2.EventListener so it can refresh when the current user's name card
     * changes elsewhere.
     */
    inner class HandicapView(context: Context) : LinearLayout(context), EventBus2.EventListener {

        /**
         * Lazy, so the first access in init inflates the layout and attaches it to this view;
         * every later access reuses the same binding.
         */
        private val bind by lazy { HandicapBinding.inflate(inflaterOf(this), this, true) }

        init {
            bind.logo.setOnClickListener { dismiss() }

            // The graph is shown only when the player has a non-empty i8BirdiesHandicap;
            // loadHistory applies the same check again after its response.
            val updateUsingiBirdies = player.i8BirdiesHandicap != null
                    && !Strings.isNullOrEmpty(player.i8BirdiesHandicap)

            bind.valueText.setOnClickListener { RoundHistoryActivity.start(activity, player.id) }
            bind.layoutGraph.setVisible(updateUsingiBirdies)

            // Tapping the badge sends the history request again.
            bind.badgeText.setOnClickListener { loadHistory() }
            // Divider, button row and past-round link appear only when isHandicapTracked holds, so
            // another player's sheet shows no editing controls.
            bind.divider.setVisible(isHandicapTracked())
            bind.buttonRow.visibility = if (isHandicapTracked()) View.VISIBLE else View.GONE
            bind.tvEnterPastRound.setVisible(isHandicapTracked())
            bind.tvEnterPastRound.setText(StringIds.players_add_round)
            bind.tvEnterPastRound.setOnClickListener { v: View? ->
                StatisticsUtil.trackEnterPastRound("handicap_page")
                showImportRoundDialog(activity)
                dismiss()
            }

            // Checked means manual mode: it starts on only for a tracked player whose mode is not
            // I8BIRDIES, and a toggle sends MANUAL or I8BIRDIES to the server only for a tracked
            // player, so for anyone else it does nothing beyond the statistics call.
            bind.slideButton.setChecked(isHandicapTracked() && player.handicapMode != HandicapMode.I8BIRDIES)
            bind.slideButton.setOnCheckedStateChangeListener { checked ->
                StatisticsUtil.trackManualHandicapToggle(checked)
                if (isHandicapTracked()) updateHandicapMode(if (checked) HandicapMode.MANUAL else HandicapMode.I8BIRDIES)
            }
            bind.cardView.showHandicap(player)
            bind.legendView.legendLabelTypeface = null
            bind.legendView.indicatorSize = dpToPxInt(6)
            // Records "handicap" as SummaryActivity's source before any navigation from this sheet
            // can happen.
            SummaryActivity.setSource("handicap")
            refreshViews()

            loadHistory()
        }

        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            // Registration follows the window, so register and unregister stay paired and the
            // listener is removed whenever the view detaches.
            EventBus2.roundEventBusRegistry.register("EVENT_MY_NAMECARD_UPDATED", this)
        }

        override fun onDetachedFromWindow() {
            EventBus2.roundEventBusRegistry.unregister("EVENT_MY_NAMECARD_UPDATED", this)
            super.onDetachedFromWindow()
        }

        private fun showManualHandicapDialog(nameCard: NameCard) {
            // The first time per user, showHandicapHintOnce shows an info dialog and returns true,
            // so the input dialog opens only from the next tap on.
            if (showHandicapHintOnce()) return
            val manualHandicap = nameCard.manualHandicap

            val dialog = HandicapInputDialog(activity)
            dialog.setTitle(StringIds.settings_golf_handicap)
            dialog.setHandicap(manualHandicap)
            dialog.setHint(if (player.gender == Gender.FEMALE) StringIds.settings_handicap_hint_female else StringIds.settings_handicap_hint_male)
            val formatter = ScoringCardHelper.getHandicapFormatter(player.gender)
            dialog.setFormatter(formatter)
            dialog.setOnConfirmListener { simpleHandicap: String? ->
                UserManager.instance.putBooleanUserData("handicapSet", true)
                // Clearing a previously set manual handicap sends "-" instead of the value
                val toAutomatic = !Strings.isNullOrEmpty(manualHandicap) && Strings.isNullOrEmpty(simpleHandicap)
                // Manual and displayed handicap both take the new value, and the name card is
                // saved locally before the upload task is queued.
                nameCard.manualHandicap = simpleHandicap
                nameCard.handicap = simpleHandicap
                saveNameCard(nameCard)
                val data = UpdateMeRequestData()
                data.handicap = if (toAutomatic) "-" else nameCard.manualHandicap
                UploadManager.instance.addTask(UpdateMeTask(data))
                // The listener is posted with a 1200 ms delay instead of being called at once.
                onHandicapUpdateListener?.also { closeLambda -> ThreadUtils.postDelayed({ closeLambda(null) }, 1200L) }
            }
            dialog.show()
        }

        /**
         * Whether the sheet belongs to the current user, per UserManager.isMe2; every editing
         * control and the mode update depend on it.
         */
        private fun isHandicapTracked(): Boolean {
            return UserManager.instance.isMe2(player.id)
        }

        /**
         * Submits the new mode through RequestMerger; only on success is the returned name card
         * saved, player.handicapMode changed and the views refreshed, so a failed request leaves
         * player.handicapMode as it was.
         */
        private fun updateHandicapMode(handicapMode: HandicapMode) {
            val request = CommonApiRequestUtil.createRequest(UpdateMyHandicapModeRequestData(handicapMode))
            RequestMerger.instance.submit(request, object : ActivityApiCallback() {
                override fun onSuccess(request: ApiRequest, response: ApiResponse) {
                    val responseData = response.apiResponseData as UpdateMyHandicapModeResponseData
                    saveNameCard(responseData.nameCard)
                    player.handicapMode = handicapMode
                    refreshViews()
                    // The listener fires with null 200 ms later.
                    onHandicapUpdateListener?.also { closeLambda -> ThreadUtils.postDelayed({ closeLambda(null) }, 200L) }
                }
            })
        }

        /**
         * Only the name-card event registered above triggers a refresh; every other event is
         * ignored.
         */
        override fun onEvent(event: String?, extra: Bundle?) {
            if (event == "EVENT_MY_NAMECARD_UPDATED") {
                refreshViews()
            }
        }

        /**
         * Also the retry action behind the badge: each call sends a new history request for
         * player.id and sets the progress and retry views before the response arrives.
         */
        fun loadHistory() {
            val requestData = GetRoundHandicap2HistoryRequestData().also { it.userId = player.id }
            val request = CommonApiRequestUtil.createRequest(requestData)
            bind.viewProgress.setInvisibleOrShow(false)
            bind.retryLayout.setInvisibleOrShow(true)
            RequestMerger.instance.submit(request, object : ActivityApiCallback() {
                // On error the graph is made invisible, the progress and retry views are given the
                // reverse of the states set when the request started, and the description is
                // hidden.
                override fun onError(request: ApiRequest, exception: AbsException) {
                    super.onError(request, exception)
                    bind.layoutGraph.setInvisibleOrShow(true)
                    bind.retryLayout.setInvisibleOrShow(false)
                    bind.viewProgress.setInvisibleOrShow(true)
                    bind.tvHdcpDesc.setVisible(false)
                }

                override fun onSuccess(request: ApiRequest, response: ApiResponse) {
                    val responseData = response.apiResponseData as GetRoundHandicap2HistoryResponseData
                    // The histories are handed to the chart view before the empty check, so it
                    // gets the list even when it is empty.
                    bind.handicapView.setRoundHandicaps(responseData.histories)
                    if (!CollectionUtils.isEmpty(responseData.histories)) {
                        val roundCnt = responseData.histories.size
                        // The sample count depends only on the round count; the text states
                        // hdcpSampleCnt of roundCnt rounds and uses the singular string only when
                        // roundCnt is 1.
                        val hdcpSampleCnt: Int = PlayerRoundRules.sampleCount(roundCnt)
                        bind.maxText.text = AppUtil.getFormattedString(
                            if (roundCnt == 1) StringIds.stats_handicap_round_info else StringIds.stats_handicap_round_info_plural,
                            hdcpSampleCnt,
                            roundCnt
                        )

                        val legendName = SpannableStringBuilder(sizedSpanText(getString(StringIds.handicap_label), 11))
                        val roundInfo = SpannableStringBuilder(sizedSpanLabel(
                            getStringFromContextDefault(StringIds.handicap_calculation), 11))
                        // The sample number is written only for more than one round; the unit
                        // after it is singular when hdcpSampleCnt is 1, so two rounds with a
                        // sample of one read as "1" plus the singular unit.
                        if (roundCnt > 1) {
                            roundInfo.append(' ').appendLightSizedText(hdcpSampleCnt.toString(), 11)
                        }
                        roundInfo.append(' ')
                            .appendSizedPlainResource(
                                if (hdcpSampleCnt == 1) StringIds.last_x_round else StringIds.last_x_rounds,
                                11
                            )
                        // With histories the legend holds the label and the calculation note, the
                        // note spaced by the dp10 dimension; with none, only the label is set.
                        bind.legendView.setLegend(legendName to -1, roundInfo to getDimensionPixelSizeDefault(IdRes.dp10))
                    } else {
                        bind.legendView.setLegend(SpannableStringBuilder(sizedSpanText(getString(StringIds.handicap_label), 11)) to -1)
                    }

                    // Visibility after success depends on i8BirdiesHandicap, not on the histories:
                    // a player without one gets the description text and no graph, even when
                    // rounds came back.
                    if (player.i8BirdiesHandicap != null && !Strings.isNullOrEmpty(player.i8BirdiesHandicap)) {
                        bind.layoutGraph.setVisible(true)
                        bind.retryLayout.setVisible(false)
                        bind.viewProgress.setVisible(false)
                        bind.tvHdcpDesc.setVisible(false)
                    } else {
                        bind.layoutGraph.setVisible(false)
                        bind.retryLayout.setVisible(false)
                        bind.viewProgress.setVisible(false)
                        bind.tvHdcpDesc.setVisible(true)
                    }
                }
            })
        }

        fun refreshViews() {
            // dualHandicapMode is true for the current user in I8BIRDIES mode; the manual section
            // shows only for the current user in any other mode.
            val dualHandicapMode = isHandicapTracked() && player.handicapMode == HandicapMode.I8BIRDIES
            bind.layoutManualHdcp.setVisible(!dualHandicapMode && isHandicapTracked())
            // The click listener is replaced on every refresh and passes the same player object
            // each time.
            bind.chartContainer.setOnClickListener {
                showManualHandicapDialog(player)
            }
            // Shows the manual handicap even when the section above is hidden.
            bind.minText.text = AppUtil.getDisplayedHandicap(player.manualHandicap)
        }
    }

    companion object {
        /**
         * Stores the handicapHintDialog flag before showing the info dialog, so only the first
         * call per user returns true and shows it; later calls return false and change nothing.
         */
        fun showHandicapHintOnce(): Boolean {
            val userManager = UserManager.instance
            if (!userManager.getBooleanUserData("handicapHintDialog")) {
                userManager.putBooleanUserData("handicapHintDialog", true)
                DialogUtil.showInfoDialog(ActivityTracker.getCurrentActivity())
                return true
            }
            return false
        }
    }

    /**
     * Builds the view with the dialog's context, makes it the content, logs the open with source,
     * and lets setupBottomSheet configure the sheet around that view.
     */
    init {
        val view = HandicapView(context)
        setContentView(view)
        StatisticsUtil.trackOpenHandicapPage(source)
        setupBottomSheet(this, view)
    }
}

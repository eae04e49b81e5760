/*
 * Shows a bottom sheet for adding players to a scoring round. The sheet lists the round's current
 * players, offers a share link and QR code for the round, and has a row that opens the full
 * add-player screen. The companion start chooses between this sheet and that screen from the
 * round's player count and ownership. While open, the dialog registers itself in the activity's
 * overlay tags. Each context change goes through onScoringContextChanged, which stores the context
 * and rebuilds the list that the adapter reads back by index.
 */
package com.raldalin.i8birdies.scoring.roundsettings

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.resources.setDebouncedClick
import app.resources.setupBottomSheet
import app.resources.showDialogWithPriority as showDialog
import app.ui.binding.PlayerItemBinding
import app.ui.binding.ShareInvitationBinding
import app.view.setVisibleOrGone
import app.scoring.ScoringContextListener
import com.annimon.stream.Stream
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvoza.framework.adapter.BindingAdapter
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.addfriends.searchsummary.AddPlayerNewActivity
import com.raldalin.i8birdies.scoring.isNonEnterpriseOwned
import com.raldalin.i8birdies.scoring.setAvatar
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.AppsFlyerUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.R.style as ThemeIds

internal class AddPlayerDialog(
    private val activity: OverlayTrackingActivity,
    scoringContext: ScoringContext
) : BottomSheetDialog(activity, ThemeIds.bottomSheetDialog), ScoringContextListener {
    companion object {
        /**
         * shows add player dialog
         */
        fun show(
            activity: BaseActivity,
            scoringContext: ScoringContext
        ) {
            // The cast requires activity to be an OverlayTrackingActivity; any other BaseActivity
            // throws ClassCastException here.
            activity.showDialog(
                AddPlayerDialog(activity as OverlayTrackingActivity, scoringContext)
            )
            StatisticsUtil.trackAddRoundPlayerPanelView("add_round_player_scorecard")
        }

        /**
         * shows add player dialog for a round with at most one player, or opens add player new activity
         * when the round already has more players
         */
        fun start(
            activity: BaseActivity,
            scoringContext: ScoringContext,
            statisticsContext: String?
        ) {
            // Neither branch runs for a local round with at most one player, or for a round that
            // isNonEnterpriseOwned rejects, so nothing opens in those cases. Example: a non-local
            // round with 1 player opens the sheet, and one with 3 players opens the activity.
            when {
                !RoundUtil.isRoundLocal(scoringContext.round)
                        && scoringContext.isNonEnterpriseOwned()
                        && scoringContext.round.playerCount <= 1 -> {
                    show(activity, scoringContext)
                }
                scoringContext.isNonEnterpriseOwned() && scoringContext.round.playerCount > 1 -> {
                    AddPlayerNewActivity.startWithStatistics(
                        activity,
                        scoringContext.round.localId,
                        statisticsContext
                    )
                }
            }
        }
    }

    private val binding: ShareInvitationBinding = ShareInvitationBinding.inflate(layoutInflater)

    var scoringContext: ScoringContext = scoringContext
        private set

    private val adapter = PlayerAdapter(context)

    /**
     * Reads this.scoringContext at click time, so it uses the latest context stored by
     * onScoringContextChanged rather than the one passed to the constructor.
     */
    private val onAddClick = { _: View ->
        AddPlayerNewActivity.startWithStatistics(
            activity,
            this.scoringContext.round.localId,
            "scoring_panel"
        )
    }

    /**
     * Runs after binding, scoringContext and adapter above are initialised, since it uses all
     * three.
     */
    init {
        setContentView(binding.root)
        setupBottomSheet(this, binding.root)
        activity.overlayTags.add(this)
        // Paired with the add above, so the tag stays in the set only while the sheet is open.
        setOnDismissListener { activity.overlayTags.remove(this) }

        binding.llAddPlayer.setDebouncedClick(onClick = onAddClick)
        binding.playTv.setDebouncedClick { dismiss() }

        binding.shareLinkView.roundQrContext = "add_round_player_scorecard"
        binding.shareLinkView.roundLinkContext = "add_round_player_scorecard"
        binding.shareLinkView.campaign = AppsFlyerUtil.Campain.SCORE_FOR_GROUP
        binding.shareLinkView.setLocalRoundId(scoringContext.round.localId)

        binding.friendList.layoutManager = LinearLayoutManager(binding.friendList.context)
        binding.friendList.adapter = adapter

        // Fills the list and sets the add row's visibility for the initial context; later updates
        // arrive through the listener.
        onScoringContextChanged(scoringContext)
    }

    override fun onScoringContextChanged(scoringContext: ScoringContext) {
        this.scoringContext = scoringContext
        val playerCount = scoringContext.round.playerCount
        // Items are player indices, not ids: playerCount 3 gives [0, 1, 2], and the adapter maps
        // each index back to an id when binding.
        adapter.replaceAll(Stream.range(0, playerCount).toList())
        // Caps the round at five players: with 4 players the add row shows, and with 5 it is gone.
        binding.llAddPlayer.setVisibleOrGone(playerCount < 5)
    }

    override fun show() {
        super.show()
        // Logs on every show of the sheet, in addition to the panel-view tracking done by the
        // companion show.
        StatisticsUtil.logEvent2("add_round_player_scorecard", Bundle())
    }

    private inner class PlayerAdapter internal constructor(context: Context) :
            BindingAdapter<Int>(context) {
        override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding {
            return PlayerItemBinding.inflate(inflater, parent, false)
        }

        override fun onBindItem(viewBinding: ViewBinding, item: Int) {
            val binding = viewBinding as? PlayerItemBinding ?: return
            // A null id marks an empty player slot; its name is drawn in red, and filled slots use
            // the primary colour.
            val playerId = scoringContext.round.getPlayerId(item)
            binding.playerAvatarIm.setAvatar(playerId)
            binding.nameText.text = RoundUtil.getPlayerName(playerId)
            binding.nameText.setTextColor(
                if (playerId == null) Color.RED else AppUtil.colorPrimary
            )
        }
    }
}

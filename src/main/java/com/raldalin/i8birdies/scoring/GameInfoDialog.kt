/*
 * Shows a bottom sheet describing one game, with one button that takes an action and one that
 * closes the sheet. The inner view builds the row once and works out a single flag, which sets the
 * text, both button labels and which action runs. The flag is true only when the game is SIXES and
 * the round's scoring context fails the sixes eligibility check. Either action then dismisses the
 * dialog.
 */
package com.raldalin.i8birdies.scoring

import android.content.Context
import android.widget.LinearLayout
import betting.BettingUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvoza.golf.common.bean.domain.play.Game
import com.raldalin.i8birdies.round.BaseRoundActivity
import com.raldalin.i8birdies.round.GameResources
import com.raldalin.i8birdies.round.betting.BettingGameHelper
import com.raldalin.i8birdies.round.betting.GameListActivity
import app.resources.ResourceIds
import app.view.setDebouncedClickListener
import app.resources.setupBottomSheet
import app.ui.binding.RowItemBinding
import com.raldalin.i8birdies.R.style as ThemeIds

class GameInfoDialog(val activity: BaseRoundActivity, val game: Game) : BottomSheetDialog(activity, ThemeIds.bottomSheetDialog) {

    init {
        // GameInfoView is an inner class, so it can read the dialog's activity and game and call
        // dismiss directly.
        val view = GameInfoView(activity)
        setContentView(view)
        setupBottomSheet(view)
    }

    private inner class GameInfoView(context: Context) : LinearLayout(context) {
        init {
            // attachToRoot is true, so the inflated row becomes a child of this LinearLayout.
            val binding = RowItemBinding.inflate(layoutInflater, this, true)

            val resources = GameResources.getResource(game)
            // Every game other than SIXES gives false here. SIXES gives true only when
            // BettingUtil.isSixesEligible returns false.
            val isSixesAvailable = game == Game.SIXES && !BettingUtil.isSixesEligible(activity.scoringContext)

            binding.iconView.setImageResource(resources.iconResId)
            // When the flag is false, the text is formatted from the game's name and its player
            // count taken from GameResources.
            binding.detailText.text = if (isSixesAvailable) {
                activity.getString(ResourceIds.sixesUnavailableMessage)
            } else {
                activity.getString(ResourceIds.gameDescriptionFormat, resources.name, GameResources.getPlayerCount(game))
            }
            binding.valueBadge.apply {
                setText(if (isSixesAvailable) ResourceIds.openGameList else ResourceIds.openGame)
                // The flag is captured when the view is built and is not checked again on click.
                setDebouncedClickListener { onActionClicked(isSixesAvailable) }
            }
            binding.labelText.apply {
                setText(if (isSixesAvailable) ResourceIds.dismissSixes else ResourceIds.dismissGame)
                setDebouncedClickListener { onDismissClicked() }
            }
        }

        private fun onDismissClicked() {
            dismiss()
        }

        private fun onActionClicked(isSixesAvailable: Boolean) {
            if (isSixesAvailable) {
                // The scoring context is stored on the current activity's intent before the list
                // is started, because GameListActivity.start is given only the activity.
                activity.intent.putExtra("SCORING_CONTEXT", activity.scoringContext)
                GameListActivity.start(activity)
            } else {
                BettingGameHelper.showBettingGame(activity, activity.scoringContext, game)
            }
            // This runs after either branch, so the sheet closes whichever action was taken.
            dismiss()
        }
    }
}

/*
 * Fills the leaderboard variant of the shareable scorecard. It shows the shared score summary, a
 * thru or final label, and one cell per player in the round with an avatar, a name and to-par
 * text. onScoringContextChanged puts the selected player's index first, then builds each cell from
 * the round brief. Cells and weighted spacers are appended to playersLayout in that order.
 */
package com.raldalin.i8birdies.share.widget.scorecard

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import com.selvoza.framework.getStringFormatted
import com.selvoza.framework.inflaterOf
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.framework.view.applyTypefaceStyle
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.raldalin.i8birdies.manager.FeedManager
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.formatScoreText
import com.raldalin.i8birdies.scoring.getRoundBrief
import com.raldalin.i8birdies.scoring.getSelectedPlayerIndex
import com.raldalin.i8birdies.scoring.setAvatar
import com.raldalin.i8birdies.util.AppUtil
import app.ui.binding.ProfileHeaderBinding5
import com.raldalin.i8birdies.R
import resources.applyDefaultStyle
import app.resources.isSubscriptionActive
import app.resources.setTextSizeSp
import com.annimon.stream.Stream
import activityresult.isRoundPlayerHidden

class ScorecardLeaderboardView(context: Context) : ScorecardPlayerView(context) {

    override fun onScoringContextChanged(context: ScoringContext) {
        bindScoreSummary(context)

        val selectedPlayerIndex = context.getSelectedPlayerIndex()
        val brief = context.round.getRoundBrief(selectedPlayerIndex)
        val thru = brief.thru
        // Shows thru only while the round has no finish timestamp and fewer holes than holeCount
        // have been played. Example: thru 9 of 18 with no finish gives thru 9; thru 18 of 18 gives
        // final even without a finish timestamp.
        val spannableString = if (brief.finishTimestamp <= 0 && thru < brief.holeCount) {
            this.getStringFormatted(R.string.thru, thru)
        } else {
            this.getStringFormatted(R.string.thru_final)
        }
        binding.thruText.text = spannableString.applyDefaultStyle()

        binding.playersLayout.setVisible(true)

        // Moves the selected index to the front; remove takes the value, not the position.
        // Example: with 4 players and selected 2, the list 0,1,2,3 becomes 2,0,1,3. With no player
        // ids the selected index is still inserted, and getOrNull below then yields a null id.
        val displayPlayerIndices = Stream.range(0, brief.playerIds.sizeOrZero()).toList()
        // selected player first
        displayPlayerIndices.remove(selectedPlayerIndex)
        displayPlayerIndices.add(0, selectedPlayerIndex)
        displayPlayerIndices.forEachIndexed { index: Int, playerIndex: Int ->
            val playerId = brief.playerIds.getOrNull(playerIndex)
            val player = FeedManager.instance.getPlayer(playerId)

            val cellBinding = ProfileHeaderBinding5.inflate(binding.playersLayout.inflaterOf())
            // Hidden players get a blank avatar and the placeholder name. Other players show their
            // avatar, a subscription badge only for an active NameCard, and a name colored red
            // when the id is null.
            val showUnauthorizedPlayer = context.round.isRoundPlayerHidden(playerIndex, playerId)
            cellBinding.playerNameTv.setTextSizeSp(10)
            cellBinding.toParTv.applyTypefaceStyle()
            if (showUnauthorizedPlayer) {
                cellBinding.playerAvatarIm.setAvatar(null)
                cellBinding.playerNameTv.text = AppUtil.getString(R.string.unauthorized_user)
                cellBinding.playerNameTv.setTextColor(AppUtil.colorSuccess)
            } else {
                cellBinding.playerAvatarIm.setPlayer(player)
                cellBinding.playerAvatarIm.imageView.setSubscriptionInfo(null)
                cellBinding.subscriptionIm.setVisible(
                    player is NameCard && player.isSubscriptionActive())
                cellBinding.playerNameTv.text = RoundUtil.getPlayerName(playerId)
                cellBinding.playerNameTv.setTextColor(
                    if (playerId == null) Color.RED else AppUtil.colorSuccess)
            }
            cellBinding.toParTv.text =
                brief.formatScoreText(playerIndex, 12)

            binding.playersLayout.addView(cellBinding.root, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0f))
            // A weight-10 spacer follows every cell except the last, so the weight-0 cells keep
            // their width and the spacers share the remaining width. With exactly 2 players a
            // spacer also follows the last cell. Example: 3 players give 2 spacers, 2 players give
            // 2, and 1 player gives none.
            if (index < displayPlayerIndices.sizeOrZero() - 1 || displayPlayerIndices.sizeOrZero() == 2) {
                val space = Space(binding.playersLayout.context)
                binding.playersLayout.addView(space, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 10f))
            }
        }
    }
}

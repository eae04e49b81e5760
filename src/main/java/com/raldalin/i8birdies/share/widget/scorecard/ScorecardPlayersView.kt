/*
 * Lists every player of the round as a stacked row in the shareable scorecard, with the selected
 * player first. onScoringContextChanged works out the order, and for each index createPlayerRow
 * builds a row. Each row has an avatar, a name, the score text plus handicap strokes, and its own
 * score layout. Rows share the height of contentLayout equally, with thin dividers between them
 * only for small groups.
 */
package com.raldalin.i8birdies.share.widget.scorecard

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.raldalin.i8birdies.R.color as ColorRes
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.sizeOrZero
import com.selvoza.framework.view.applyTypefaceStyle
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.formatScoreText
import com.raldalin.i8birdies.scoring.getRoundBrief
import com.raldalin.i8birdies.scoring.getSelectedPlayerIndex
import com.raldalin.i8birdies.scoring.setAvatar
import com.raldalin.i8birdies.util.AppUtil
import app.ui.binding.PlayerRowBinding4
import app.ui.binding.RelativeHeaderBinding
import com.raldalin.i8birdies.R
import app.resources.applySizedSpan
import app.round.ScoringCardHelper
import com.annimon.stream.Stream
import app.dialog3.toPixels
import activityresult.isRoundPlayerHidden

class ScorecardPlayersView constructor(context: Context) : ScorecardScoreLayout(context) {

    private val binding: RelativeHeaderBinding = RelativeHeaderBinding.inflate(inflaterOf(), this, true)

    /**
     * Builds one row for the player at index, inflating a fresh binding that shadows the view's
     * own binding.
     */
    private fun createPlayerRow(context: ScoringContext, index: Int): View {
        val brief = context.round.getRoundBrief()
        val playerId = brief.playerIds[index]
        val binding = PlayerRowBinding4.inflate(inflaterOf())

        // A hidden player shows a blank avatar and the placeholder name; otherwise a null id is
        // named in red.
        val showUnauthorizedPlayer = context.round.isRoundPlayerHidden(index, playerId)
        if (showUnauthorizedPlayer) {
            binding.playerAvatarIm.setAvatar(null)
            binding.nameText.text = AppUtil.getString(R.string.unauthorized_user)
            binding.nameText.setTextColor(AppUtil.colorSuccess)
        } else {
            binding.playerAvatarIm.setAvatar(playerId)
            binding.nameText.text = RoundUtil.getPlayerName(playerId)
            binding.nameText.setTextColor(
                if (playerId == null) Color.RED else AppUtil.colorSuccess)
            binding.nameText.applyTypefaceStyle()
        }

        val handicapStroke = ScoringCardHelper.getStroke(context, index, -102)
        // The subtitle is the score text at size 8, followed by the handicap strokes in
        // parentheses, also at size 8.
        binding.subtitleText.text = SpannableStringBuilder(
            brief.formatScoreText(index, 8))
            .append("(${handicapStroke})".applySizedSpan(8))

        var height = 28.toPixels()
        val scoreLayout = binding.root
        // The row's root lays out this player's scores with a height of 28.toPixels().
        scoreLayout.setupScoreLayout(
            context,
            index,
            height,
        )
        return binding.root
    }

    override fun onScoringContextChanged(context: ScoringContext) {
        val selectedPlayerIndex = context.getSelectedPlayerIndex()
        // Puts the selected index first by removing it by value and inserting it at 0. Example:
        // with 3 players and selected 1, the list 0,1,2 becomes 1,0,2.
        val displayPlayerIndices = Stream.range(
            0, context.round.getRoundBrief(selectedPlayerIndex).playerIds.sizeOrZero()).toList()
        // selected player first
        displayPlayerIndices.remove(selectedPlayerIndex)
        displayPlayerIndices.add(0, selectedPlayerIndex)
        // One weight-1 params object is reused for every row, so all rows split the layout evenly.
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            1f,
        )
        displayPlayerIndices.forEachIndexed { index: Int, playerIndex: Int ->
            binding.contentLayout.addView(this.createPlayerRow(context, playerIndex), layoutParams)

            // Adds a 2-pixel divider after each row except the last, and only when there are fewer
            // than 4 players. Example: 3 players get 2 dividers, while 4 players get none.
            if (index < displayPlayerIndices.sizeOrZero() - 1 && displayPlayerIndices.sizeOrZero() < 4) {
                // add line
                val view = View(getContext())

                view.setBackgroundResource(ColorRes.divider)
                binding.contentLayout.addView(view,
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 2, 0f))
            }
        }
    }
}

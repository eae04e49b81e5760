/*
 * Shows a bottom sheet that lists every player of the round, one inflated row each, with the
 * scoring player moved to the top. Tapping a row passes that player's index to the optional
 * listener and dismisses the sheet. Tapping a visible player's avatar opens their profile unless
 * it is the signed-in user. Players the round marks as hidden get a placeholder name and no avatar
 * action.
 */
package com.raldalin.i8birdies.scoring.scorecard

import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import avatar.AvatarLoader
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvoza.golf.common.bean.domain.user.PlayerId
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.profile.PlayerProfileActivity
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.scoringPlayerIndex
import com.raldalin.i8birdies.util.AppUtil
import app.resources.ResourceIds
import com.raldalin.i8birdies.manager.findPlayer
import app.resources.setDebouncedClickListener as onClick
import app.resources.setupBottomSheet
import app.ui.binding.AvatarRowBinding
import app.ui.binding.RoundedInfoRowBinding
import activityresult.isRoundPlayerHidden
import com.annimon.stream.Stream
import com.raldalin.i8birdies.R.style as ThemeIds
import app.view.setFormattedText
import app.view.setGone
import app.view.setVisibleOrGone

class PlayerPickerDialog(
    private val activity: BaseActivity,
    titleResId: Int,
    scoringContext: ScoringContext,
    onPlayerIndexChangedListener: ((Int) -> Unit)?
) : BottomSheetDialog(activity, ThemeIds.bottomSheetDialog) {
    
    private val binding: RoundedInfoRowBinding
    
    companion object {
        
        /**
         * Does nothing for a null id or for the signed-in user's own id, so the sheet stays open
         * in those cases.
         */
        private fun openPlayerProfile(playerId: PlayerId?, dialog: PlayerPickerDialog, view: View) {
            if (playerId != null && playerId != UserManager.instance.getUserId()) {
                PlayerProfileActivity.startProfileActivity(dialog.activity, playerId)
                dialog.dismiss()
            }
        }
        
        private fun notifyPlayerSelected(listener: ((Int) -> Unit)?, 
            playerIndex: Int, dialog: PlayerPickerDialog, view: View) {
            // The sheet is dismissed even when no listener was supplied.
            listener?.invoke(playerIndex)
            dialog.dismiss()
        }
        
        private fun dismissOnClose(dialog: PlayerPickerDialog, view: View) {
            dialog.dismiss()
        }
    }
    
    init {
        binding = RoundedInfoRowBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        val contentView = binding.root
        setupBottomSheet(contentView)
        binding.label.setText(titleResId)
        binding.close.onClick { view -> dismissOnClose(this, view) }
        
        val selectedPlayerIndex = scoringContext.scoringPlayerIndex()
        val topPriorityPlayerIndex = selectedPlayerIndex
        val numPlayers = if (scoringContext.round?.playerIds?.size != null) 
            scoringContext.round.playerIds.size else 0
        // Stream.range excludes its end, so this yields the indices 0 through size − 1.
        val playerIndices = Stream.range(
            0, scoringContext.round.playerIds.size).toList()
        
        // The scoring player's row comes first.
        if (numPlayers > 0 && selectedPlayerIndex > 0) {
            // Boxing with Integer.valueOf makes remove drop the element equal to the index, not
            // the element at that position. Example: with four players and scoring player 2, [0,
            // 1, 2, 3] becomes [0, 1, 3] and then [2, 0, 1, 3]. Index 0 is already first, and a
            // negative index skips the reorder.
            playerIndices.remove(Integer.valueOf(topPriorityPlayerIndex))
            playerIndices.add(0, Integer.valueOf(topPriorityPlayerIndex))
        }
        
        var playerIndex = 0
        while (playerIndex < playerIndices.size) {
            val i = playerIndices[playerIndex]
            val playerRowBinding = AvatarRowBinding.inflate(layoutInflater)
            val params = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            val playerId: PlayerId? = scoringContext.round.getPlayerId(i)
            // Hides the divider only on the scoring player's row. If that index is negative, no
            // row matches and every row keeps its divider.
            playerRowBinding.line.setVisibleOrGone(i != topPriorityPlayerIndex)
            
            if (scoringContext.round.isRoundPlayerHidden(i, playerId)) {
                playerRowBinding.avatar.bindPlayer(null, false)
                playerRowBinding.valueText.setText(AppUtil.getString(ResourceIds.hiddenPlayerName))
                playerRowBinding.valueText.setTextColor(AppUtil.colorPrimary)
                playerRowBinding.handicap.setGone()
                // Clears the avatar's click, so a hidden player's profile can't be opened from
                // this sheet.
                playerRowBinding.avatar.setOnClickListener(null)
            } else {
                AvatarLoader.bind(playerRowBinding.avatar, playerRowBinding.valueText, playerId)
                if (playerId != null) {
                    val player = playerId.findPlayer()
                    if (player != null) {
                        // Replaces the text only when the player is found. Otherwise valueText
                        // keeps what AvatarLoader.bind left in it.
                        playerRowBinding.valueText.setText(player.name)
                    }
                }
                
                playerRowBinding.avatar.onClick { view -> openPlayerProfile(playerId, this, view) }
                playerRowBinding.handicap.setVisibleOrGone(playerId != null)
                // The handicap text is normalized, then formatted into handicapFormat. It is still
                // set for a null id, but the view stays hidden.
                playerRowBinding.handicap.setFormattedText(ResourceIds.handicapFormat, 
                    AppUtil.normalizeNumberText(RoundUtil.getHandicapText(scoringContext.round, 
                        scoringContext.tournament, i)))
            }
            
            // Without a listener the arrow is hidden, yet tapping the row still dismisses the
            // sheet.
            playerRowBinding.arrow.setVisibleOrGone(onPlayerIndexChangedListener != null)
            playerRowBinding.root.onClick { view -> 
                notifyPlayerSelected(onPlayerIndexChangedListener, i, this, view) }
            
            binding.infoRow.addView(playerRowBinding.root, params)
            playerIndex++
        }
    }
}

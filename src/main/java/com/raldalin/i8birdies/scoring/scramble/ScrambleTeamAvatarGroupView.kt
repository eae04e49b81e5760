/*
 * Shows a scramble team as a row of overlapping avatars. showScrambleTeam turns a player's team
 * order into player ids and hands them to setPlayers. setPlayers makes the view visible and builds
 * or rebinds one RemoteAvatarImageView per id through addOrUpdateListViews. createAvatarView
 * sizes, borders and overlaps each avatar by its position, and bindAvatar fills it with the
 * player's picture, or with an empty one when the round hides that player. The row is laid out
 * right to left, so the first player sits at the right edge.
 */
package com.raldalin.i8birdies.scoring.scramble

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.raldalin.i8birdies.R.color as ColorRes
import app.view.dpToPxInt as px
import app.view.colorValue
import activityresult.isRoundPlayerHidden
import com.selvoza.framework.addOrUpdateListViews
import com.selvoza.framework.setPaddingWithDefaults
import androidx.core.view.isVisible
import com.selvoza.framework.view.RoundedLinearLayout
import com.selvoza.framework.view.ViewHelperProvider
import com.selvoza.golf.common.bean.domain.round.Round
import com.selvoza.golf.common.bean.domain.user.PlayerId
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.setAvatar
import com.raldalin.i8birdies.view.RemoteAvatarImageView
import pushes.getTeamPlayerOrder

class ScrambleTeamAvatarGroupView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : RoundedLinearLayout(context, attrs, defStyleAttr), ViewHelperProvider {
    override fun getView(): ScrambleTeamAvatarGroupView
        = this
    companion object {
        /**
         * Finds the player's index in the receiving round and asks the context's round whether
         * that slot is hidden.
         */
        private fun Round.isAnonymousPlayer(context: ScoringContext, playerId: PlayerId): Boolean {
            return context.round.isRoundPlayerHidden(this.getPlayerIndex(playerId), playerId)
        }
        private fun createAvatarView(view: ScrambleTeamAvatarGroupView, sizeDp: Int, borderWidth: Int, overlapDp: Int, index: Int): RemoteAvatarImageView {
            return RemoteAvatarImageView(view.context).also {
                val mainSize = sizeDp.px()
                it.imageView.setBorder(ColorRes.appDivider.colorValue(), borderWidth.px())
                it.arcShadowLayout.setPaddingWithDefaults(left = borderWidth.px(), right = borderWidth.px(), bottom = borderWidth.px())
                // With 30dp avatars and a 22dp overlap, each avatar after the first adds only 8dp,
                // so three avatars span 46dp before padding.
                it.layoutParams = ViewGroup.MarginLayoutParams(mainSize, mainSize).also { params ->
                    // Every avatar after the first overlaps its neighbour
                    if (index > 0) {
                        params.rightMargin = -overlapDp.px()
                    }
                }
            }
        }
        private fun bindAvatar(isAnonymousPlayer: ((PlayerId) -> Boolean)?, overlapDp: Int, v: RemoteAvatarImageView, playerId: PlayerId, index: Int) {
            // A hidden player gets a binding with no player. Any other player, or every player
            // when no predicate is given, gets their own avatar.
            if (isAnonymousPlayer?.invoke(playerId) == true) {
                v.bindPlayer(null, false)
            } else {
                v.setAvatar(playerId)
            }
            v.setPaddingWithDefaults(right = 0)
        }
    }
    init {
        // RTL direction puts the first child at the right, so the negative right margins pull each
        // later avatar back over the one before it.
        orientation = LinearLayout.HORIZONTAL
        layoutDirection = View.LAYOUT_DIRECTION_RTL
    }
    fun showScrambleTeam(scoringContext: ScoringContext, playerIndex: Int, avatarSizeByDp: Int = 30, avatarOverlapByDp: Int = 22, borderWidth: Int = 1) {
        // Without a round or a scramble setting nothing changes, including visibility. Team
        // indices that have no player id are dropped.
        scoringContext.round?.scrambleSetting?.let { scrambleSetting ->
            scrambleSetting.getTeamPlayerOrder(scoringContext, playerIndex).mapNotNull {
                scoringContext.round.getPlayerId(it)
            }.let {
                setPlayers(it, avatarSizeByDp, avatarOverlapByDp, borderWidth) {
                    scoringContext.round.isAnonymousPlayer(scoringContext, it)
                }
            }
        }
    }
    fun setPlayers(playerIds: List<PlayerId>, avatarSizeByDp: Int = 30, avatarOverlapByDp: Int = 22, borderWidth: Int = 1, isAnonymousPlayer: ((PlayerId) -> Boolean)? = null) {
        isVisible = true
        // The first lambda builds an avatar for a position, and the second binds the player id at
        // that position to it.
        addOrUpdateListViews(playerIds.toList(), { index ->
            createAvatarView(this, avatarSizeByDp, borderWidth, avatarOverlapByDp, index)
        }) { v, playerId, index ->
            bindAvatar(isAnonymousPlayer, avatarOverlapByDp, v, playerId, index)
        }
    }
}

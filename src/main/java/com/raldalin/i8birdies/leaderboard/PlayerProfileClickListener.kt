/*
 * Opens the given player's profile on a debounced click, unless UserManager says the player is the
 * current user, in which case the click does nothing.
 */
package com.raldalin.i8birdies.leaderboard

import android.view.View
import app.view2.DebouncedClickListener
import com.selvoza.golf.common.bean.domain.user.Player
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.profile.PlayerProfileActivity
import com.raldalin.i8birdies.round.OverlayTrackingActivity

class PlayerProfileClickListener(
    private val player: Player,
    private val activity: OverlayTrackingActivity
) : DebouncedClickListener() {

    override fun onDebouncedClick(v: View) {
        if (!UserManager.instance.isMe2(player.id)) {
            PlayerProfileActivity.openProfileWithOptions(activity, player)
        }
    }

}

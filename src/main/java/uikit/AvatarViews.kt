package uikit

import android.view.View
import avatar.AvatarLoader
import com.selvoza.golf.common.bean.domain.user.PlayerId

/** Shows the player's avatar in this view, with no name beside it. */
fun View.loadUserAvatar(playerId: PlayerId?) = AvatarLoader.loadAvatar(this, null, playerId)

package players

import android.os.Bundle
import com.raldalin.i8birdies.community.CommunityManager
import com.raldalin.i8birdies.view.MyRecyclerView
import com.selvoza.golf.common.bean.domain.feed.PlayerMatchingEntity
import com.selvoza.golf.common.bean.domain.user.PlayerId
import recommend.setupFriendRecommendations

/**
 * Lists the matched players who are not friends yet, at most [maxRows] rows, each with its
 * add-friend button. [onShown] gets the players kept (empty: nothing to show). The list keeps
 * them, so invitation updates can be applied to its rows.
 */
fun MyRecyclerView.bindPlayerList(
    players: MutableList<PlayerMatchingEntity>?,
    maxRows: Int,
    onShown: (List<PlayerMatchingEntity>) -> Unit,
) {
    setupFriendRecommendations(players, maxRows, 0) { shown ->
        tag = shown
        onShown(shown)
    }
}

/**
 * Applies an "EVENT_FRIEND_INVITATION_UPDATE" to the listed player it names: the player's row shows
 * the new invitation status. Other events, or a bundle without the player or the status, change
 * nothing.
 */
fun MyRecyclerView.handleFriendInvitationUpdate(eventName: String, bundle: Bundle?) {
    if (eventName != "EVENT_FRIEND_INVITATION_UPDATE" || bundle == null) return
    val playerId = bundle.getSerializable("EVENT_BUNDLE_PLAYER_ID") as? PlayerId ?: return
    val statusType = bundle.getSerializable("EVENT_BUNDLE_INVITATION_STATUS") as? CommunityManager.StatusType ?: return
    val players = (tag as? List<*>)?.filterIsInstance<PlayerMatchingEntity>() ?: return
    val index = players.indexOfFirst { it.nameCard?.id == playerId }
    if (index < 0) return
    players[index].friendInvitationStatus = statusType.toInvitationStatus()
    adapter?.notifyItemChanged(index)
}

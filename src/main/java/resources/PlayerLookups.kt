@file:JvmName("PlayerLookups")

package resources

import com.raldalin.i8birdies.util.PlayerLookup
import com.selvoza.golf.common.bean.domain.user.Player
import com.selvoza.golf.common.bean.domain.user.PlayerId

/** The cached player with this id; null for a null id or a player not loaded yet. */
fun getPlayer(playerId: PlayerId?): Player? = playerId?.let { PlayerLookup.getPlayer(it) }

@JvmName("getPlayerOf")
fun PlayerId?.getPlayer(): Player? = getPlayer(this)

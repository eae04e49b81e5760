/*
 * Declares what a screen for adding players must offer: changing the shown player list, binding
 * its context and reporting confirm and removal events.
 */
package app.addplayers

import com.selvoza.golf.common.bean.domain.user.Player
import com.raldalin.i8birdies.round.addfriends.addfriendscontext.BaseAddPlayersContext

interface AddPlayersView {
    fun addPlayer(player: Player)
    fun removePlayer(player: Player)
    fun clear()
    fun bindContext(addPlayersContext: BaseAddPlayersContext)
    fun setOnConfirmButtonClickedListener(listener: () -> Unit)
    fun setOnPlayerRemovedListener(listener: (Player) -> Unit)
}

package unnamed

import com.selvoza.golf.common.bean.domain.user.Player

object PlayerNameUtils {
    /** The player has no name to show (a local player added without one). */
    @JvmStatic
    fun missingPlayerName(player: Player): Boolean = player.name.isNullOrBlank()
}

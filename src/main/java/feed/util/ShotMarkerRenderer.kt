package feed.util

import com.selvoza.golf.common.bean.domain.user.Player

/** A player suggested for a mention, with the score that ranks it among the suggestions. */
class ShotMarkerRenderer(val player: Player) {

    var score: Long = 0L

    companion object {
        /** Higher scores first; players with equal scores keep their order. */
        @JvmField
        val COMPARATOR: Comparator<ShotMarkerRenderer> = compareByDescending { it.score }
    }
}

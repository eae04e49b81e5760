package rounds

import com.selvoza.golf.common.bean.domain.play.PlayUtil
import com.selvoza.golf.common.bean.domain.round.Round

/** The index in the round of the hole numbered [holeNumber]. */
fun Round.holeByNumber(holeNumber: Int): Int = PlayUtil.getHoleIndex(this, holeNumber)

package rounds

import com.selvoza.golf.common.bean.domain.play.HoleStrokeRecord
import com.selvoza.golf.common.bean.domain.play.PlayUtil
import com.selvoza.golf.common.bean.domain.round.Round

/** The index in the round of the hole numbered [holeNumber]. */
fun Round.holeByNumber(holeNumber: Int): Int = PlayUtil.getHoleIndex(this, holeNumber)

/** The stroke record of [playerIndex] at [holeIndex]; a new record when none is stored yet. */
fun Round.getPlayerHoleStrokeRecord(playerIndex: Int, holeIndex: Int): HoleStrokeRecord =
    getHoleRecord(holeIndex)?.getHoleStrokeRecord(playerIndex) ?: HoleStrokeRecord.createWithDefaultValue()

package rounds

import com.selvoza.golf.common.bean.domain.round.Round

/** Some hole of the player still asks to confirm its shot locations. */
fun hasShotIssues(round: Round?, playerIndex: Int): Boolean =
    round != null && (0 until round.holeCount).any {
        round.getHoleRecord(it)?.getHoleStrokeRecord(playerIndex)?.isNeedConfirmShotLocation == true
    }

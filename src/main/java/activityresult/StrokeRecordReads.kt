package activityresult

import com.selvoza.golf.common.bean.domain.geo.Location
import com.selvoza.golf.common.bean.domain.play.HoleStrokeRecord
import com.selvoza.golf.common.bean.domain.play.StrokeRecord
import com.selvoza.golf.common.bean.domain.round.Round

/** The stroke was played from the green; the call form of [isOnGreen]. */
@JvmName("isOnGreenOf")
fun StrokeRecord.isOnGreen(): Boolean = isOnGreen

fun isStrokeOnGreen(strokeRecord: StrokeRecord): Boolean = strokeRecord.isOnGreen

/** The player's stroke record at the hole, filtered as [getFilteredHoleStrokeRecord] does. */
fun findHoleStrokeRecord(round: Round?, playerIndex: Int, holeIndex: Int, isAdvancedMode: Boolean): HoleStrokeRecord =
    round.getFilteredHoleStrokeRecord(playerIndex, holeIndex, isAdvancedMode)

/** The location holds usable coordinates. */
fun Location?.isValidLocation(): Boolean = Location.isAvailable(this)

/** The stroke was played from the green. */
fun isOnGreen(strokeRecord: StrokeRecord): Boolean = strokeRecord.isOnGreen

package app.club.widget

import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.scoring.clubrecommendation.ClubRecOffsetType
import com.raldalin.i8birdies.util.AppUtil

/** The name shown for each factor that changes how far a shot plays. */
object OffsetTypeText {
    fun title(type: ClubRecOffsetType): String = AppUtil.getString(
        when (type) {
            ClubRecOffsetType.WIND -> R.string.wind
            ClubRecOffsetType.ELEVATION -> R.string.elevation
            ClubRecOffsetType.TEMPERATURE -> R.string.temperature
            ClubRecOffsetType.ALTITUDE -> R.string.altitude
            ClubRecOffsetType.LIE_ANGLE -> R.string.lie_angle
            ClubRecOffsetType.RAIN_SNOW -> R.string.rain_snow
        }
    )
}

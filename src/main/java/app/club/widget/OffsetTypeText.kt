package app.club.widget

import androidx.annotation.StringRes
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.scoring.clubrecommendation.ClubRecOffsetType
import com.raldalin.i8birdies.util.AppUtil
import java.util.Locale

/** The texts of the plays-like offset types: row titles, panel captions and tracking names. */
object OffsetTypeText {

    /** The row title of [type]. */
    @JvmStatic
    fun title(type: ClubRecOffsetType): String = AppUtil.getString(type.resId)

    /** The name analytics events use for [type]: its constant in lower case ("lie_angle"). */
    @JvmStatic
    fun trackingName(type: ClubRecOffsetType): String = type.name.lowercase(Locale.US)
}

/** The row title of the offset type. */
@get:StringRes
val ClubRecOffsetType.resId: Int
    get() = when (this) {
        ClubRecOffsetType.WIND -> R.string.Wind
        ClubRecOffsetType.ELEVATION -> R.string.Elevation
        ClubRecOffsetType.TEMPERATURE -> R.string.Temperature
        ClubRecOffsetType.ALTITUDE -> R.string.Altitude
        ClubRecOffsetType.LIE_ANGLE -> R.string.Lie_angle
        ClubRecOffsetType.RAIN_SNOW -> R.string.rainOrSnow
    }

/** The caption over the adjust panel of the offset type. */
@get:StringRes
val ClubRecOffsetType.captionText: Int
    get() = when (this) {
        ClubRecOffsetType.WIND -> R.string.wind_control_title
        ClubRecOffsetType.ELEVATION -> R.string.elevation_control_title
        ClubRecOffsetType.TEMPERATURE -> R.string.temperature_control_title
        ClubRecOffsetType.ALTITUDE -> R.string.altitude_control_title
        ClubRecOffsetType.LIE_ANGLE -> R.string.lie_angle_control_title
        ClubRecOffsetType.RAIN_SNOW -> R.string.rain_snow_control_title
    }

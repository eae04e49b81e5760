package app.club.widget

import app.elevation.DigitalCaddyHelper
import app.elevation.UnitConverter
import app.geo.ShotContext
import app.geo.bearingOfShot
import app.geo.elevationOf
import app.geo.windDegree
import app.geo.windSpeed
import com.raldalin.i8birdies.scoring.clubrecommendation.ClubRecOffsetType
import com.raldalin.i8birdies.scoring.playslike.LieAngel
import com.raldalin.i8birdies.util.UnitConversions
import com.selvoza.golf.common.bean.domain.digitalcaddy.ManualCondition
import com.selvoza.golf.common.bean.domain.geo.GeoPoint

/** The plays-like panels edit and read the same overrides under these names. */
typealias ClubRecStore = ManualEditDefaults
typealias PlaysLikeStore = ManualEditDefaults

/**
 * The values the player set by hand in the plays-like panels: wind direction and speed,
 * elevation difference, temperature, baseline altitude and lie angle. Stored values are in
 * degrees, miles per hour, feet and Fahrenheit; the panels read them in display units. An override
 * applies to the first shot of a hole only; elevation and lie belong to the spot they were set at
 * and are dropped when the player reaches another one. [reset] clears everything (a new round,
 * a new course preview).
 */
object ManualEditDefaults {

    /** Absolute wind direction in degrees. */
    var windDirectionOverride: Int? = null
        private set

    /** Wind speed in miles per hour. */
    var windSpeedOverride: Double? = null
        private set

    /** In feet: the distance the plays-like panel starts from, seeded once from the club recommendation. */
    var defaultDistance: Double? = null

    private var elevationOverrideInFT: Double? = null
    private var temperatureOverrideInF: Double? = null
    private var baselineOverrideInFT: Double? = null
    private var lieAngelOverride: LieAngel? = null

    /** Where the elevation or lie override was set. */
    private var overrideLocation: GeoPoint? = null

    val isManualEditEnabled: Boolean
        get() = windDirectionOverride != null || windSpeedOverride != null || elevationOverrideInFT != null ||
            temperatureOverrideInF != null || baselineOverrideInFT != null || lieAngelOverride != null

    // ---- edits ----

    fun saveWindAdjustment(degree: Int) {
        windDirectionOverride = degree
    }

    fun saveWindSpeed(speedInMPH: Double) {
        windSpeedOverride = speedInMPH
    }

    fun saveElevationOverride(elevationInFT: Double, location: GeoPoint?) {
        elevationOverrideInFT = elevationInFT
        overrideLocation = location
    }

    internal fun saveLieAngel(angel: LieAngel, location: GeoPoint?) {
        lieAngelOverride = angel
        overrideLocation = location
    }

    fun saveDistanceOverride(baselineInFT: Double) {
        baselineOverrideInFT = baselineInFT
    }

    fun saveManualTemperature(temperatureInF: Double) {
        temperatureOverrideInF = temperatureInF
    }

    /** Another spot: the elevation and lie set at the previous one no longer hold. */
    fun updateLocation(geoPoint: GeoPoint?) {
        if (geoPoint != overrideLocation) {
            elevationOverrideInFT = null
            lieAngelOverride = null
            overrideLocation = null
        }
    }

    fun reset(type: ClubRecOffsetType) {
        when (type) {
            ClubRecOffsetType.WIND -> {
                windDirectionOverride = null
                windSpeedOverride = null
            }
            ClubRecOffsetType.ELEVATION -> elevationOverrideInFT = null
            ClubRecOffsetType.TEMPERATURE -> temperatureOverrideInF = null
            ClubRecOffsetType.ALTITUDE -> baselineOverrideInFT = null
            ClubRecOffsetType.LIE_ANGLE -> lieAngelOverride = null
            ClubRecOffsetType.RAIN_SNOW -> {}
        }
    }

    fun reset() {
        ClubRecOffsetType.values().forEach { reset(it) }
        overrideLocation = null
        defaultDistance = null
    }

    // ---- what the panels show ----

    fun isAdjusted(type: ClubRecOffsetType, clubRec: ShotContext): Boolean = clubRec.isFirstShot && when (type) {
        ClubRecOffsetType.WIND -> windDirectionOverride != null || windSpeedOverride != null
        ClubRecOffsetType.ELEVATION -> elevationOverrideInFT != null
        ClubRecOffsetType.TEMPERATURE -> temperatureOverrideInF != null
        ClubRecOffsetType.ALTITUDE -> baselineOverrideInFT != null
        ClubRecOffsetType.LIE_ANGLE -> lieAngelOverride != null
        ClubRecOffsetType.RAIN_SNOW -> false
    }

    fun isAnyAdjusted(clubRec: ShotContext): Boolean = ClubRecOffsetType.values().any { isAdjusted(it, clubRec) }

    fun isClubRecOffsetApplied(type: ClubRecOffsetType, clubRec: ShotContext): Boolean = isAdjusted(type, clubRec)

    fun isHighlighted(clubRec: ShotContext): Boolean = isAnyAdjusted(clubRec)

    /** The wind direction was set by hand (the dial's icon shows it). */
    fun isHeadwindShot(clubRec: ShotContext): Boolean = clubRec.isFirstShot && windDirectionOverride != null

    /** The wind speed was set by hand. */
    fun isWindSliderActive(clubRec: ShotContext): Boolean = clubRec.isFirstShot && windSpeedOverride != null

    fun isElevationActive(clubRec: ShotContext): Boolean = isAdjusted(ClubRecOffsetType.ELEVATION, clubRec)

    fun isTemperatureEdited(clubRec: ShotContext): Boolean = isAdjusted(ClubRecOffsetType.TEMPERATURE, clubRec)

    /** Wind direction in degrees: the one set by hand on a first shot, else the weather's. */
    fun windDirection(clubRec: ShotContext): Int? =
        (if (clubRec.isFirstShot) windDirectionOverride else null) ?: clubRec.windDegree()

    /** The dial's angle: the wind direction relative to the shot's bearing. */
    fun getWindAngle(clubRec: ShotContext): Double? =
        windDirection(clubRec)?.let { (it - clubRec.bearingOfShot() + 360.0) % 360.0 }

    /** Wind speed in display units (km/h in metric). */
    fun getWindProgress(clubRec: ShotContext): Int {
        val override = if (clubRec.isFirstShot) windSpeedOverride else null
        val speed = override ?: clubRec.windSpeed().toDouble()
        return (if (UnitConversions.isMetricUnits()) UnitConverter.milesToKilometers(speed) else speed).toInt()
    }

    /** The looked-up elevation difference of the shot, in display units. */
    fun getDefaultElevation(clubRec: ShotContext): Int {
        val diff = DigitalCaddyHelper.getSafeDifference(
            clubRec.startPoint.elevationOf(clubRec.elevationNotAllowed),
            clubRec.endPoint.elevationOf(clubRec.elevationNotAllowed)
        )
        return feetToDisplay(diff)
    }

    fun getSavedElevationOverride(): Int? = elevationOverrideInFT?.let { feetToDisplay(it) }

    fun getSavedDistanceOverride(): Int? = baselineOverrideInFT?.let { feetToDisplay(it) }

    fun getManualTemperature(): Double? = temperatureOverrideInF

    /** The lie set by hand counts on a first shot only; otherwise the lie is flat. */
    internal fun getSelectedLieAngel(includeHazard: Boolean): LieAngel =
        (if (includeHazard) lieAngelOverride else null) ?: LieAngel.FLAT

    fun isHazardHighlighted(includeHazard: Boolean): Boolean = includeHazard && lieAngelOverride != null

    internal fun lieAngle(firstShot: Boolean): LieAngel = getSelectedLieAngel(firstShot)

    // ---- defaults of a new shot ----

    fun defaultWindDegree(): Int? = windDirectionOverride

    fun defaultWindSpeedInFT(): Double? = windSpeedOverride

    fun defaultElevationDiffInFT(): Double? = elevationOverrideInFT

    fun defaultTemperatureInF(): Double? = temperatureOverrideInF

    fun defaultBaselineInFT(): Double? = baselineOverrideInFT

    internal fun defaultLieAngel(): LieAngel = lieAngelOverride ?: LieAngel.FLAT

    /** The overrides as recorded with a stroke; null when nothing was set by hand. */
    fun defaultManualCondition(): ManualCondition? {
        if (!isManualEditEnabled) return null
        return ManualCondition().apply {
            windDirectionOverride?.let { windDegree = it.toDouble() }
            windSpeedOverride?.let { speedInMPH = it }
            temperatureOverrideInF?.let { temperatureInF = it }
            elevationOverrideInFT?.let { elevationDiffInFeet = it }
            baselineOverrideInFT?.let { baselineElevation = it }
        }
    }

    fun getDefaultManualCondition(): ManualCondition? = defaultManualCondition()

    fun currentCondition(): ManualCondition? = defaultManualCondition()

    private fun feetToDisplay(feet: Double): Int =
        (if (UnitConversions.isMetricUnits()) UnitConverter.feetToMeters(feet) else feet).toInt()
}

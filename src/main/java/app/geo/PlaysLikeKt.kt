/*
 * Builds a ShotContext for a shot between two map points and derives plays-like distances, club
 * picks and unit-aware labels from it. createShot measures the shot in yards and fills an offset
 * map with one entry per ClubRecOffsetType, taken from the altitude, elevation, lie, rain/snow,
 * temperature and wind functions. Each of those functions returns Int.MIN_VALUE as a double when
 * it cannot compute an offset. The ShotContext extensions read that map back: offsetFor converts
 * an offset to the display unit and rounds it up, adjustedDistance adds the usable offsets to the
 * shot length, and recommendClub asks DigitalCaddyHelper for a stick at the adjusted distance. The
 * unit-aware helpers read the UnitConversions setting on each call, so a result follows the
 * setting in force when it is read.
 */
package app.geo

import android.location.Location
import android.text.SpannableStringBuilder
import app.club.widget.ManualEditDefaults
import app.club.widget.getCappedWindSpeed
import app.club.widget.normalizeAngle
import app.elevation.DigitalCaddyHelper
import app.elevation.ElevationManager
import app.elevation.GeoMath2
import app.elevation.LatLngGeoUtils
import app.elevation.UnitConverter
import app.resources.ResourceIds4
import app.resources.appendMediumText
import app.resources.appendSizedLightText
import app.resources.applySizedText
import app.util.roundToInt
import com.google.android.gms.maps.model.LatLng
import com.google.common.collect.Maps
import com.selvoza.golf.common.bean.domain.bag.Stick
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot
import com.selvoza.golf.common.bean.domain.digitalcaddy.WeatherCondition
import com.selvoza.golf.common.bean.domain.digitalcaddy.Wind
import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.selvoza.golf.common.bean.domain.geo.Location as GeoLocation
import com.raldalin.i8birdies.manager.BagStickManager
import com.raldalin.i8birdies.manager.getRecommendDistance
import com.raldalin.i8birdies.manager.formatStick
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.scoring.clubrecommendation.ClubRecOffsetType
import com.raldalin.i8birdies.scoring.playslike.LieAngel
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.UnitConversions
import kotlin.math.ceil

/**
 * Weather values that isSnowCondition counts as snow; the lookup uses contains, so a null weather
 * never matches.
 */
private val snowWeathers = listOf(
    WeatherCondition.Weather.SNOW,
    WeatherCondition.Weather.CHANCESNOW,
    WeatherCondition.Weather.FLURRIES,
    WeatherCondition.Weather.CHANCEFLURRIES,
)

/**
 * Weather values that isRainCondition counts as rain, matched the same way as the snow list.
 */
private val rainWeathers = listOf(
    WeatherCondition.Weather.CHANCERAIN,
    WeatherCondition.Weather.RAIN,
)

/**
 * Location.distanceBetween writes the distance in meters into r[0] and the initial bearing into
 * r[1]; dividing by 1609.344 meters per mile gives miles.
 */
fun GeoPoint.distanceInMiles(to: GeoPoint): Float {
    val r = FloatArray(2)
    Location.distanceBetween(latitude, longitude, to.latitude, to.longitude, r)
    return r[0] / 1609.344f
}

/**
 * Gives meters when the setting is metric and yards otherwise; needCeil rounds up instead of to
 * the nearest, so 150.4 gives 151 with needCeil and 150 without.
 */
fun LatLng.yardsBetween(endPoint: LatLng, needCeil: Boolean = false): Int {
    var distance = metersBetween(endPoint)
    if (!UnitConversions.isMetricUnits()) {
        distance = UnitConversions.metersToYards(distance)
    }
    return if (needCeil) {
        UnitConversions.ceilToInt(UnitConversions.truncateDecimals(distance, 3))
    } else {
        roundToInt(distance)
    }
}

/**
 * Same unit and rounding rules as yardsBetween, but measured with GeoMath2 between the two
 * locations' points.
 */
fun GeoLocation.yardsBetweenLocations(endPoint: GeoLocation, needCeil: Boolean): Int {
    var distance = distanceBetweenLocations(endPoint)
    if (!UnitConversions.isMetricUnits()) {
        distance = UnitConversions.metersToYards(distance)
    }
    return if (needCeil) {
        UnitConversions.ceilToInt(UnitConversions.truncateDecimals(distance, 3))
    } else {
        roundToInt(distance)
    }
}

fun LatLng.metersBetween(endPoint: LatLng): Double = LatLngGeoUtils.distanceBetween(this, endPoint)

fun GeoPoint.distanceBetweenGeoPoints(endPoint: GeoPoint): Double =
    GeoMath2.distanceMeters(this, endPoint)

fun GeoLocation.distanceBetweenLocations(endPoint: GeoLocation): Double =
    GeoMath2.distanceMeters(geoPoint(), endPoint.geoPoint())

/**
 * Always yards, whatever the unit setting, so the adjustment functions can use fixed yard
 * thresholds such as 25 and 50.
 */
fun LatLng.distanceInYards(endPoint: LatLng): Double =
    UnitConverter.metersToYards(metersBetween(endPoint))

/**
 * The result comes from the start point's elevation, not from the shot length: feet capped at
 * 10000, or meters capped at 3000 when metric. For example, 12000 ft gives 10000, or about 3657.6
 * m capped to 3000.
 */
fun ShotContext.maxShotDistance(): Double {
    val startElevation = startPoint.elevationOf(false)
    // Passing false lets the elevation lookup run; a result at or above 999999998 is treated as
    // unknown and yields half the cap, 5000 or 1500.
    return if (startElevation < 999999998.0) {
        if (UnitConversions.isMetricUnits()) {
            val startElevationInM = UnitConverter.feetToMeters(startElevation)
            startElevationInM.coerceAtMost(3000.0)
        } else {
            startElevation.coerceAtMost(10000.0)
        }
    } else {
        (if (UnitConversions.isMetricUnits()) 3000 else 10000) / 2.0
    }
}

/**
 * When isImperialUnits is true it returns the Celsius reading clamped to 0..40, and 21 without
 * weather (70 °F is 21.1 °C, truncated); otherwise it returns Fahrenheit clamped to 25..105, and
 * 70 without weather.
 */
fun ShotContext.temperatureDistanceOffset(): Int {
    return if (UnitConversions.isImperialUnits()) {
        weatherCondition?.let {
            roundToInt(it.temperatureInC).coerceAtMost(40).coerceAtLeast(0)
        } ?: UnitConverter.fahrenheitToCelsius(70.0).toInt()
    } else {
        weatherCondition?.let {
            roundToInt(it.temperatureInF).coerceAtMost(105).coerceAtLeast(25)
        } ?: 70
    }
}

fun ShotContext.windDegree(): Int? {
    // Null when there is no weather condition or no wind in it.
    return weatherCondition?.wind?.let {
        // A degree below -499 means only the coarse wind direction is known
        (if (it.degree < -499.0) it.direction.defaultDegrees else it.degree).toInt()
    }
}

fun ShotContext.windSpeed(): Int {
    // Zero when there is no weather or wind; otherwise the capped speed, rounded.
    return weatherCondition?.wind?.let { roundToInt(it.getCappedWindSpeed()) } ?: 0
}

/**
 * Uses the same unit and rounding rules as yardsBetween, applied to this context's start and end
 * points.
 */
fun ShotContext.shotDistanceYards(needCeil: Boolean = false): Int {
    var distance = startPoint.metersBetween(endPoint)
    if (!UnitConversions.isMetricUnits()) {
        distance = UnitConversions.metersToYards(distance)
    }
    return if (needCeil) {
        UnitConversions.ceilToInt(UnitConversions.truncateDecimals(distance, 3))
    } else {
        roundToInt(distance)
    }
}

/**
 * The number is set in medium text and the full unit label in light text at unitTextSize,
 * concatenated with no separator.
 */
fun formatDistance(distance: Int, unitTextSize: Int): SpannableStringBuilder {
    return SpannableStringBuilder()
        .appendMediumText(distance.toString())
        .appendSizedLightText(getDistanceUnitLabel(), unitTextSize)
}

/**
 * Sizes both parts separately and uses the short unit suffix rather than the full label.
 */
fun formatDistanceWithUnit(distance: Int, distanceTextSize: Int, unitTextSize: Int): CharSequence {
    return SpannableStringBuilder(distance.toString().applySizedText(distanceTextSize))
        .append(getDistanceUnitSuffix().applySizedText(unitTextSize))
}

/**
 * GeoLocation gets longitude before latitude here, in the same order latLngToLocation uses.
 */
fun LatLng.elevationOf(elevationNotAllowed: Boolean): Double {
    // 999999999.0 stands for an unknown elevation; results of 999999998.0 and above are treated as missing
    return ElevationManager
        .lookupElevation(GeoLocation(longitude, latitude, 999999999.0), elevationNotAllowed)
}

/**
 * This is the same start-to-end bearing that windAdjustment measures the wind against.
 */
fun ShotContext.bearingOfShot(): Double = LatLngGeoUtils.bearingBetween(startPoint, endPoint)

fun ShotContext.offsetFor(offsetType: ClubRecOffsetType): Int {
    // Int.MIN_VALUE marks an offset that could not be computed
    val offset = offsetMap[offsetType] ?: return Int.MIN_VALUE
    // Stored offsets are yards; an offset stored as the Int.MIN_VALUE mark fails this test. ceil
    // rounds toward positive infinity, so -3.2 yards gives -3, and 2.1 yards in metric becomes
    // 1.92 m, which gives 2.
    if (offset > Int.MIN_VALUE.toDouble()) {
        return ceil(
            if (UnitConversions.isMetricUnits()) {
                UnitConverter.yardsToMeters(offset)
            } else {
                offset
            }
        ).toInt()
    }
    return Int.MIN_VALUE
}

/**
 * Shot length in the display unit plus every computable offset; for example 150 yards with wind +6
 * and temperature -2, and the rest marked, gives 154. excludeLieAngle drops only the LIE_ANGLE
 * entry.
 */
fun ShotContext.adjustedDistance(excludeLieAngle: Boolean = false, needCeil: Boolean = false): Int {
    var distance = shotDistanceYards(needCeil)
    ClubRecOffsetType.entries.forEach {
        if (!excludeLieAngle || it != ClubRecOffsetType.LIE_ANGLE) {
            val offset = offsetFor(it)
            if (offset > Int.MIN_VALUE) {
                distance += offset
            }
        }
    }
    return distance
}

/**
 * Without a tee point there is no recommendation. The offsets come from this context's map, which
 * was computed for the context's own points, even when other points are passed in.
 */
fun ShotContext.recommendClub(
    startPoint: LatLng,
    endPoint: LatLng,
    ignorePutter: Boolean = false
): Stick? {
    val teePoint = teePoint ?: return null
    val distance = startPoint.distanceInYards(endPoint)
    // Under 25 yards the first putter in the bag is returned, or null if the bag has none.
    if (!ignorePutter && distance.isShortDistance()) {
        return BagStickManager.getSticks().find { it.type === Stick.Type.PUTTER }
    }
    val roundedDistance = roundToInt(distance)
    // These offsets stay in yards and are each rounded up: 148.6 yards rounds to 149, and offsets
    // 4.2 and -1.5 add 5 and -1, giving 153.
    val totalOffset = offsetMap.values.filter { it > Int.MIN_VALUE.toDouble() }.sumOf { ceil(it) }
    return DigitalCaddyHelper.getDistanceInfoWithRange(
        roundedDistance + totalOffset,
        ignorePutter,
        startPoint.metersBetween(teePoint) > UnitConverter.yardsToMeters(150.0)
    )?.stick
}

/**
 * Uses the context's own start and end points, so the distance and the offsets describe the same
 * shot.
 */
fun ShotContext.recommendClubForShot(ignorePutter: Boolean = false): Stick? {
    return recommendClub(startPoint, endPoint, ignorePutter)
}

/** The club for the shot, as the plays-like panel names it. */
fun ShotContext.recommendedStick(): Stick? = recommendClubForShot()

/** The recommended club's distance in the user's unit (meters when metric, else yards); 0 without a club. */
fun ShotContext.clubDistance(): Int {
    // Which distance the stick gives depends on the premium status.
    val yards = recommendedStick()?.getRecommendDistance(IabManager.instance.isPremium()) ?: return 0
    return UnitConversions.toDisplayYards(yards.toDouble()).toInt()
}

/**
 * The middle arc's label: the plays-like distance when [playsLike], then the recommended club when
 * [clubRec], as the map's panel label shows them.
 */
fun ShotContext.clubRecLabel(playsLike: Boolean, clubRec: Boolean): String = buildString {
    // Two spaces separate the parts; trim removes them when the club part is off or empty, so
    // playsLike alone gives just the number.
    if (playsLike) append(playsLikeDistance()).append("  ")
    if (clubRec) append(recommendedStick()?.formatStick() ?: "")
}.trim()

/** The text in place of a distance that is not shown, as the stick labels show a missing one. */
fun emptyDistanceText(): String = "-"

/** The distance the shot plays like, in the user's unit. */
fun ShotContext.playsLikeDistance(): Int = adjustedDistance()

/**
 * Another name for offsetFor, returning the same Int.MIN_VALUE mark.
 */
fun ShotContext.getOffset(offsetType: ClubRecOffsetType): Int = offsetFor(offsetType)

/** The elevation at this point, or 999999999 (the unknown mark) when there is none. */
fun LatLng.distanceOrSentinel(elevationNotAllowed: Boolean): Double = elevationOf(elevationNotAllowed)

/**
 * Returns the elevation lookup at this point, exactly as distanceOrSentinel does; no distance is
 * measured.
 */
fun LatLng.distanceToStart(elevationNotAllowed: Boolean): Double = elevationOf(elevationNotAllowed)

/**
 * The JvmName keeps this extension from clashing on the JVM with the top-level
 * formatDistanceWithUnit, since both compile to a method taking three ints.
 */
@JvmName("formatDistanceWithUnitOf")
fun Int.formatDistanceWithUnit(distanceTextSize: Int, unitTextSize: Int): CharSequence =
    formatDistanceWithUnit(this, distanceTextSize, unitTextSize)

/** A wind speed rounded to the whole number shown. */
fun Double.roundWindSpeed(): Int = Math.round(this).toInt()

fun getLongDistanceLabel(): String {
    return AppUtil.getString(
        if (UnitConversions.isMetricUnits()) {
            ResourceIds4.LONG_METERS
        } else {
            ResourceIds4.LONG_YARDS
        }
    )
}

/**
 * Chooses the Celsius label when isImperialUnits is true and Fahrenheit otherwise, which matches
 * the scales that roundTemperature and temperatureDistanceOffset produce.
 */
fun getTemperatureUnitLabel(): String {
    return AppUtil.getString(
        if (UnitConversions.isImperialUnits()) ResourceIds4.TEMP_CELSIUS else ResourceIds4.TEMP_FAHRENHEIT
    )
}

fun getDistanceUnitLabel(): String {
    return AppUtil.getString(
        if (UnitConversions.isMetricUnits()) ResourceIds4.METERS_UNIT else ResourceIds4.YARD_UNIT
    )
}

fun getDistanceUnitSuffix(): String {
    return AppUtil.getString(
        if (UnitConversions.isMetricUnits()) ResourceIds4.M_UNIT else ResourceIds4.YARDS_SUFFIX
    )
}

/**
 * Singular only when toInt() is 1, so 1.7 takes the singular (it truncates to 1) and 0 takes the
 * plural.
 */
fun Number.getPluralizedUnitLabel(): String {
    return AppUtil.getString(
        if (UnitConversions.isMetricUnits()) {
            if (toInt() != 1) ResourceIds4.METERS_PLURAL else ResourceIds4.METER
        } else {
            if (toInt() != 1) ResourceIds4.YARDS_PLURAL else ResourceIds4.YARD
        }
    )
}

/**
 * A null receiver yields contains(null), which is false.
 */
fun WeatherCondition?.isRainCondition(): Boolean {
    return rainWeathers.contains(this?.weather)
}

fun WeatherCondition?.isPrecipitation(): Boolean {
    return isRainCondition() || isSnowCondition()
}

fun WeatherCondition?.isSnowCondition(): Boolean {
    return snowWeathers.contains(this?.weather)
}

/**
 * The offset in yards is -(start - baseline) × yards × 0.0012 / 100; for example, a start at 5000
 * ft above a baseline of 0 on a 200-yard shot gives -12. Without a baseline, the start elevation
 * is used as its own baseline, so the offset is zero.
 */
fun altitudeAdjustment(
    startPoint: LatLng,
    endPoint: LatLng,
    baselineInFT: Double?,
    elevationNotAllowed: Boolean
): Double {
    val startElevation = startPoint.elevationOf(elevationNotAllowed)
    // An unknown elevation returns the mark, which offsetFor and adjustedDistance skip.
    if (startElevation >= 999999998.0) {
        return Int.MIN_VALUE.toDouble()
    }
    val baseline = baselineInFT ?: startElevation
    val elevationDiff = startElevation - baseline
    if (elevationDiff >= 999999998.0) {
        return Int.MIN_VALUE.toDouble()
    }
    val distance = startPoint.distanceInYards(endPoint)
    // Shots of 50 yards or less get no altitude offset.
    return if (distance <= 50) {
        0.0
    } else {
        -elevationDiff * distance * 0.0012f / 100
    }
}

/**
 * True when either the coarse direction's default degrees or the precise degree is not below -499.
 */
fun Wind.hasWindDirection(): Boolean {
    return direction.defaultDegrees >= -499.0 || degree >= -499.0
}

/**
 * Every ClubRecOffsetType gets an entry, in yards or the Int.MIN_VALUE mark. A short shot under 25
 * yards has all its offsets marked unless isTrueDistance is set.
 */
fun createShot(
    startPoint: LatLng,
    endPoint: LatLng,
    weatherCondition: WeatherCondition?,
    manualEditParams: ManualEditParams,
    isTrueDistance: Boolean = false,
    teePoint: LatLng? = null,
    isFirstShot: Boolean = true,
    elevationNotAllowed: Boolean = false
): ShotContext {
    val distance = startPoint.distanceInYards(endPoint)
    // The distance check applies only when isTrueDistance is false.
    val ignoreOffsets = if (isTrueDistance) false else distance.isShortDistance()
    val offsetMap = Maps.newHashMap<ClubRecOffsetType, Double>()
    ClubRecOffsetType.values().forEach {
        offsetMap[it] = if (ignoreOffsets) {
            Int.MIN_VALUE.toDouble()
        } else {
            when (it) {
                ClubRecOffsetType.ALTITUDE -> altitudeAdjustment(
                    startPoint,
                    endPoint,
                    manualEditParams.baselineInFT,
                    elevationNotAllowed
                )

                ClubRecOffsetType.ELEVATION -> elevationAdjustment(
                    startPoint,
                    endPoint,
                    manualEditParams.elevationDiffInFT,
                    elevationNotAllowed,
                    isFirstShot
                )

                // The lie offset is computed even without weather; non-first shots are treated as
                // flat.
                ClubRecOffsetType.LIE_ANGLE -> lieAngleAdjustment(
                    startPoint,
                    endPoint,
                    manualEditParams.lieAngel,
                    isFirstShot
                )

                // The rain/snow offset uses only the weather; no manual value overrides it.
                ClubRecOffsetType.RAIN_SNOW -> {
                    weatherCondition.rainSnowAdjustment(startPoint, endPoint)
                }

                ClubRecOffsetType.TEMPERATURE -> weatherCondition.temperatureAdjustment(
                    startPoint,
                    endPoint,
                    manualEditParams.temperatureInF
                )

                ClubRecOffsetType.WIND -> weatherCondition.windAdjustment(
                    startPoint,
                    endPoint,
                    manualEditParams.windDegree,
                    manualEditParams.windSpeedInFT
                )
            }
        }
    }
    return ShotContext(
        startPoint,
        endPoint,
        teePoint,
        weatherCondition,
        elevationNotAllowed,
        isFirstShot,
        offsetMap,
        manualEditParams
    )
}

/**
 * The 25 is in whatever unit the caller passes; the callers here pass yards from distanceInYards,
 * so 24.9 yards counts as short.
 */
fun Double.isShortDistance(): Boolean {
    return this < 25
}

/**
 * The input is treated as feet and becomes meters when the setting is metric; for example, 100 ft
 * gives 30.
 */
fun Double.roundDistanceForUnit(): Int {
    return roundToInt(if (UnitConversions.isMetricUnits()) UnitConverter.feetToMeters(this) else this)
}

fun createShotFromLocations(
    startPoint: LatLng,
    endPoint: LatLng,
    weatherCondition: WeatherCondition?,
    teePoint: LatLng? = null,
    elevationNotAllowed: Boolean = false,
    isFirstShot: Boolean = true
): ShotContext {
    // Manual values come from ManualEditDefaults. isTrueDistance is false, so short shots lose all
    // their offsets.
    return createShot(
        startPoint,
        endPoint,
        weatherCondition,
        ManualEditParams(
            ManualEditDefaults.defaultWindDegree()?.toDouble(),
            ManualEditDefaults.defaultWindSpeedInFT(),
            ManualEditDefaults.defaultElevationDiffInFT(),
            ManualEditDefaults.defaultTemperatureInF(),
            ManualEditDefaults.defaultBaselineInFT(),
            ManualEditDefaults.defaultLieAngel()
        ),
        isTrueDistance = false,
        teePoint = teePoint,
        isFirstShot = isFirstShot,
        elevationNotAllowed = elevationNotAllowed,
    )
}

/**
 * Feet in; meters when the setting is metric, then rounded, the same as roundDistanceForUnit.
 */
fun Double.roundElevation(): Int {
    return roundToInt(
        if (UnitConversions.isMetricUnits()) {
            UnitConverter.feetToMeters(this)
        } else {
            this
        }
    )
}

/**
 * Fahrenheit in; Celsius out when isImperialUnits is true, then rounded.
 */
fun Double.roundTemperature(): Int {
    return roundToInt(
        if (UnitConversions.isImperialUnits()) {
            UnitConverter.fahrenheitToCelsius(this)
        } else {
            this
        }
    )
}

fun elevationAdjustment(
    startPoint: LatLng,
    endPoint: LatLng,
    localElevationDiff: Double?,
    elevationNotAllowed: Boolean,
    isFirstShot: Boolean
): Double {
    // A manual difference counts only on the first shot; 30 ft becomes 10 yards.
    return if (isFirstShot && localElevationDiff != null) {
        UnitConversions.feetToYards(localElevationDiff)
    } else {
        val startElevation = startPoint.elevationOf(elevationNotAllowed)
        val endElevation = endPoint.elevationOf(elevationNotAllowed)
        // Either endpoint having an unknown elevation gives the mark.
        if (startElevation >= 999999998.0 || endElevation >= 999999998.0) {
            Int.MIN_VALUE.toDouble()
        } else {
            UnitConversions.feetToYards(DigitalCaddyHelper.getSafeDifference(startElevation, endElevation))
        }
    }
}

fun Location.androidLocationToLatLng(): LatLng {
    return LatLng(latitude, longitude)
}

internal fun lieAngleAdjustment(
    startPoint: LatLng,
    endPoint: LatLng,
    lieAngel: LieAngel,
    isFirstShot: Boolean
): Double {
    // Only the first shot uses the given lie; later shots are forced to FLAT, which gives 0.
    val adjustedLieAngel = if (!isFirstShot) LieAngel.FLAT else lieAngel
    val factor = when (adjustedLieAngel) {
        LieAngel.FLAT -> 0.0
        LieAngel.HIGH_DOWNHILL -> -0.1
        LieAngel.HIGH_UPHILL -> 0.1
        LieAngel.LOW_DOWNHILL -> -0.02
        LieAngel.LOW_UPHILL -> 0.02
        LieAngel.MID_DOWNHILL -> -0.05
        LieAngel.MID_UPHILL -> 0.05
    }
    // The factor scales the shot's yards: MID_UPHILL on 160 yards adds 8, and HIGH_DOWNHILL on 150
    // yards takes away 15.
    return factor * startPoint.distanceInYards(endPoint)
}

/**
 * A null point maps to latitude and longitude 0, 0.
 */
fun GeoPoint?.geoPointToLatLng(): LatLng {
    return if (this != null) {
        LatLng(latitude, longitude)
    } else {
        LatLng(0.0, 0.0)
    }
}

fun WeatherCondition?.rainSnowAdjustment(startPoint: LatLng, endPoint: LatLng): Double {
    // No weather, or weather that is neither rain nor snow, gives the mark rather than zero.
    return if (this?.weather == null || !isPrecipitation()) {
        Int.MIN_VALUE.toDouble()
    } else {
        val distance = startPoint.distanceInYards(endPoint)
        // Each band includes its lower edge: 180 yards adds 8, exactly 275 adds 17, and under 25
        // adds 0.
        when {
            distance < 25 -> 0f
            distance < 50 -> 1f
            distance < 75 -> 2f
            distance < 125 -> 3f
            distance < 175 -> 5f
            distance < 225 -> 8f
            distance < 275 -> 12f
            else -> 17f
        }.toDouble()
    }
}

fun GeoLocation.locationToLatLng(): LatLng {
    return LatLng(latitude, longitude)
}

fun WeatherCondition?.temperatureAdjustment(
    startPoint: LatLng,
    endPoint: LatLng,
    localTemperatureInFahrenheit: Double?
): Double {
    // A manual temperature wins and is rounded; otherwise the condition's Fahrenheit reading is
    // used when present, truncated by toInt; with neither, the mark is returned.
    val adjustedTemperature = when {
        localTemperatureInFahrenheit != null -> {
            roundToInt(localTemperatureInFahrenheit)
        }

        this != null && DigitalCaddyHelper.hasConditionTemperature(this) -> {
            temperatureInF.toInt()
        }

        else -> {
            null
        }
    } ?: return Int.MIN_VALUE.toDouble()
    // Bands are 10 °F wide and include their lower edge; colder air adds distance. For example, 40
    // °F on 200 yards adds 10, and 90 °F on 150 yards takes away 3.
    val factor = when {
        adjustedTemperature < 25 -> 0.12f
        adjustedTemperature < 35 -> 0.08f
        adjustedTemperature < 45 -> 0.05f
        adjustedTemperature < 55 -> 0.03f
        adjustedTemperature < 65 -> 0.015f
        adjustedTemperature < 75 -> 0.0f
        adjustedTemperature < 85 -> -0.01f
        adjustedTemperature < 95 -> -0.02f
        adjustedTemperature < 105 -> -0.03f
        else -> -0.04f
    }
    return factor * startPoint.distanceInYards(endPoint)
}

fun LatLng.latLngToLocation(): GeoLocation {
    // The new location carries the unknown-elevation mark.
    return GeoLocation(longitude, latitude, 999999999.0)
}

/**
 * The eight sector functions form one continuous piecewise-linear curve over the relative angle:
 * -0.5 at 0°, -0.25 at 45°, 0.25 at 90°, 0.5 at 135°, and 1.0 at 180°, then mirrored back down to
 * -0.5 at 360°. Neighbouring sectors give the same value at each edge.
 */
private fun windFactorEighthSector(direction: Double): Double {
    return -direction / 180.0 + 1.5
}

private fun windFactorFifthSector(direction: Double): Double {
    return -direction / 90.0 + 3
}

/**
 * Covers 0..45°, rising from -0.5 to -0.25.
 */
private fun windFactorFirstSector(direction: Double): Double {
    return direction / 180.0 - 0.5
}

/**
 * Covers 135..180°, rising from 0.5 to the peak of 1.0.
 */
private fun windFactorFourthSector(direction: Double): Double {
    return direction / 90.0 - 1.0
}

private fun windFactorSecondSector(direction: Double): Double {
    return direction / 90.0 - 0.75
}

private fun windFactorSeventhSector(direction: Double): Double {
    return -direction / 90.0 + 3.25
}

private fun windFactorSixthSector(direction: Double): Double {
    return -direction / 180.0 + 1.75
}

private fun windFactorThirdSector(direction: Double): Double {
    return direction / 180.0 - 0.25
}

fun Shot.createFromShot(): ShotContext {
    val startLocation = this.startLocation
    val startPoint = startLocation.locationToLatLng()
    val tempEndLocation = this.endLocation
    // A shot with no end location is measured from its start to itself, so its distance is zero.
    val endPoint = (tempEndLocation ?: startLocation).locationToLatLng()
    val weatherCondition = this.weatherCondition
    // -9999.0, -500.0 and 999999999.0 mark values that were not set manually
    return createShot(
        startPoint,
        endPoint,
        weatherCondition,
        ManualEditParams(
            manualCondition?.windDegree?.takeIf { it != -9999.0 },
            manualCondition?.speedInMPH?.takeIf { it != -500.0 },
            manualCondition?.elevationDiffInFeet?.takeIf { it != 999999999.0 },
            manualCondition?.temperatureInF?.takeIf { it != -500.0 },
            manualCondition?.baselineElevation?.takeIf { it != 999999999.0 }
        ),
        true
    )
}

fun WeatherCondition?.windAdjustment(
    startPoint: LatLng,
    endPoint: LatLng,
    localWindDirection: Double?,
    localWindSpeedInFT: Double?
): Double {
    // When no direction comes from either source, or there is neither a usable wind speed nor a
    // manual speed, the mark is returned. Because && binds tighter than ||, the speed test is the
    // whole right-hand side.
    val wind = this?.wind
    val hasWindDirection = localWindDirection != null ||
            (wind != null && wind.hasWindDirection())
    val actualDirection = LatLngGeoUtils.bearingBetween(startPoint, endPoint)
    if (!hasWindDirection || (wind == null || !DigitalCaddyHelper.hasWindSpeed(wind)) && localWindSpeedInFT == null) {
        return Int.MIN_VALUE.toDouble()
    }
    // The wind!! is reached only without a manual direction, and then hasWindDirection could be
    // true only with a non-null wind. Subtracting 180 turns the wind reading into the direction it
    // blows toward before comparing it with the shot bearing.
    val windDegree = localWindDirection?.minus(180)
        ?: ((if (wind!!.degree < -499.0) wind.direction.defaultDegrees else wind.degree) - 180)
    // Angle between the wind and the shot direction, in [0, 360)
    val direction = (windDegree.normalizeAngle() - actualDirection.normalizeAngle()).normalizeAngle()
    // A manual speed takes precedence over the condition's mph.
    val windSpeed = localWindSpeedInFT ?: wind?.speedInMPH ?: 0.0
    val distance = startPoint.distanceInYards(endPoint)
    // The result is factor × speed × yards / 100. For example, a relative angle of 180° at 10 mph
    // over 150 yards adds 15, while 0° takes away 7.5.
    return when {
        direction <= 45 -> windFactorFirstSector(direction)
        direction <= 90 -> windFactorSecondSector(direction)
        direction <= 135 -> windFactorThirdSector(direction)
        direction <= 180 -> windFactorFourthSector(direction)
        direction <= 225 -> windFactorFifthSector(direction)
        direction <= 270 -> windFactorSixthSector(direction)
        direction <= 315 -> windFactorSeventhSector(direction)
        else -> windFactorEighthSector(direction)
    } * windSpeed * distance / 100
}

// The conversions above in plain-call form, for callers that pass the value as an argument.

@JvmName("geoPointToLatLngOf")
fun geoPointToLatLng(geoPoint: GeoPoint?): LatLng = geoPoint.geoPointToLatLng()

/**
 * Each JvmName gives the plain form a JVM name distinct from its extension, which compiles to the
 * same parameter list.
 */
@JvmName("locationToLatLngOf")
fun locationToLatLng(location: GeoLocation): LatLng = location.locationToLatLng()

@JvmName("androidLocationToLatLngOf")
fun androidLocationToLatLng(location: Location): LatLng = location.androidLocationToLatLng()

@JvmName("latLngToLocationOf")
fun latLngToLocation(latLng: LatLng): GeoLocation = latLng.latLngToLocation()

@JvmName("distanceBetweenGeoPointsOf")
fun distanceBetweenGeoPoints(from: GeoPoint, to: GeoPoint): Double = from.distanceBetweenGeoPoints(to)

/*
 * Holds manually entered shot conditions, each null when not given, plus a lie angle that defaults
 * to flat.
 */
package app.geo

import com.raldalin.i8birdies.scoring.playslike.LieAngel

class ManualEditParams internal constructor(
    val windDegree: Double? = null,
    val windSpeedInFT: Double? = null,
    val elevationDiffInFT: Double? = null,
    val temperatureInF: Double? = null,
    val baselineInFT: Double? = null,
    internal val lieAngel: LieAngel = LieAngel.FLAT
)

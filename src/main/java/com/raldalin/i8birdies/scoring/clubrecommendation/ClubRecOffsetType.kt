/*
 * Declares six offset kinds, from wind to rain or snow.
 */
package com.raldalin.i8birdies.scoring.clubrecommendation

enum class ClubRecOffsetType {
    WIND, ELEVATION, TEMPERATURE, ALTITUDE, LIE_ANGLE, RAIN_SNOW
}

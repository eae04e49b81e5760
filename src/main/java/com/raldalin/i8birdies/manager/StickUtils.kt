/*
 * Extension helpers for sticks, shot details and stroke records that pick a stick's distance,
 * format a display name and compare sticks by type, number and loft. Every name formatter goes
 * through formatStickName. The two distance helpers share one priority order: trueDistance for
 * premium users when it is positive and enabled, then distance when it is positive.
 */
package com.raldalin.i8birdies.manager

import com.selvoza.golf.common.bean.domain.bag.Stick
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotDetail
import com.selvoza.golf.common.bean.domain.play.StrokeRecord

/**
 * Uses the same priority as getRecommendDistance but gives null instead of defaultDistance when
 * neither distance is positive.
 */
internal fun Stick.getDistanceOrNull(isPremium: Boolean): Float? =
    when {
        isPremium && trueDistance > 0 && !isDisableRecommendByTrueDistance -> trueDistance
        distance > 0 -> distance
        else -> null
    }

/**
 * For example, premium with trueDistance 160 and distance 150 gives 160, non-premium gives 150,
 * and with distance 0 the result is defaultDistance.
 */
internal fun Stick.getRecommendDistance(isPremium: Boolean): Float =
    when {
        isPremium && trueDistance > 0 && !isDisableRecommendByTrueDistance -> trueDistance
        distance > 0 -> distance
        else -> defaultDistance
    }

internal fun Stick.StickTypeAndNumber.getStickName2(): String = formatStickName(type, number, loftAngle)

internal fun formatStickName( type: Stick.Type?, number: String?, loftAngle: Float?):String{
    // A missing part, or a type and number that Stick.isValid rejects, shows as "-".
    if (type == null || number == null || loftAngle == null || !Stick.isValid(type, number)) {
        return "-"
    }
    return Stick.getStickName(type, number, loftAngle)
}

internal fun Stick.formatStick() : String{
    val stick : Stick = this
    return formatStickName(stick.type, stick.number, stick.loftAngle)
}

internal fun ShotDetail.formatShotStick() : String{
    val shot : ShotDetail = this
    return formatStickName(shot.stickType, shot.stickNumber, shot.loftAngle)
}

/** The club of the shot, as [formatShotStick]. */
internal fun formatStickName(shot: ShotDetail): String = shot.formatShotStick()

internal fun StrokeRecord.formatStrokeStick() : String{
    val strokeRecord : StrokeRecord = this
    return formatStickName(strokeRecord.stickType, strokeRecord.stickNumber, strokeRecord.loftAngle)
}

/**
 * The loft may stay null; only type and number are required.
 */
internal fun StrokeRecord.toStickTypeAndNumber(): Stick.StickTypeAndNumber? {
    if (this.stickType == null) {
        return null
    }

    if (this.stickNumber == null){
        return null
    }

    return Stick.StickTypeAndNumber(this.stickType, this.stickNumber, this.loftAngle)
}

internal fun Stick.StickTypeAndNumber?.isDriverType(): Boolean {
    if (this == null) {
        return false
    }
    return this.type == Stick.Type.WOOD && "1" == this.number
}

/**
 * The loft must match too, so the same type and number with another loft does not match;
 * isSameStick applies the same test between two sticks.
 */
internal fun Stick.matchesStickTypeAndNumber(stickTypeAndNumber: Stick.StickTypeAndNumber): Boolean {
    return this.type == stickTypeAndNumber.type && this.number == stickTypeAndNumber.number && this.loftAngle == stickTypeAndNumber.loftAngle
}

internal fun Stick.isSameStick(stick: Stick): Boolean {
    return this.type == stick.type && this.number == stick.number && this.loftAngle == stick.loftAngle
}

/** The stick's name as shown (see Stick.formatStick). */
@JvmName("formatStickOf")
internal fun formatStick(stick: Stick): String = stick.formatStick()

@JvmName("isSameStickOf")
internal fun isSameStick(stick: Stick, other: Stick): Boolean = stick.isSameStick(other)

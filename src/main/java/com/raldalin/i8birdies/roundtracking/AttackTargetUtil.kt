/*
 * Suggests a landing point on the fairway for the first shot of a hole whose par is 4 or more.
 * getAttackTarget checks the tee, pin and fairway polygons and picks a target yardage from the par
 * tables. For each fairway polygon, findClearAngle looks for a bearing that crosses the fairway at
 * that distance, and findClearPoint steps back along that bearing until the point is in the
 * fairway and outside the bunker zone. If no polygon gives a bearing, the yardage drops by 10 and
 * the search repeats. The object exposes the same call as a static method.
 */
package com.raldalin.i8birdies.roundtracking

import activityresult.getGreenOrDefault
import com.selvoza.framework.util.JkLog
import com.selvoza.golf.common.bean.domain.course.Hole2
import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.raldalin.i8birdies.round.ScoringContext.Green2DImageMetaInfo
import com.raldalin.i8birdies.util.metersToYards
import com.raldalin.i8birdies.util.yardsToMeters
import geo.destinationPoint
import geo.initialBearing
import kotlin.math.abs

fun Hole2.getAttackTarget(tee: GeoPoint?, pin: GeoPoint?, holePar: Int,
                          greenName: String?, layout2DMeta: Green2DImageMetaInfo?, ): GeoPoint? {
    if (tee == null) return null
    if (pin == null) return null
    if (!tee.isAvailable) return null
    if (!pin.isAvailable) return null

    if (layout2DMeta == null) {
        return null
    }

    val fairway = layout2DMeta.getFairways()
    val fairwayRegion = fairway.regions.filterIsInstance<PolygonRegion>().takeIf { it.isNotEmpty() }
            ?: return null

    val totalDistance = tee distanceMeters pin

    // The tee-to-pin distance is in meters but the tables use yards. For example, a 400-yard par 4
    // falls in the under-450 band, so the target is 260 yards. Any par below 4, or a hole under
    // 175 yards, gives null and so no target.
    var targetDistanceInYards = when {
        holePar == 4 -> targetYardsForPar4(totalDistance.metersToYards())
        holePar >= 5 -> targetYardsForPar5(totalDistance.metersToYards())
        else -> null
    } ?: return null
    JkLog.logErrorWithTag("AttackTargetUtil", "attackTarget  totalDistance:" + totalDistance + "   totalDistanceInYards:" + totalDistance.metersToYards() + "  targetDistanceInYards:" + targetDistanceInYards)

    val from = when {
        // On short holes the start is not the tee. It is the point at the full tee-to-pin distance
        // from the pin, along the bearing from the pin to the green's centre path point.
        totalDistance.metersToYards() < 225 -> {
            val centerPathGeoPoint = getGreenOrDefault(greenName).centerPathGeoPoint
            val heading = pin.initialBearing(centerPathGeoPoint)
            pin.destinationPoint(totalDistance, heading)
        }
        else -> {
            tee
        }
    }
    val shotHeading = from initialBearing pin

    // Collect the bunkers
    val bunkers = layout2DMeta.getZones(BoundaryType.BUNKER_TRACE, 5.yardsToMeters)

    // Reduce the target distance by 10 yards per iteration until a clear angle is found
    var shouldAbandon = false
    // This gives at most six tries, for example 260, 250 and so on down to 210 yards.
    for (distanceReduction in 0..5) {
        // Once any region has a clear angle but no clear point, give up
        for (index in 0 until fairwayRegion.size) {
            val angle = findClearAngle(fairwayRegion[index], from, shotHeading, targetDistanceInYards.yardsToMeters)
            if (angle == null) {
                continue
            }

            // Once any polygon gives a bearing, the outer loop stops after this pass even if no
            // clear point was found. A shorter distance is tried only when no polygon crosses the
            // circle.
            shouldAbandon = true
            val location = findClearPoint(fairwayRegion[index], from, angle.toDegree(), targetDistanceInYards.yardsToMeters, bunkers)
            if (location != null) {
                return location
            }
        }
        if (shouldAbandon) {
            break
        }
        targetDistanceInYards -= 10
    }

    return null
}

/**
 * Takes the polygon points that lie near the circle of the given radius, keeps those within 90
 * degrees of the shot heading, and sorts them by their offset from it. It returns the bisector of
 * the two extreme bearings, or null when fewer than two points qualify.
 */
private fun findClearAngle(fairway: PolygonRegion, startPoint: GeoPoint, heading: Double, distance: Double): Angle? {
    val points = fairway.findPointsAtRadius(startPoint, distance)
    if (points.size <= 1) return null

    // angles between the center and each point on the circle
    val angles = points.map { startPoint initialBearing it }

    data class AngleInfo(val angle: Angle, val padding: Angle)
    val angleInfos = mutableListOf<AngleInfo>()
    for (angle in angles) {
        val padding = angle - heading
        angleInfos += AngleInfo(angle = Angle(angle), padding = Angle(padding))
    }

    val validAngleInfos = angleInfos.filter { abs(it.padding.toDegree()) < 90 }.sortedWith(Comparator { aInfo: AngleInfo, bInfo: AngleInfo ->
        compareValues(aInfo.padding.toDegree(), bInfo.padding.toDegree())
    })
    val minimumAngle = validAngleInfos.firstOrNull()?.angle
    val maximumAngle = validAngleInfos.lastOrNull()?.angle

    if (minimumAngle != null && maximumAngle != null && validAngleInfos.size > 1) {
        return minimumAngle.bisect(maximumAngle)
    } else {
        return null
    }

}


/**
 * Tries the full distance, then shortens it by the step each time, for maxReductionIteration + 1
 * tries. With the defaults, 260 yards is tried down to 245. When bunkers is null, no point counts
 * as being in a bunker.
 */
private fun findClearPoint(fairway: PolygonRegion, startPoint: GeoPoint, clearAngle: Double, distance: Double, bunkers: Zone? = null,
                           distanceReducedAtaTime: Double = 5.yardsToMeters, maxReductionIteration: Int = 3): GeoPoint? {
    var targetDistance = distance

    for (reductionIteration in 0..maxReductionIteration) {
        // try it on the clear point
        val targetPoint = startPoint.destinationPoint(targetDistance, clearAngle)
        val containedByBoundingBox = bunkers?.contains(targetPoint!!) ?: false
        // is location belong to the fairway
        if (fairway.contains(targetPoint!!) && !containedByBoundingBox) {
            return targetPoint
        }
        targetDistance -= distanceReducedAtaTime
    }
    return null
}

private fun targetYardsForPar4(targetDistance: Double): Double? {
    val distanceFrom = when {
        targetDistance < 175 -> return null
        // Between 175 and 225 yards, the target is 50 yards short of the total, so 200 becomes
        // 150.
        targetDistance < 225 -> targetDistance - 50
        targetDistance < 250 -> 180.0
        targetDistance < 275 -> 190.0
        targetDistance < 300 -> 200.0
        targetDistance < 350 -> 220.0
        targetDistance < 400 -> 240.0
        targetDistance < 450 -> 260.0
        else -> 280.0
    }
    return distanceFrom
}

private fun targetYardsForPar5(targetDistance: Double): Double? {
    val distanceFrom = when {
        targetDistance < 175 -> return null
        targetDistance < 225 -> targetDistance - 50
        // From 225 to 350 yards, the target stays at 175. At 224 yards the band above gives 174,
        // so the value barely jumps at the 225-yard boundary.
        targetDistance < 350 -> 175.0
        targetDistance < 400 -> 200.0
        targetDistance < 450 -> 220.0
        targetDistance < 500 -> 240.0
        targetDistance < 550 -> 260.0
        else -> 280.0
    }
    return distanceFrom
}

/**
 * Only the listed bounds points are tested, not the edges between them. A crossing counts only
 * when some point lies within accuracy of the radius.
 */
private fun PolygonRegion.findPointsAtRadius(center: GeoPoint, radius: Double, accuracy: Double = 5.yardsToMeters): List<GeoPoint> {
    val points = mutableListOf<GeoPoint>()
    val bounds = bounds
    for (point in bounds) {
        val distance = center distanceMeters point
        if (abs(distance - radius) < accuracy) {
            points += point
        }
    }
    return points

}

/** [getAttackTarget] with the hole passed as an argument. */
object AttackTargetUtil {
    /**
     * Lets Java callers write AttackTargetUtil.getAttackTarget without going through INSTANCE.
     */
    @JvmStatic
    fun getAttackTarget(hole: Hole2, tee: GeoPoint?, pin: GeoPoint?, holePar: Int,
                        greenName: String?, layout2DMeta: Green2DImageMetaInfo?): GeoPoint? =
        hole.getAttackTarget(tee, pin, holePar, greenName, layout2DMeta)
}

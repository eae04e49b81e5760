/*
 * Ranks detected play areas for a round. Each area is weighted by how long the player stayed
 * there, stays also gain the weight of the top-priority nearby player interaction, and a stay
 * within ten meters of a swing has its weight multiplied by that swing's. orderedAreas drives the
 * path: it wraps areas as WeightedArea variants, calls percentageFor and boostStaysNearSwings, and
 * returns every swing ahead of every stay, each group by descending weight.
 */
package app.scoring

import app.scoring.WeightedArea.Stay
import app.scoring.WeightedArea.Swing
import com.raldalin.i8birdies.roundtracking.PlayerInteraction
import com.raldalin.i8birdies.roundtracking.distanceBetweenSpaceTimes
import com.raldalin.i8birdies.roundtracking.playareadetector.PlayArea
import com.raldalin.i8birdies.roundtracking.playareadetector.StayArea
import com.raldalin.i8birdies.roundtracking.playareadetector.SwingArea
import com.raldalin.i8birdies.util.UnitConversions
import kotlin.math.abs

object PlayAreaWeighter {

    /**
     * If a stay area is within [MAX_DISTANCE_FROM_SWING_METERS] of a swing area, their
     * weights are multiplied and the stay area is replaced by one whose weight is
     * set to the product
     */
    private fun boostStaysNearSwings(playAreas: List<WeightedArea>): List<WeightedArea> {
        val mutablePlayAreas = playAreas.toMutableList()

        // Only pairs with a Stay at i and a Swing at j change anything, and a stay near two swings
        // is multiplied twice: 0.9 with swings 0.8 and 0.5 gives 0.72, then 0.36.
        for (i in 0 until mutablePlayAreas.size) {
            for (j in 0 until mutablePlayAreas.size) {
                if (i != j) {
                    // Read from the mutable list so repeated boosts compound
                    val area = mutablePlayAreas[i]
                    val area2 = mutablePlayAreas[j]
                    if (area is Stay && area2 is Swing) {
                        val distance = area.area.distanceBetweenSpaceTimes(area2.area)
                        if (distance < MAX_DISTANCE_FROM_SWING_METERS) {
                            val boostedStay =
                                Stay(WeightedPlayArea(area.area as StayArea, area.weight * area2.weight))
                            mutablePlayAreas[i] = boostedStay
                        }
                    }
                }
            }
        }
        return mutablePlayAreas
    }

    /**
     * Each interval covers [min, max) seconds of stay, and lookup takes the first match, so the
     * bounds must stay ascending and non-overlapping.
     */
    private val durationIntervals = listOf(
        DurationInterval(5.0, 25.0, 4.66563),
        DurationInterval(25.0, 45.0, 11.249352),
        DurationInterval(45.0, 65.0, 12.908242),
        DurationInterval(65.0, 85.0, 11.560394),
        DurationInterval(85.0, 105.0, 10.316226),
        DurationInterval(105.0, 125.0, 8.812857),
        DurationInterval(125.0, 145.0, 7.931571),
        DurationInterval(145.0, 165.0, 7.413167),
        DurationInterval(165.0, 185.0, 6.324521),
        DurationInterval(185.0, 205.0, 4.872991),
        DurationInterval(205.0, 225.0, 4.199067),
        DurationInterval(225.0, 245.0, 2.695697),
        DurationInterval(245.0, 265.0, 2.540176),
        DurationInterval(265.0, 285.0, 1.814412),
        DurationInterval(285.0, 305.0, 1.347849),
        DurationInterval(305.0, 325.0, 0.570244),
        DurationInterval(325.0, 345.0, 0.103681),
        DurationInterval(345.0, 365.0, 0.207361),
        DurationInterval(365.0, 425.0, 0.103681),
        DurationInterval(425.0, Double.POSITIVE_INFINITY, 0.000001)
    )

    /**
     * Divides the matching interval's percentage by the table's largest, so the peak interval
     * scores 1.0. For example, 50 s gives 12.908242 / 12.908242 = 1.0, 30 s gives about 0.87, and
     * anything under 5 s matches no interval and gets 0.000001 / 12.908242.
     */
    private fun percentageFor(duration: Double): Double {
        val maxPercentage = durationIntervals.maxByOrNull { it.percentage }?.percentage ?: 0.0

        val interval = durationIntervals.firstOrNull {
            duration >= it.min && duration < it.max
        }

        val percentage = interval?.percentage ?: 0.000001

        // Avoid division by 0
        if (maxPercentage == 0.0) return 0.000001

        return percentage / maxPercentage
    }

    fun orderedAreas(areas: List<PlayArea>, playerInteractions: List<PlayerInteraction>): List<PlayArea> {
        // Stay duration is converted from milliseconds to seconds before lookup, and PlayArea
        // subtypes other than StayArea and SwingArea are dropped by mapNotNull.
        val weightedAreas = areas.mapNotNull { area ->
            var mutWeight = percentageFor(
                area.stayDurationMs.toDouble() / 1000.0
            )

            when (area) {
                is StayArea -> {
                    if (playerInteractions.isNotEmpty()) {
                        // Group player interactions within a 5yd distance and
                        // 5min duration of the current stay
                        val interactions = playerInteractions
                            .filter {
                                val distanceOK = area.distanceBetweenSpaceTimes(it)
                                val distanceYds = UnitConversions.metersToYards(distanceOK)
                                distanceYds <= 5
                            }
                            .filter {
                                // Timestamps are in milliseconds, so 300000 is the five-minute
                                // window.
                                val duration = abs(area.timestamp - it.timestamp)
                                duration <= 300000
                            }
                        // get the first one by priority
                        val interaction = interactions.minByOrNull { it.action.priority }
                        interaction?.let {
                            mutWeight += it.action.weight
                        }
                    }
                    Stay(WeightedPlayArea(area, mutWeight))
                }
                is SwingArea -> {
                    Swing(WeightedPlayArea(area, mutWeight))
                }
                else -> {
                    null
                }
            }
        }

        // Boosting runs on weights that already include interaction bonuses, so the products carry
        // them too.
        val boostedAreas = boostStaysNearSwings(weightedAreas)

        val orderedSwings = boostedAreas
            .filterIsInstance<Swing>()
            .sortedWith(SwingDurationComparator())
            .map { it.area }
        val orderedStays = boostedAreas
            .filterIsInstance<Stay>()
            .sortedWith(StayDurationComparator())
            .map { it.area }

        // Swings always come before stays regardless of weight, and because sortedWith is stable,
        // equal weights keep their input order.
        return orderedSwings + orderedStays
    }

    /**
     * Compared directly with distanceBetweenSpaceTimes, whose result is also converted from meters
     * to yards above.
     */
    private const val MAX_DISTANCE_FROM_SWING_METERS = 10.0

    private data class DurationInterval(
        val min: Double,
        val max: Double,
        val percentage: Double
    ) {
        companion object
    }
}

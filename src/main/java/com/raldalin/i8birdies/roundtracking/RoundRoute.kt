/*
 * Holds one round's location trail: route points plus play areas split into normal and high-speed
 * lists, derived views over them, and tokens naming which stroke records may hide play areas.
 */
package com.raldalin.i8birdies.roundtracking

import com.raldalin.i8birdies.roundtracking.playareadetector.PlayArea
import com.raldalin.i8birdies.roundtracking.playareadetector.StayArea
import com.raldalin.i8birdies.roundtracking.playareadetector.SwingArea

class RoundRoute(
    val routes: MutableList<RoutePoint> = mutableListOf(),
    val playAreas: MutableList<PlayArea> = mutableListOf(),
    val highSpeedStayAreas: MutableList<PlayArea> = mutableListOf(),
    var isActive: Boolean = true
) {
    /**
     * Sorts a sample by type; a SpaceTime that is neither a route point nor a play area is dropped
     * silently.
     */
    fun add2(data: SpaceTime, isHighSpeed:Boolean) {
        when (data) {
            is RoutePoint -> routes.add(data)
            is PlayArea -> if (isHighSpeed) {
                highSpeedStayAreas.add(data)
            } else {
                playAreas.add(data)
            }
            else -> {}
        }
    }

    // copies every list, so the result can be changed without touching this route
    fun copy(): RoundRoute {
        return RoundRoute(
            routes.toMutableList(),
            playAreas.toMutableList(),
            highSpeedStayAreas.toMutableList(),
            isActive)
    }

    /**
     * Keeps every non-swing area and each swing area whose last entry is not putting.
     */
    val nonPuttingAreas get() = playAreas.filter { it !is SwingArea || !it.last.isPutting }
    val puttingSwings: List<SwingArea> get() = swingAreas.filter { it.isPutting() }

    val stayAreas get() = playAreas.filterIsInstance<StayArea>()

    val swingAreas get() = playAreas.filterIsInstance<SwingArea>()

    override fun toString(): String {
        return "routes:${routes.size} stays:${stayAreas.size} swings:${swingAreas.size}"
    }

    /** The records whose stroke locations hide nearby play areas, under the name estimators use. */
    object Exclusion {
        /**
         * Alias, so Exclusion.Source.stroke yields the same token as WayKind.stroke.
         */
        val Source get() = WayKinds.WayKind.WayKindFactory
    }

    companion object WayKinds {
        /**
         * The private constructor limits instances to the three below; with no equals override
         * they compare by identity, which the contains checks in excludeNearStrokes rely on.
         */
        class WayKind private constructor(){
            companion object WayKindFactory {
                private val EXCLUDED: RoundRoute.WayKinds.WayKind = RoundRoute.WayKinds.WayKind()
                private val STROKE: RoundRoute.WayKinds.WayKind = RoundRoute.WayKinds.WayKind()
                private val TEMP_STROKE: RoundRoute.WayKinds.WayKind = RoundRoute.WayKinds.WayKind()
                val excluded: RoundRoute.WayKinds.WayKind
                    get() {
                        return EXCLUDED
                    }
                val stroke: RoundRoute.WayKinds.WayKind
                    get() {
                        return STROKE
                    }
                val tempStroke: RoundRoute.WayKinds.WayKind
                    get() {
                        return TEMP_STROKE
                    }
            }
        }

    }

}

/*
 * Groups consecutive SwingResult points into swing areas. update accepts any SpaceTime and first
 * decides whether the open area should close. It closes when more than minDurationPopLastSwing has
 * passed since the area's last swing, or when the new data is more than minSwingMeters from it.
 * The area is then started or extended if the data is a SwingResult. A swing that closes an area
 * therefore starts the next one.
 */
package detect

import com.raldalin.i8birdies.roundtracking.SpaceTime
import com.raldalin.i8birdies.roundtracking.SwingResult
import com.raldalin.i8birdies.roundtracking.distanceBetweenSpaceTimes
import com.raldalin.i8birdies.roundtracking.playareadetector.SwingArea
import com.raldalin.i8birdies.util.UnitConversions

class SwingAreaDetector(
    private val minDurationPopLastSwing: Long = 2 * 60 * 1000,
    private val minSwingMeters: Double = UnitConversions.yardsToMeters(15)
) {
    private var swingArea: SwingArea? = null

    fun update(data: SpaceTime): SwingArea? {
        var finishedArea: SwingArea? = null
        val lastSwing = swingArea?.last
        if (lastSwing != null) {
            if (data.timestamp - lastSwing.timestamp > minDurationPopLastSwing) {
                finishedArea = popArea()
            }
            val distance = distanceBetweenSpaceTimes(lastSwing, data)
            // The null check prevents a second popArea call from overwriting the already closed
            // area with null.
            if (finishedArea == null && distance > minSwingMeters) {
                finishedArea = popArea()
            }
        }

        if (data is SwingResult) {
            if (swingArea == null) {
                swingArea = SwingArea(data)
            } else {
                swingArea!!.append(data)
            }
        }
        return finishedArea
    }

    fun popArea(): SwingArea? {
        val ret = swingArea
        swingArea = null
        return ret
    }
}

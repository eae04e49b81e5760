package com.raldalin.i8birdies.scoring.green3d

import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import java.io.Serializable

/*
 * The 3D green metadata of a course, read from its JSON file: per hole the model resource and
 * the model's frame (bounds, scale, height map size and the green's back, centre and front).
 */

/** A point of a 3D mesh. */
data class Vertex(val x: Float, val y: Float, val z: Float) : Serializable

/** The frame of one hole's 3D model. X/Y are longitude/latitude. */
data class Green3DHoleInfo(
    val MAXX: Double = 0.0,
    val MAXY: Double = 0.0,
    val MAXZ: Double = 0.0,
    val MINX: Double = 0.0,
    val MINY: Double = 0.0,
    val MINZ: Double = 0.0,
    val SCALER: Double = 1.0,
    val Z_RELATIVE_SCALER: Double = 1.0,
    val HMAP_WIDTH: Int = 0,
    val HMAP_HEIGHT: Int = 0,
    val GREEN_BACK_X: Double = 0.0,
    val GREEN_BACK_Y: Double = 0.0,
    val GREEN_CENTER_X: Double = 0.0,
    val GREEN_CENTER_Y: Double = 0.0,
    val GREEN_FRONT_X: Double = 0.0,
    val GREEN_FRONT_Y: Double = 0.0,
) : Serializable

/** One hole of the course metadata: its number, model resource and model frame. */
data class Green3DMeHoleInfoV2(
    val hole_number: Int = 0,
    val resourceName: String? = null,
    val meta_3d: Green3DHoleInfo = Green3DHoleInfo(),
) : Serializable

data class Green3DCourseMetaData(val holes: List<Green3DMeHoleInfoV2> = emptyList()) : Serializable {
    /**
     * The hole numbered [holeNumber]; where the course has several greens for it, the one whose
     * green centre lies nearest [middleGreenPoint].
     */
    fun getHole(holeNumber: Int, middleGreenPoint: GeoPoint?): Green3DMeHoleInfoV2? {
        val candidates = holes.filter { it.hole_number == holeNumber }
        if (middleGreenPoint == null || candidates.size <= 1) return candidates.firstOrNull()
        return candidates.minByOrNull {
            val dx = it.meta_3d.GREEN_CENTER_X - middleGreenPoint.longitude
            val dy = it.meta_3d.GREEN_CENTER_Y - middleGreenPoint.latitude
            dx * dx + dy * dy
        }
    }
}

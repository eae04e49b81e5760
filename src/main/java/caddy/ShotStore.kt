package caddy

import app.elevation.ElevationManager
import com.raldalin.i8birdies.digitalcaddy.gps.DeleteShotLambda
import com.raldalin.i8birdies.digitalcaddy.gps.ShotEditActivity
import com.raldalin.i8birdies.manager.ShotManager
import com.selvoza.golf.common.bean.domain.course.ClubId
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot
import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.selvoza.golf.common.bean.domain.geo.Location

/**
 * The shots the map screens edit: saving them locally, deleting them on the server, and the
 * elevations of their points.
 */
object ShotStore {

    /** Told when elevations asked for with [requestElevation] have arrived. */
    interface Listener {
        fun onElevationUpdated()
    }

    fun save(shot: Shot) {
        ShotManager.INSTANCE.saveShot(shot)
    }

    fun store(shot: Shot) = save(shot)

    /** Deletes the shot on the server; the edit screen shows the progress and closes after. */
    fun deleteShot(shot: Shot, activity: ShotEditActivity) {
        DeleteShotLambda(shot, activity).invoke()
    }

    /**
     * The elevation at [point] in meters, from the cache; 999999999 or more when unknown or when
     * elevations are not [elevationEnabled].
     */
    fun elevationOf(point: GeoPoint, elevationEnabled: Boolean): Double =
        ElevationManager.getElevationAt(point, !elevationEnabled)

    /** Fetches the elevations of [locations] of the club; [listener] is told when they are cached. */
    fun requestElevation(clubId: ClubId, elevationEnabled: Boolean, locations: List<Location?>, listener: Listener?) {
        ElevationManager.fetchElevations(clubId, !elevationEnabled, locations, listener?.let {
            object : ElevationManager.ElevationListener {
                override fun onElevationsLoaded() = it.onElevationUpdated()
            }
        })
    }
}

/*
 * Keeps a per-club in-memory cache of locations with known elevations, fills it from a server
 * request, and answers elevation queries from the nearest cached point. Call initCache for a club
 * before fetching: it swaps the shared cache and currentClubId, and the response handler stores
 * only results whose club matches currentClubId. fetchHoleElevations flattens hole green and tee
 * points into locations and passes them to fetchElevations. fetchElevations requests only the
 * points that lack a cached elevation. Stored results are persisted through
 * SharedPreferencesManager and reloaded by initCache when the club changes.
 */
package app.elevation

import app.util2.CollectionUtils
import com.google.common.collect.Lists
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.framework.util.JkLog
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.golf.common.bean.domain.course.ClubId
import com.selvoza.golf.common.bean.domain.course.Hole2
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.selvoza.golf.common.bean.domain.geo.Location
import com.selvoza.golf.common.bean.request.digitalcaddy.GetElevationRequestData
import com.selvoza.golf.common.bean.request.digitalcaddy.GetElevationResponseData
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.util.UnitConversions

object ElevationManager {

    private const val LOG_TAG = "ElevationManager"

    interface ElevationListener {
        fun onElevationsLoaded()
    }

    /**
     * Shared by lookups, initCache, initCacheFromShot and the response handler. Entries are
     * appended without removing duplicates, and the list is emptied only when the club changes.
     */
    private var cachedLocations: MutableList<Location> = Lists.newArrayList()
    /**
     * Identifies the club whose data cachedLocations holds; it stays null until the first
     * initCache.
     */
    private var currentClubId: ClubId? = null

    /**
     * True when a cached point within the 20-yard lookup radius has a valid elevation.
     */
    private fun hasCachedElevation(geoPoint: GeoPoint): Boolean {
        val elevation = getElevationAt(geoPoint, false)
        return isValidElevation(elevation)
    }

    private fun getPreferences(clubId: ClubId): SharedPreferencesManager.PrefKey {
        // PrefKey contains SharedPreferences' name, 'club id' and class type.
        return SharedPreferencesManager.PrefKey.listOf("elevationManager", clubId.id, Location::class.java)
    }

    private fun saveLocations(clubId: ClubId, locations: List<Location>) {
        // Lists over 2048 locations are cut to their first 2047 locations.
        val locationsToSave = if (locations.size > 2048) {
            Lists.newArrayList(locations.subList(0, 2047))
        } else {
            locations
        }
        SharedPreferencesManager.instance.put(getPreferences(clubId), locationsToSave)
    }

    /**
     * Returns without a request when elevation is disallowed or the list is empty. When every
     * point already has a cached elevation, no request is sent and the listener is never called.
     */
    fun fetchElevations(clubId: ClubId, elevationNotAllowed: Boolean, locations: List<Location?>, listener: ElevationListener?) {
        if (elevationNotAllowed) {
            return
        }

        if (CollectionUtils.isEmpty(locations)) {
            return
        }

        JkLog.logInfo(LOG_TAG, "total points:" + locations.size)

        // find locations without cached elevation to send
        val locationsToLoad = ArrayList<Location>()
        for (loc in locations) {
            if (loc == null) {
                continue
            }
            // Skips points whose geoPoint is unavailable, and points for which the cache already
            // gives a valid elevation within 20 yards.
            if (loc.geoPoint().isAvailable && !isValidElevation(lookupElevation(loc, false))) {
                locationsToLoad.add(loc)
            }
        }

        if (!CollectionUtils.isEmpty(locationsToLoad)) {
            JkLog.logInfo(LOG_TAG, "send get elevation request, location points:" + locationsToLoad.size)
            val request = CommonApiRequestUtil.createRequest(GetElevationRequestData(clubId, locationsToLoad))
            request.setApiRequestExecutor(null)
            // The handler carries clubId, so a response that arrives after initCache has switched
            // clubs is not stored in the other club's cache.
            RequestMerger.instance.submit(request, ElevationResponseHandler(clubId, listener))
        }
    }

    /**
     * For each hole, adds its green points and then its tee points, keeps the non-null available
     * ones, and tags each with the missing-elevation marker. It then appends otherLocations
     * unchanged. Whether elevation is disallowed is checked only later, in fetchElevations.
     */
    fun fetchHoleElevations(clubId: ClubId, elevationNotAllowed: Boolean, holes: List<Hole2>, otherLocations: List<Location>?, listener: ElevationListener?) {
        // Make locations
        val locations = Lists.newArrayList<Location>()
        // hole locations
        val geoPoints = ArrayList<GeoPoint?>()
        for (hole in holes) {
            val holeGeoPoints = Lists.newArrayList<GeoPoint>()
            val greenGeoPoints = ArrayList<GeoPoint>()
            if (hole.greens != null) {
                for (green in hole.greens!!) {
                    greenGeoPoints.addAll(green.geoPoints)
                }
            }
            holeGeoPoints.addAll(greenGeoPoints)
            val teeGeoPoints = if (hole.teeGeoPoints != null) hole.teeGeoPoints else emptyList()
            holeGeoPoints.addAll(teeGeoPoints!!)
            geoPoints.addAll(holeGeoPoints)
        }
        val availablePoints = ArrayList<GeoPoint>()
        for (point in geoPoints) {
            if (point != null && point.isAvailable) {
                availablePoints.add(point)
            }
        }
        val holeLocations = ArrayList<Location>(availablePoints.size)
        for (geoPoint in availablePoints) {
            // 9.99999999E8 marks a location without elevation
            holeLocations.add(Location(geoPoint.longitude, geoPoint.latitude, 9.99999999E8))
        }
        if (!CollectionUtils.isEmpty(holeLocations)) {
            locations.addAll(holeLocations)
        }
        // shot locations
        if (!CollectionUtils.isEmpty(otherLocations)) {
            locations.addAll(otherLocations!!)
        }
        fetchElevations(clubId, elevationNotAllowed, locations, listener)
    }

    /**
     * lookupElevation ignores the marker elevation of this probe location and uses only its
     * position.
     */
    fun getElevationAt(geoPoint: GeoPoint, elevationNotAllowed: Boolean): Double {
        return lookupElevation(Location(geoPoint.longitude, geoPoint.latitude, 9.99999999E8), elevationNotAllowed)
    }

    /**
     * Returns the elevation of the nearest cached point with a valid elevation, or the marker if
     * that point is not within 20 yards (about 18.29 m). Example: with valid points at 10 m
     * (elevation 35) and 25 m, the result is 35; with only the 25 m point, the result is the
     * marker. An empty cache leaves smallestDistance at Double.MAX_VALUE, so the marker is
     * returned.
     */
    fun lookupElevation(location: Location, elevationNotAllowed: Boolean): Double {
        if (elevationNotAllowed) {
            return 9.99999999E8
        }
        var elevation = 9.99999999E8
        var smallestDistance = Double.MAX_VALUE
        for (cachedLocation in cachedLocations) {
            val distanceInMeters = GeoMath2.distanceMeters(location.geoPoint(), cachedLocation.geoPoint())
            // A closer point with an invalid elevation is never chosen. Because the comparison is
            // strict, the earlier cached point wins a tie in distance.
            if (distanceInMeters < smallestDistance && isValidElevation(cachedLocation.elevation)) {
                elevation = cachedLocation.elevation
                smallestDistance = distanceInMeters
            }
        }
        return if (smallestDistance < UnitConversions.yardsToMeters(20.0)) {
            elevation
        } else 9.99999999E8
    }

    /**
     * Reloads only when the club changes. Calling again with the same club keeps in-memory
     * additions, such as shot locations that were never saved.
     */
    fun initCache(clubId: ClubId) {
        if (clubId != currentClubId) {
            currentClubId = clubId
            cachedLocations.clear()
            @Suppress("UNCHECKED_CAST")
            val savedLocations = SharedPreferencesManager.instance.get(getPreferences(clubId)) as List<Location>?
            if (!CollectionUtils.isEmpty(savedLocations)) {
                cachedLocations.addAll(savedLocations!!)
            }
        }
        JkLog.logInfo(LOG_TAG, String.format("init club(%s) cache, size %d", clubId.id, cachedLocations.size))
    }

    /**
     * Throws if the shot has no clubId. Each of the start and end locations is added, in memory
     * only, when it carries a valid elevation and no cached point within 20 yards already has one.
     * These entries reach storage only when a later response is saved.
     */
    fun initCacheFromShot(shot: Shot) {
        JkLog.logInfo(LOG_TAG, "init elevation cache with shot: " + shot.id?.id)
        val clubId = shot.clubId
        initCache(clubId!!)
        val startLocation = shot.startLocation
        val endLocation = shot.endLocation
        val startPoint = startLocation.geoPoint()
        if (!hasCachedElevation(startPoint) && isValidElevation(startLocation.elevation)) {
            JkLog.logInfo(LOG_TAG, "Add shot start location to cache")
            cachedLocations.add(startLocation)
        }
        if (endLocation != null) {
            val endPoint = endLocation.geoPoint()
            if (!hasCachedElevation(endPoint) && isValidElevation(endLocation.elevation)) {
                JkLog.logInfo(LOG_TAG, "Add shot end location to cache")
                cachedLocations.add(endLocation)
            }
        }
    }

    /**
     * An exception, or null response data, is logged and ends handling without notifying the
     * listener. When data is present, results are merged and saved only if the club still matches
     * and the list is non-empty, but the listener is notified either way.
     */
    internal class ElevationResponseHandler(private val clubId: ClubId, private val listener: ElevationManager.ElevationListener?) : ApiRequestListener {

        override fun onStart(request: ApiRequest?) {}

        override fun onResponse(request: ApiRequest?, response: ApiResponse) {
            val responseData = response.apiResponseData
            val exception = response.exception ?: run {
                if (responseData == null) {
                    JkLog.logInfo(LOG_TAG, "get elevation error: " + ServerException("response data is null").message)
                    return
                }
                val elevationData = responseData as GetElevationResponseData
                if (clubId == currentClubId && !CollectionUtils.isEmpty(elevationData.locations)) {
                    cachedLocations.addAll(elevationData.locations)
                    // Writes the whole cache, including earlier entries and shot locations,
                    // subject to the size cap in saveLocations.
                    saveLocations(clubId, cachedLocations)
                    JkLog.logInfo(LOG_TAG, "receive get elevation response, location points:" + elevationData.locations.size)
                    JkLog.logInfo(LOG_TAG, "elevation cache size = " + cachedLocations.size)
                }
                listener?.onElevationsLoaded()
                return
            }
            JkLog.logInfo(LOG_TAG, "get elevation error: " + exception.message)
        }
    }
}

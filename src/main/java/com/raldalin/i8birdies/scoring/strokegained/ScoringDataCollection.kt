package com.raldalin.i8birdies.scoring.strokegained

import activityresult.clampHoleIndex
import android.os.SystemClock
import com.selvoza.golf.common.bean.domain.digitalcaddy.WeatherCondition
import com.raldalin.i8birdies.digitalcaddy.gps.WeatherListener
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.HoleChangeListener
import com.raldalin.i8birdies.scoring.ScoringState
import com.raldalin.i8birdies.scoring.ScoringStateListener
import com.raldalin.i8birdies.scoring.getStrokeCount
import com.raldalin.i8birdies.scoring.getSharerPlayerIndex
import com.raldalin.i8birdies.scoring.isSmartTrackingOn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.scoring.ScoringContextListener
import com.google.android.gms.maps.GoogleMap
import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.raldalin.i8birdies.roundtracking.RoutePoint
import com.raldalin.i8birdies.roundtracking.centerOf
import com.raldalin.i8birdies.roundtracking.distanceFromSpaceTime
import com.raldalin.i8birdies.roundtracking.playareadetector.PlayArea
import com.raldalin.i8birdies.scoring.strokegained.smarttracking.SmartTracking
import com.raldalin.i8birdies.scoring.strokegained.smarttracking.getHoleRoute
import app.geo.geoPointToLatLng
import app.marker.drag.DraggableMarkerManager

/**
 * holeNumber is the clamped value from ScoringDataCollection.holeNumber, not the raw index.
 */
typealias FilterChangedCallback = (ScoringContext, holeNumber: Int, GoogleMap?) -> Unit

/**
 * Collects the state of the [GoogleMap] instance and [ScoringContext] with a delay.
 */
class ScoringDataCollection(
    private val delayMillis: Long = 300L,
    var callback: FilterChangedCallback? = null
) : ScoringContextListener,
    HoleChangeListener,
    ScoringStateListener,
    WeatherListener,
    ScoringListenerAdapter {

    var scoringContext: ScoringContext? = null
        private set

    var holeIndex = 0
        private set

    val holeNumber: Int
        get() {
            // Clamped to the round's holes when a round exists, and never below 0.
            return (scoringContext?.round?.let {
                it.clampHoleIndex(holeIndex)
            } ?: holeIndex).coerceAtLeast(0)
        }

    /** The player whose strokes are shown: the sharer of the round, 0 before a context arrives. */
    val playerIndex: Int
        get() = scoringContext?.getSharerPlayerIndex() ?: 0

    val currentHoleIndex: Int
        get() = holeIndex

    val strokeCount: Int
        get() {
            val scoringContext = scoringContext ?: return 0
            return scoringContext.getStrokeCount()
        }

    var scoreMap: GoogleMap? = null
        private set

    var weather: WeatherCondition? = null
        private set

    private var lastUpdateTime = 0L
    private var invalidateJob: Job? = null
    private val coroutineScope: CoroutineScope by lazy { createCoroutineScope() }

    var scoringState = ScoringState.SCORING
        private set

    /** The map the collection follows; the same as [scoreMap]. */
    val map: GoogleMap?
        get() = scoreMap

    val googleMap: GoogleMap?
        get() = scoreMap

    val weatherCondition: WeatherCondition?
        get() = weather

    fun currentScoringState(): ScoringState = scoringState

    @JvmName("changeCallback")
    fun setCallback(callback: FilterChangedCallback) {
        this.callback = callback
    }

    private fun createCoroutineScope() =
        CoroutineScope(Dispatchers.Main)

    // Updates arriving closer together than delayMillis are merged into one delayed callback.
    private fun invalidate() {
        val time = SystemClock.uptimeMillis()
        // Cancels any pending delayed dispatch, so only the latest update in a burst fires.
        invalidateJob?.cancel()
        // The first update, or one arriving at least delayMillis after the last, dispatches at
        // once. Otherwise the call waits out the rest of the window. For example, with a delay of
        // 300, a last update at 1000 and now at 1100, it waits 200.
        if (lastUpdateTime > 0 && time - lastUpdateTime < delayMillis) {
            invalidateJob = coroutineScope.launch {
                val remainingDelay = delayMillis - (time - lastUpdateTime)
                delay(remainingDelay)
                if (isActive) {
                    // Resets the window, so updates right after a delayed dispatch are throttled
                    // again.
                    lastUpdateTime = SystemClock.uptimeMillis()
                    dispatchToAll()
                }
            }
        } else {
            lastUpdateTime = time
            dispatchToAll()
        }
    }

    override fun onHoleChanged(holeIndex: Int) {
        // Repeated notifications for the same hole do not trigger a dispatch.
        if (this.holeIndex == holeIndex) {
            return
        }
        this.holeIndex = holeIndex
        invalidate()
    }

    override fun onScoringContextChanged(scoringContext: ScoringContext) {
        this.scoringContext = scoringContext
        invalidate()
    }

    override fun onScoringStateChanged(scoringState: ScoringState) {
        if (this.scoringState == scoringState) {
            return
        }
        this.scoringState = scoringState
        invalidate()
    }

    override fun onMapUpdated(map: GoogleMap) {
        scoreMap = map
        invalidate()
    }

    override fun onWeatherChanged(weatherCondition: WeatherCondition) {
        // Weather changes never trigger a dispatch; the new value is read on the next one.
        weather = weatherCondition
    }

    private val listeners = mutableListOf<(ScoringContext, Int, GoogleMap?) -> Unit>()

    /** Smart tracking is on for the round followed. */
    fun isSmartTrackingEnabled(): Boolean = scoringContext?.isSmartTrackingOn() == true

    /** The scoring state (see [scoringState]). */
    val state: ScoringState
        get() = scoringState

    /** Also runs [listener] with the context, hole and map on every update the callback gets. */
    fun addListener(listener: (ScoringContext, Int, GoogleMap?) -> Unit) {
        listeners.add(listener)
    }

    /** Runs [listener] once now with the context, hole and map (nothing before a context arrives). */
    fun addOnChangeListener(listener: (ScoringContext, Int, GoogleMap?) -> Unit) {
        dispatchUpdate { scoringContext, hole, map -> if (scoringContext != null) listener(scoringContext, hole, map) }
    }

    /** Temp strokes stand in for the hole's strokes while it has none confirmed (advanced setting on). */
    val showsTempStrokeRecords: Boolean
        get() = SmartTracking.isAdvancedSettingEnabled() && strokeCount == 0

    /** The tracked route point of the hole nearest [geoPoint], if within [maxMeters]. */
    fun findRoutePoint(geoPoint: GeoPoint, maxMeters: Float): RoutePoint? {
        val route = scoringContext?.getHoleRoute(holeNumber) ?: return null
        return route.routes
            .map { it to (it distanceFromSpaceTime geoPoint) }
            .filter { it.second <= maxMeters }
            .minByOrNull { it.second }?.first
    }

    /** The play area of the hole whose marker lies under [geoPoint] on the map (within a marker's size). */
    fun findNearestPlayArea(geoPoint: GeoPoint, googleMap: GoogleMap): PlayArea? {
        val route = scoringContext?.getHoleRoute(holeNumber) ?: return null
        val projection = googleMap.projection
        val point = projection.toScreenLocation(geoPoint.geoPointToLatLng())
        return route.playAreas
            .map { area ->
                val areaPoint = projection.toScreenLocation(centerOf(area))
                area to Math.hypot((areaPoint.x - point.x).toDouble(), (areaPoint.y - point.y).toDouble())
            }
            .filter { it.second <= DraggableMarkerManager.getDefaultSize() }
            .minByOrNull { it.second }?.first
    }

    private fun dispatchToAll() {
        callback?.let { dispatchUpdate(it) }
        listeners.forEach { listener ->
            dispatchUpdate { scoringContext, hole, map -> if (scoringContext != null) listener(scoringContext, hole, map) }
        }
    }

    /** Runs [callback] with the current context, hole and map, as [dispatchUpdate] does. */
    fun onHoleChanged(callback: FilterChangedCallback) = dispatchUpdate(callback)

    fun dispatchUpdate(callback: FilterChangedCallback) {
        // Nothing is dispatched until the context, its round and club2 are all non-null.
        val scoringContext = scoringContext ?: return
        val round = scoringContext.round ?: return
        val club = scoringContext.club2 ?: return
        callback.invoke(scoringContext, holeNumber, scoreMap)
    }
}

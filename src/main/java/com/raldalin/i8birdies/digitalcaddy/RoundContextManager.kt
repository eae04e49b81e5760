/*
 * Uploads the player's current hole, position and club recommendation to a server while a round is
 * being played, driven by location broadcasts. An EventBus2 round event turns the LocationReceiver
 * registration on or off and resets the per-round state. Each location must pass cheap gates on
 * the calling thread: a playing round, the OAuth client, 5-second attempt spacing, then 10 m and
 * 10 s since the last success. Only then does a coroutine fetch the round and club, find the hole
 * whose green holds the point and send the request. A success stores the time, position and hole
 * that the next gate compares against.
 */
package com.raldalin.i8birdies.digitalcaddy

import android.content.IntentFilter
import android.location.Location
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.selvoza.framework.api.ApiRequestClient
import com.selvoza.framework.util.JkLog
import com.selvoza.golf.common.bean.domain.digitalcaddy.WeatherCondition
import com.selvoza.golf.common.bean.domain.exception.ApiException
import com.selvoza.golf.common.bean.domain.exception.AppReasonCode
import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.thirdparty.common.bean.domain.oauth.OAuthClientId
import com.selvoza.golf.thirdparty.common.bean.domain.round.RoundContext
import com.selvoza.golf.thirdparty.common.bean.request.round.UploadRoundContextRequestData
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.location.LocationService
import com.raldalin.i8birdies.manager.RoundManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.UnitConversions
import course.CourseHandicapUtil
import app.event.EventBus2
import app.elevation.GeoMath2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import com.google.android.gms.location.LocationListener
import activityresult.fetchClub
import activityresult.fetchRound
import activityresult.getGreenOrDefault
import activityresult.isPointOnHoleGreen
import receiver.LocationReceiver
import app.geo.androidLocationToLatLng
import app.geo.createShotFromLocations
import app.geo.geoPointToLatLng
import app.geo.recommendedStick as getStick
import app.geo.adjustedDistance as getStickDistance

object RoundContextManager : LocationListener, EventBus2.EventListener {
    /**
     * SupervisorJob keeps one failed upload coroutine from cancelling the scope, so later
     * locations can still launch uploads.
     */
    private val scope: CoroutineScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.Default) }
    private val locationReceiver = LocationReceiver(this)
    private var playingLocalRoundId: LocalRoundId? = RoundManager.instance.getPlayingRoundId()
    /**
     * This is set whenever a location passes the 5-second gate, whether or not anything is
     * uploaded; lastUploadSuccessTime changes only on a successful response.
     */
    private var lastUploadTime = 0L
    private var lastUploadSuccessTime = 0L
    /**
     * These come from the last successful upload, and while playerPosition is null the distance
     * and success-time gate is skipped.
     */
    var playerPosition: GeoPoint? = null
    var currentHoleNumber = 0
    private var weatherCondition: WeatherCondition? = null

    init {
        EventBus2.register("EVENT_PLAYING_ROUND_UPDATED", this)
        if (playingLocalRoundId != null) {
            startLocationUpdates()
        }
    }

    fun startLocationUpdates() {
        JkLog.logInfo("RoundContextManager", "startLocationUpdates")

        // Unregistering first means repeated calls, from init and from onEvent, leave exactly one
        // registration.
        LocalBroadcastManager.getInstance(AppUtil.appContext).unregisterReceiver(locationReceiver)
        LocalBroadcastManager.getInstance(AppUtil.appContext)
            .registerReceiver(
                locationReceiver,
                IntentFilter(LocationService.ACTION_LOCATION_UPDATE)
            )
    }

    fun stopLocationUpdates() {
        JkLog.logInfo("RoundContextManager", "stopLocationUpdates")
        LocalBroadcastManager.getInstance(AppUtil.appContext).unregisterReceiver(locationReceiver)
    }

    fun setWeatherCondition(
        localRoundId: LocalRoundId,
        weatherCondition: WeatherCondition?,
    ) {
        // Weather for any other round is dropped; e.g. with round A playing, a call for round B
        // leaves the stored value unchanged.
        if (localRoundId == playingLocalRoundId) {
            this.weatherCondition = weatherCondition
        }
    }

    /** As setWeatherCondition. */
    fun setWeather(localRoundId: LocalRoundId, weatherCondition: WeatherCondition?) =
        setWeatherCondition(localRoundId, weatherCondition)

    override fun onEvent(event: String?, extra: Bundle?) {
        if (event == "EVENT_PLAYING_ROUND_UPDATED") {
            playingLocalRoundId = RoundManager.instance.getPlayingRoundId()
            JkLog.logInfo("RoundContextManager", "EVENT_PLAYING_ROUND_UPDATED: playingLocalRoundId=$playingLocalRoundId")
            if (playingLocalRoundId != null) {
                startLocationUpdates()
            } else {
                stopLocationUpdates()
                // With these values back at their starting points, the next round's first location
                // passes the time and distance gates at once.
                lastUploadTime = 0
                lastUploadSuccessTime = 0
                playerPosition = null
                currentHoleNumber = 0
                weatherCondition = null
            }
        }
    }

    override fun onLocationChanged(location: Location) {
        if (playingLocalRoundId == null) {
            return
        }

        if (!UserManager.hasOAuthClient(OAuthClientId.META_AI_CLIENT)) {
            return
        }

        val currentTime = System.currentTimeMillis()

        // For example, with locations at 0 s, 3 s and 6 s, the one at 3 s is dropped and the one
        // at 6 s goes on.
        if ((currentTime - lastUploadTime) < 5000) {
            JkLog.logInfo("RoundContextManager", "try UploadRoundContext interval = " + (currentTime - lastUploadTime))
            return
        }

        // This is stored before the later gates, so a location they reject still starts a new
        // 5-second wait.
        lastUploadTime = currentTime

        // Skip when the player barely moved or the last successful upload is too recent
        val playerPosition = playerPosition
        if (playerPosition != null) {
            val geoPoint = UnitConversions.androidLocationToGeoPoint(location)
            val distance = GeoMath2.distanceMeters(playerPosition, geoPoint)
            // Both conditions must pass: after a success at time t, a point 50 m away waits until
            // t + 10 s, and a point under 10 m away is skipped however much time has passed.
            if (distance < 10 || (currentTime - lastUploadSuccessTime) < 10000) {
                JkLog.logInfo("RoundContextManager", "from last UploadRoundContext success: distance=$distance, time=" + (currentTime - lastUploadSuccessTime))
                return
            }
        }

        // Capturing this as a local means the coroutine works on the round that was playing when
        // this location arrived, even if onEvent changes it meanwhile.
        val localRoundId = playingLocalRoundId ?: return
        scope.launch {
            val round = localRoundId.fetchRound(false) ?: return@launch

            if (round.id == null) {
                return@launch
            }

            val clubId = round.clubId

            val club = clubId.fetchClub(false) ?: return@launch

            var currentHoleNumber = 0
            var recommendedStick: RoundContext.RecommendedStick? = null

            // The first hole whose green holds the point wins, because the test needs
            // currentHoleNumber to still be 0. This local shadows the property, which changes only
            // after a successful upload.
            for (i in 0..<round.holeCount) {
                val holeNumber = RoundUtil.holeNumberAt(round, i)
                val holes = CourseHandicapUtil.holesOf(club, round.courseId)

                // Hole numbers are 1-based and the list is 0-based; a number outside the list, or
                // a club without holes for the course, gives null.
                val hole = holes?.getOrNull(holeNumber - 1)

                val playerIndex = round.getPlayerIndex(UserManager.playerId)

                if (currentHoleNumber == 0 && hole.isPointOnHoleGreen(UnitConversions.androidLocationToGeoPoint(location))) {
                    val green = hole!!.getGreenOrDefault(round.getGreenName(playerIndex))
                    val greenPoint = geoPointToLatLng(green.startGeoPoint)
                    val holePoint = geoPointToLatLng(green.middleGreenGeoPoint)

                    val shotContext = createShotFromLocations(
                        androidLocationToLatLng(location),
                        holePoint,
                        weatherCondition,
                        greenPoint
                    )

                    // Without a recommended stick the context is still sent, just with no
                    // recommendation.
                    recommendedStick = if (shotContext.getStick() == null) {
                        null
                    } else {
                        RoundContext.RecommendedStick(shotContext.getStick()!!.typeAndNumber(), shotContext.getStickDistance().toDouble())
                    }

                    currentHoleNumber = holeNumber
                }
            }

            JkLog.logInfo("RoundContextManager", "currentHoleNumber=$currentHoleNumber")

            // When the point is off every green, nothing is sent and the success state stays as it
            // was, so the next location may try again after 5 s.
            if (currentHoleNumber == 0) {
                return@launch
            }

            val roundContext = RoundContext(
                round.id,
                round.localId,
                round.clubId,
                round.courseId,
                currentHoleNumber,
                recommendedStick,
                UnitConversions.androidLocationToGeoPoint(location)
            )

            val requestData = UploadRoundContextRequestData(roundContext)
            val request = CommonApiRequestUtil.createRequest(requestData)
            val response = ApiRequestClient.send(request)

            if (!response.hasError()) {
                JkLog.logInfo("RoundContextManager", "UploadRoundContextRequest success")
                lastUploadSuccessTime = System.currentTimeMillis()
                // Only a successful upload moves the reference point and time that the 10 m and 10
                // s gate uses.
                this@RoundContextManager.playerPosition = roundContext.playerPosition
                this@RoundContextManager.currentHoleNumber = roundContext.currentHoleNumber
                StatisticsUtil.trackUploadRoundContext(roundContext, null)
            } else {
                JkLog.logErrorWithTag("RoundContextManager", "UploadRoundContextRequest failed: ${response.exception}")
                StatisticsUtil.trackUploadRoundContext(roundContext, response.exception)
                // An OAuth authorization failure refetches the OAuth clients that the gate at the
                // top of onLocationChanged checks; other errors are only logged and tracked.
                val reasonCode = (response.exception as? ApiException)?.reasonCode
                if (reasonCode == AppReasonCode.OAUTH_NOT_AUTHORIZED_OR_EXPIRED) {
                    UserManager.fetchOAuthClients()
                }
            }
        }
    }
}

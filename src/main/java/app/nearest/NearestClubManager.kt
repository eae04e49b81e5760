/*
 * Keeps one nearest-club record in memory and in shared preferences, and fetches club details
 * alongside a nearest-club API call. The stored record is read on the IO executor at startup, and
 * a login success resets it to null. Writes go through setNearestClub, which marks the value as
 * set, notifies app listeners and persists it in the background. Reads are unsynchronized and
 * return whatever was last assigned.
 */
package app.nearest

import android.os.Bundle
import app.event.EventBus2
import app.util.AppUtils
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestClient
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.golf.common.bean.request.course.GetClub2RequestData
import com.selvoza.golf.common.bean.request.course.GetClub2ResponseData
import com.selvoza.golf.common.bean.request.play.GetNearestClubResponseData
import com.raldalin.i8birdies.AppEventUtil
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.manager.ClubManager
import com.raldalin.i8birdies.scoring.play.NearestClubData

object NearestClubManager : EventBus2.EventListener {

    private const val PREFS_NAME = "userManager.user"

    private val nearestClubPref = SharedPreferencesManager.PrefKey.of(
        PREFS_NAME,
        "nearestClubData",
        NearestClubData::class.java
    )

    private var nearestClub: NearestClubData? = null

    /**
     * True once setNearestClub has run, even with null, so a late startup loadNearestClub no
     * longer replaces a newer value.
     */
    private var nearestClubSet = false

    init {
        AppUtils.ioExecutor.execute { loadNearestClub() }
        EventBus2.RoundEventBusRegistry.register("EVENT_LOGIN_SUCCESS", this)
    }

    /**
     * Sends the request and, when it succeeds and names a club, also requests that club's full
     * data. The local revision and layout hash are passed (0 when the club isn't stored) unless
     * the fingerprint changed, and the returned club is saved. A failure in that second call is
     * returned instead of the original response.
     */
    private fun handleNearestClubRequest(request: ApiRequest): ApiResponse {
        val bankResponse = ApiRequestClient.send(request)
        if (bankResponse.exception != null) return bankResponse

        val responseData = bankResponse.apiResponseData as GetNearestClubResponseData?
        if (responseData?.clubBrief != null) {
            val id = responseData.clubBrief.id
            val localClub = ClubManager.getClub(id)
            val rev = localClub?.revision ?: 0
            val hash = localClub?.layoutRevisionHashCode ?: 0
            val club2Response: ApiResponse = ApiRequestClient.send(
                CommonApiRequestUtil.createRequest(
                    if (ClubManager.isFingerprintChanged(id))
                        GetClub2RequestData(id) else GetClub2RequestData(id, rev, hash)
                )
            )

            if (club2Response.exception != null) return club2Response
            val club2Data = club2Response.apiResponseData as GetClub2ResponseData
            club2Data.club?.let { ClubManager.saveClub(it) }
        }
        return bankResponse
    }

    private val apiRequestHandler = { request: ApiRequest -> handleNearestClubRequest(request) }

    @Synchronized
    private fun setNearestClub(clubData: NearestClubData?) {
        nearestClub = clubData
        nearestClubSet = true
        AppEventUtil.notifyChanged()
        AppUtils.ioExecutor.execute { saveNearestClub() }
    }

    @Synchronized
    private fun loadNearestClub() {
        if (!nearestClubSet) nearestClub = SharedPreferencesManager.get(nearestClubPref)
    }

    /**
     * Not synchronized: it stores the value held when the task runs, which may be newer than the
     * one that queued it.
     */
    private fun saveNearestClub() {
        SharedPreferencesManager.put(nearestClubPref, nearestClub)
    }

    val nearestClubData: NearestClubData?
        get() {
            return nearestClub
        }

    fun getNearestClub(): NearestClubData? = nearestClubData

    override fun onEvent(event: String, extra: Bundle?) {
        when (event) {
            "EVENT_LOGIN_SUCCESS" -> {
                setNearestClub(null)
            }
        }
    }
}

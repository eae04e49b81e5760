/*
 * Holds shots per user for the scorecard and counts them by round and hole. loadShots is the entry
 * point. The current user's shots go through fetchShots, which reads ShotManager's cache or
 * requests the round from the API and caches it. Other users' shots are requested directly on each
 * call. Both paths store a user's list with putShots, which replaces that user's entry and
 * reassigns shotsByUser so observers see the change. countShots and countShotsAtHoles read only
 * what has been stored, and they return 0 until a fetch fills the map.
 */
package com.raldalin.i8birdies.scoring.scorecard

import androidx.lifecycle.MutableLiveData
import app.util2.CollectionUtils
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.round.Round
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.digitalcaddy.GetRoundShotsRequestData
import com.selvoza.golf.common.bean.request.digitalcaddy.GetRoundShotsResponseData
import com.raldalin.i8birdies.api.ActivityApiCallback
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.base.BaseViewModel
import com.raldalin.i8birdies.leaderboard.requestAsync
import com.raldalin.i8birdies.manager.ShotManager
import com.raldalin.i8birdies.manager.UserManager

class ScorecardViewModel : BaseViewModel() {

    /**
     * Maps each user to that user's shots; it stays null until the first non-empty list is stored.
     */
    val shotsByUser = MutableLiveData<Map<UserId, List<Shot>>>()

    /**
     * Returns 0 for a null id, a missing map or a user with no shots; otherwise it counts the
     * shots that match the round, the user and the hole together.
     */
    private fun countShotsAtHole(
        localRoundId: LocalRoundId?,
        userId: UserId?,
        holeIndex: Int
    ): Int {
        if (localRoundId == null || userId == null) {
            return 0
        }

        val shotsMap = shotsByUser.value ?: return 0
        if (shotsMap[userId].isNullOrEmpty()) {
            return 0
        }

        return shotsMap[userId]!!.count {
            localRoundId == it.localRoundId && userId == it.userId && it.holeIndex == holeIndex
        }
    }

    /**
     * Null or empty lists are ignored, so an earlier entry for that user stays. The existing map
     * is reused and written back to value, which makes LiveData notify observers.
     */
    private fun putShots(userId: UserId, shots: List<Shot>?) {
        if (shots.isNullOrEmpty()) {
            return
        }
        val shotsMap: MutableMap<UserId, List<Shot>> = if (shotsByUser.value == null) {
            LinkedHashMap()
        } else {
            shotsByUser.value!! as MutableMap<UserId, List<Shot>>
        }
        shotsMap[userId] = shots
        shotsByUser.value = shotsMap
    }

    fun fetchShots(round: Round) {
        // The cached flag is kept per round local id; once it is set, this method reads
        // ShotManager instead of calling the API.
        if (!ShotManager.instance.isRoundCached(round.localId)) {
            ApiManager.sendRequest(
                GetRoundShotsRequestData(
                    UserManager.instance.myUserId,
                    round.localId
                ), object : ActivityApiCallback() {

                    override fun onSuccess(
                        request: ApiRequest,
                        response: ApiResponse
                    ) {
                        val shotsByRounds =
                            (response.apiResponseData as GetRoundShotsResponseData).roundShots
                        // Only the first entry of roundShots is read, and its shots are stored
                        // under the current user.
                        if (!CollectionUtils.isEmpty(shotsByRounds)) {
                            val shots = shotsByRounds[0]!!.shots
                            ShotManager.instance.saveShots(shots)
                            putShots(UserManager.instance.myUserId!!, shots)
                        }
                        // The round is marked cached even when the response had no shots, so later
                        // calls take the cache path and send no new request.
                        ShotManager.instance.addCachedRound(round.localId)
                    }
                })
        } else {
            // from cache
            if (shotsByUser.value == null || shotsByUser.value!![UserManager.instance.myUserId] == null) {
                putShots(
                    UserManager.instance.myUserId!!,
                    ShotManager.instance.getShotsForRoundAndUser(
                        round.localId,
                        UserManager.instance.myUserId
                    )
                )
            }
        }
    }

    fun loadShots(round: Round?, userId: UserId?) {
        if (userId == null || round == null || round.localId == null) {
            return
        }

        if (UserManager.instance.isMe2(userId)) { // own shots go through ShotManager's cache
            fetchShots(round)
        } else {
            // Other users' shots bypass ShotManager: nothing is cached, every call sends a new
            // request, and an empty response leaves the map unchanged.
            GetRoundShotsRequestData(userId, round.localId).requestAsync { data: GetRoundShotsResponseData ->
                if (!data.roundShots.isNullOrEmpty()) {
                    putShots(userId, data.roundShots[0].shots)
                }
            }
        }
    }

    fun countShotsAtHoles(
        roundId: LocalRoundId?,
        userId: UserId?,
        holeIndexes: List<Int>
    ): Int {
        if (userId == null) {
            return 0
        }
        // Negative indexes are dropped. Example: [0, 2, -1] sums the counts for holes 0 and 2. A
        // null roundId still yields 0 through countShotsAtHole.
        val validHoles = holeIndexes.filter {
            it >= 0
        }
        var shots = 0
        for (hole in validHoles) {
            shots += countShotsAtHole(roundId, userId, hole)
        }
        return shots
    }

    /**
     * Counts every stored shot of the user in that round, across all holes.
     */
    fun countShots(roundId: LocalRoundId?, userId: UserId?): Int {
        if (roundId == null || userId == null) {
            return 0
        }

        val shotsMap = shotsByUser.value ?: return 0
        if (shotsMap[userId].isNullOrEmpty()) {
            return 0
        }

        return shotsMap[userId]!!.count {
            roundId == it.localRoundId && userId == it.userId
        }
    }
}

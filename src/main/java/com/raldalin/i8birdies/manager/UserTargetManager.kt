/*
 * Persists golf targets in preferences under the "UserTargetManager" group. One global UserTarget
 * is stored under a single key and mirrored in memory, loaded once when the object initializes.
 * Per-round values, a current target and a GPS-only flag, use keys built from a prefix plus the
 * round's localId. Those keys are rebuilt on each call, so save, read and clear for a round must
 * use the same prefix and key type. A null round makes each method a no-op or return 0 or false.
 */
package com.raldalin.i8birdies.manager

import com.selvoza.framework.util.JkLog
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.framework.util.SharedPreferencesManager.PrefKey
import com.selvoza.golf.common.bean.domain.play.SelfTarget
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.round.Round
import com.selvoza.golf.common.bean.domain.user.UserTarget
import app.event.EventBus2

object UserTargetManager {

    @JvmField
    val instance: UserTargetManager = this

    /**
     * Java callers reach the same object through either the instance field or this method.
     */
    @JvmStatic
    fun getInstance(): UserTargetManager = this
    private const val TAG: String = "UserTargetManager"

    private val userTargetPref: PrefKey = PrefKey.of(TAG, "global_user_target", UserTarget::class.java)

    /**
     * The full key is the prefix followed by the round's localId as a string, so each round has
     * its own entry.
     */
    private val ROUND_GPS_ONLY_KEY_PREFIX: String = "round_gps_only_key_"
    private val ROUND_CURRENT_TARGET_KEY_PREFIX: String = "round_current_target_key_"

    /**
     * Read once at object init; it is null when nothing has been saved, and it changes afterwards
     * only through saveGlobalUserTarget.
     */
    private var globalUserTarget: UserTarget? = SharedPreferencesManager.instance.get(userTargetPref) as UserTarget?


    fun getGlobalSelfTarget(): SelfTarget? {
        // Returns null when no global target is stored; otherwise it converts with 18 passed in.
        return if (globalUserTarget != null) globalUserTarget!!.toSelfTarget(18) else null
    }

    fun getRoundCurrentTarget(round: Round?): Int{
        if (round == null) {
            return 0
        }
        val key: String = ROUND_CURRENT_TARGET_KEY_PREFIX + round.localId
        val prefKey: PrefKey = PrefKey.ofInt(TAG, key)
        // The key is an int key built the same way as in saveRoundCurrentTarget, so it reads what
        // that method stored for this round.
        return SharedPreferencesManager.instance.getInt(prefKey).toInt()
    }

    fun saveRoundCurrentTarget(round: Round?, target: Int) {
        if (round == null) {
            return
        }
        val key: String = ROUND_CURRENT_TARGET_KEY_PREFIX + round.localId
        SharedPreferencesManager.instance.put(PrefKey.ofInt(TAG, key), target)
    }

    fun clearRoundCurrentTarget(round: Round?) {
        if (round == null) {
            return
        }
        val key: String = ROUND_CURRENT_TARGET_KEY_PREFIX + round.localId
        SharedPreferencesManager.instance.remove(PrefKey.ofInt(TAG, key))
    }

    fun isRoundGpsOnly(round: Round?): Boolean {
        if (round == null) {
            return false
        }
        val key: String = ROUND_GPS_ONLY_KEY_PREFIX + round.localId
        // Reads the flag that saveRoundGpsOnly stores as true; the removal methods delete the key
        // instead of storing false.
        return SharedPreferencesManager.instance.getBoolean(PrefKey.ofBollean(TAG, key))
    }

    fun removeRoundGpsOnly(localRoundId: LocalRoundId?) {
        if (localRoundId == null) {
            return
        }
        JkLog.logInfo(TAG, "removeRoundGpsOnly localRoundId=" + localRoundId)
        val key: String = ROUND_GPS_ONLY_KEY_PREFIX + localRoundId
        SharedPreferencesManager.instance.remove(PrefKey.ofBollean(TAG, key))
    }

    fun clearRoundGpsOnly(round: Round?) {
        // Delegates, so a null round and the logging share one path with removal by id.
        removeRoundGpsOnly(if (round == null) null else round.localId)
    }

    fun saveRoundGpsOnly(round: Round?) {
        if (round == null) {
            return
        }
        JkLog.logInfo(TAG, "saveRoundGpsOnly localRoundId=" + round.localId)
        val key: String = ROUND_GPS_ONLY_KEY_PREFIX + round.localId
        SharedPreferencesManager.instance.put(PrefKey.ofBollean(TAG, key), true)
    }

    fun saveGlobalUserTarget(userTarget: UserTarget?) {
        // Memory and preference are both updated, null included, and the event is posted even when
        // the value is unchanged.
        globalUserTarget = userTarget
        SharedPreferencesManager.instance.put(userTargetPref, userTarget)
        EventBus2.instance.post("EVENT_USER_TARGET_UPDATED")
    }
}

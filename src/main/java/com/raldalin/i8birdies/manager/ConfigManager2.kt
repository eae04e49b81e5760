package com.raldalin.i8birdies.manager

import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.golf.common.bean.domain.round.LocalRoundId

/** Settings of the device kept in preferences, and what it keeps of rounds. */
object ConfigManager2 {

    @JvmField
    val instance: ConfigManager2 = this

    private val autoExpandShotDetailPref =
        SharedPreferencesManager.PrefKey.ofBoolean("configManager2", "autoExpandShotDetail")

    /** The shot detail opens expanded; false until the user expands it once. */
    val isAutoExpandShotDetail: Boolean
        get() = SharedPreferencesManager.getBoolean(autoExpandShotDetailPref)

    fun putAutoExpandShotDetail(expanded: Boolean) {
        SharedPreferencesManager.put(autoExpandShotDetailPref, expanded)
    }

    private val addStrokeDisabledPref =
        SharedPreferencesManager.PrefKey.ofBoolean("configManager2", "addStrokeDisabled")

    /** Strokes can be added by hand under a hole's stroke list; on unless the device turned it off. */
    fun isAddStrokeEnabled(): Boolean = !SharedPreferencesManager.getBoolean(addStrokeDisabledPref)

    /** The round is kept on this device. */
    fun hasLocalRound(localRoundId: LocalRoundId?): Boolean =
        localRoundId != null && RoundManager.instance.getRound(localRoundId) != null
}

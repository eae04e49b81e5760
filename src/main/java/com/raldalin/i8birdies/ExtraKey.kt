/*
 * Names flags kept in ExtraValueStore, using each constant's name as the storage key.
 */
package com.raldalin.i8birdies

enum class ExtraKey {

    SCORING_GUEST_PLAYER_TIP_VIEW,

    SCORING_SOLID_SHOT_TIP_VIEW,

    SCORING_FRONT_9_REPORT_DIALOG,

    SCORING_TRY_ME_CLUB_ELEVATION,

    SCORING_TRY_ME_WIND_SPEED,

    SCORING_TRY_TEE_SHOT_PLANNER_5_9,

    SCORING_TRY_TEE_SHOT_PLANNER_10_18,

    SCORECARD_LAND_TIP;

    fun getValue(def: String? = null): String? {
        return ExtraValueStore.getValue(name, def)
    }

    /**
     * An unset key reads as true unless another default is passed.
     */
    fun getValueAsBoolean(def: Boolean = true): Boolean {
        return ExtraValueStore.getValueAsBoolean(name, def)
    }

    fun saveValue(value: Any?) {
        ExtraValueStore.putValue(name, value)
    }
}

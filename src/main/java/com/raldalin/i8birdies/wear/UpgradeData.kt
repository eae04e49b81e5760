/*
 * Carries a client version and an optional upgrade flag, which is null when unset.
 */
package com.raldalin.i8birdies.wear

data class UpgradeData(
    val clientVersion: String,
    val isNeedUpgrade: Boolean? = null
) {

    companion object {
        fun getPath(type: SycType) = "/$type/upgrade"

        val PATH_TO_WEAR = getPath(SycType.ToWear)

        val PATH_TO_MOBILE = getPath(SycType.ToMobile)
    }
}

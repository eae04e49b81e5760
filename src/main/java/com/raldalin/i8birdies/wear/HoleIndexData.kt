/*
 * Carries a round's hole index, which defaults to 0, between phone and watch.
 */
package com.raldalin.i8birdies.wear

import com.selvoza.golf.common.bean.domain.round.LocalRoundId

data class HoleIndexData(
    val localRoundId: LocalRoundId,
    val holeIndex: Int = 0
) {

    companion object {

        /**
         * For example, ToWear gives "/ToWear/holeIndex2".
         */
        fun getPath(type: SycType) = "/$type/holeIndex2"

        val PATH_TO_WEAR = getPath(SycType.ToWear)

        val PATH_TO_MOBILE = getPath(SycType.ToMobile)
    }
}

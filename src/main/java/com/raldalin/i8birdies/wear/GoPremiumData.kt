/*
 * Carries a round id to the phone; only "/ToMobile/goPremium" is defined.
 */
package com.raldalin.i8birdies.wear

import com.selvoza.golf.common.bean.domain.round.LocalRoundId

data class GoPremiumData(val localRoundId: LocalRoundId) {

    companion object {

        fun getPath(type: SycType) = "/$type/goPremium"

        val PATH_TO_MOBILE = getPath(SycType.ToMobile)
    }
}

/*
 * Carries a scoring method; paths are "/ToWear/scoringMethod" and "/ToMobile/scoringMethod".
 */
package com.raldalin.i8birdies.wear

data class ScoringMethodData(val scoringMethod: ScoringMethod) {

    companion object {

        fun getPath(type: SycType) = "/$type/scoringMethod"

        val PATH_TO_WEAR = getPath(SycType.ToWear)

        val PATH_TO_MOBILE = getPath(SycType.ToMobile)
    }
}

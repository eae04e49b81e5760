/*
 * Holds a user's name card, account data, purchase receipts, optional round, unit and scoring
 * settings, client token, server details, AES key and language as one value, with message paths
 * per sync direction.
 */
package com.raldalin.i8birdies.wear

import com.selvoza.golf.common.apiservice.ServerEnvironment
import com.selvoza.golf.common.bean.domain.iap.InAppPurchaseReceiptInfo
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.round.Round
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.selvoza.golf.common.bean.domain.user.Setting
import com.selvoza.golf.common.bean.domain.user.UserData
import com.raldalin.i8birdies.api.ApiServerUrl

/**
 * Only scoring method and the two unit settings are var, so they may change later.
 */
data class UserInfoData(
    val nameCard: NameCard,
    val userData: UserData?,
    val inAppPurchaseReceiptInfos: List<InAppPurchaseReceiptInfo>?,
    val localRoundId: LocalRoundId? = null,
    val round: Round? = null,
    var scoringMethod: ScoringMethod,
    var distanceUnit: Setting.DistanceUnit,
    var temperatureUnit: Setting.TemperatureUnit,
    val clientToken: String,
    val apiServerType: ServerEnvironment,
    val apiServerUrl: ApiServerUrl,
    val serverUrlString: String,
    val aesKey: ByteArray,
    val language: String?
) {
    companion object {
        val PATH_TO_WEAR = getPath(SycType.ToWear)
        val PATH_TO_MOBILE = getPath(SycType.ToMobile)

        /**
         * The string form of type becomes the first path segment, before "userInfoData4".
         */
        fun getPath(type: SycType): String {
            return "/$type/userInfoData4"
        }
    }
}

/*
 * Bundles a leaderboard home-page response, its leaderboard type, a nine-hole flag and an optional
 * user id for sharing, with the campaign chosen by the caller.
 */
package com.raldalin.i8birdies.share.model

import com.selvoza.golf.common.bean.domain.leaderboard2.Leaderboard2Type
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.leaderboard2.GetLeaderboard2HomePageResponseData
import com.raldalin.i8birdies.util.AppsFlyerUtil
import app.share.ShareManager

class ShareLeaderboard(val responseData: GetLeaderboard2HomePageResponseData,
                       val leaderboard2Type: Leaderboard2Type,
                       val play9Holes: Boolean,
                       val sharedId: UserId?,
                       campain: AppsFlyerUtil.Campain)
    : ShareMedia(
        ShareManager.placeholderMediaPath(), campain)

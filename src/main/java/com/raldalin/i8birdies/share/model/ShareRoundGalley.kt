/*
 * Links a local round id and an optional caption to a local media file under the round-gallery
 * campaign.
 */
package com.raldalin.i8birdies.share.model

import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.raldalin.i8birdies.util.AppsFlyerUtil

class ShareRoundGalley(val localRoundId: LocalRoundId, val description: String?,
                       localMediaPath: String)
    : ShareMedia(localMediaPath, AppsFlyerUtil.Campain.ROUND_GALLERY)

/*
 * Binds a scoring context and a hole index to a local media file, tagged with the GPS-hole
 * campaign.
 */
package com.raldalin.i8birdies.share.model

import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.util.AppsFlyerUtil

class ShareHole(
        val scoringContext: ScoringContext,
        val holeIndex: Int,
        localMediaPath: String)
    : ShareMedia(localMediaPath, AppsFlyerUtil.Campain.GPS_HOLE)

/*
 * Carries a club id and an optional caption with a local media file, tagged with the club-gallery
 * campaign.
 */
package com.raldalin.i8birdies.share.model

import com.selvoza.golf.common.bean.domain.course.ClubId
import com.raldalin.i8birdies.util.AppsFlyerUtil

class ShareClubGalley(val clubId: ClubId, val description: String?,
                      localMediaPath: String)
    : ShareMedia(localMediaPath, AppsFlyerUtil.Campain.CLUB_GALLERY)

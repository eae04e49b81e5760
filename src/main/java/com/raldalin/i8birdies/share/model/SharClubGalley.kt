/*
 * Pairs a club ID and an optional description with a local media path, tagged with the
 * club-gallery campaign.
 */
package com.raldalin.i8birdies.share.model

import com.selvoza.golf.common.bean.domain.course.ClubId
import com.raldalin.i8birdies.util.AppsFlyerUtil

class SharClubGalley(val clubId: ClubId, val description: String?, localMediaPath: String) :
    ShareMedia(localMediaPath, AppsFlyerUtil.Campain.CLUB_GALLERY)

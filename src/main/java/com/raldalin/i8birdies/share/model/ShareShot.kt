/*
 * Attaches a shot record to a local media file under the shot campaign.
 */
package com.raldalin.i8birdies.share.model

import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot
import com.raldalin.i8birdies.util.AppsFlyerUtil

class ShareShot(val shot: Shot, localMediaPath: String)
    : ShareMedia(localMediaPath, AppsFlyerUtil.Campain.SHOT)

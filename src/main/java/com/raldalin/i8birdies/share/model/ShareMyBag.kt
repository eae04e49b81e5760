/*
 * Shares a player's name card under the bag campaign, starting from the placeholder media path.
 */
package com.raldalin.i8birdies.share.model

import com.selvoza.golf.common.bean.domain.user.NameCard
import com.raldalin.i8birdies.util.AppsFlyerUtil
import app.share.ShareManager

class ShareMyBag(val player: NameCard
) : ShareMedia(ShareManager.placeholderMediaPath(), AppsFlyerUtil.Campain.BAG)

/*
 * Shares by id instead of a local file, with an optional metadata image URL and a campaign chosen
 * by the caller.
 */
package com.raldalin.i8birdies.share.model

import com.selvoza.golf.common.bean.domain.BaseId
import com.raldalin.i8birdies.util.AppsFlyerUtil

class ShareUrl(val shareBaseId: BaseId, val metadataImageUrl: String? = null,
               campain: AppsFlyerUtil.Campain)
    : ShareModel(campain)

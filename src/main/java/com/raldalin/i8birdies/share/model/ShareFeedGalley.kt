/*
 * Holds an optional caption for a local media file shared under the feed-gallery campaign.
 */
package com.raldalin.i8birdies.share.model

import com.raldalin.i8birdies.util.AppsFlyerUtil

class ShareFeedGalley(val description: String?, localMediaPath: String)
    : ShareMedia(localMediaPath, AppsFlyerUtil.Campain.FEED_GALLERY)

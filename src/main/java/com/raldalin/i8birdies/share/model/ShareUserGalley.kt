/*
 * Holds an optional caption for a local media file shared under the user-gallery campaign.
 */
package com.raldalin.i8birdies.share.model

import com.raldalin.i8birdies.util.AppsFlyerUtil

class ShareUserGalley(val description: String?, localMediaPath: String)
    : ShareMedia(localMediaPath, AppsFlyerUtil.Campain.USER_GALLERY)

/*
 * Open share payload for a single media item identified only by an image id.
 */
package com.raldalin.i8birdies.feed.model

import com.selvoza.golf.common.bean.domain.image.ImageId

open class ShareSingleMedia(
    imageId: ImageId
) : WithImageIdShareModel(imageId)

/*
 * Single-media payload that adds an image alignment to its photo.
 */
package com.raldalin.i8birdies.feed.model

import com.selvoza.golf.common.bean.domain.image.ImageId
import com.selvoza.golf.common.bean.domain.misc.ImageAlignment

class ShareSinglePhoto(
    imageId: ImageId,
    val imageAlignment: ImageAlignment
) : ShareSingleMedia(imageId)

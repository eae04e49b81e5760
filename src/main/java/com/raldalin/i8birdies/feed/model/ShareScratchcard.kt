/*
 * Share payload for a scratchcard. Unlike the snapshot-based models, it takes a ready-made ImageId
 * instead of a file path.
 */
package com.raldalin.i8birdies.feed.model

import com.selvoza.golf.common.bean.domain.image.ImageId
import com.selvoza.golf.common.bean.domain.scratchcard.ScratchcardId

class ShareScratchcard(
    val scratchcardId: ScratchcardId,
    imageId: ImageId
) : WithImageIdShareModel(imageId)

/*
 * Abstract base for share payloads that carry exactly one image id, which is fixed at
 * construction.
 */
package com.raldalin.i8birdies.feed.model

import com.selvoza.golf.common.bean.domain.image.ImageId

abstract class WithImageIdShareModel(
    val imageId: ImageId
) : ShareModel()

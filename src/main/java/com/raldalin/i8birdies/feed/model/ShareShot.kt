/*
 * Share payload for one shot, whose snapshot path is wrapped with the FILE scheme to form the
 * image id.
 */
package com.raldalin.i8birdies.feed.model

import com.selvoza.framework.loader.Downloader
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot
import com.selvoza.golf.common.bean.domain.image.ImageId

class ShareShot(
    val shot: Shot,
    snapshotFilePath: String
) : WithImageIdShareModel(ImageId(Downloader.Scheme.FILE.wrap(snapshotFilePath)))

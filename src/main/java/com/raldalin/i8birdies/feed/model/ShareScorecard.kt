/*
 * Share payload for a round's scorecard, with its snapshot path wrapped with the FILE scheme as
 * the image id.
 */
package com.raldalin.i8birdies.feed.model

import com.selvoza.framework.loader.Downloader
import com.selvoza.golf.common.bean.domain.image.ImageId
import com.selvoza.golf.common.bean.domain.round.RoundId

class ShareScorecard(
    val roudId: RoundId,
    snapshotFilePath: String
) : WithImageIdShareModel(ImageId(Downloader.Scheme.FILE.wrap(snapshotFilePath)))

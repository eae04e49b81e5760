/*
 * Share payload for one hole of a round: it keeps the scoring context and hole index, and wraps
 * the local snapshot path with Downloader's FILE scheme to form its image id.
 */
package com.raldalin.i8birdies.feed.model

import com.selvoza.framework.loader.Downloader
import com.selvoza.golf.common.bean.domain.image.ImageId
import com.raldalin.i8birdies.round.ScoringContext

class ShareHole(
    val scoringContext: ScoringContext,
    val holeIndex: Int,
    snapshotFilePath: String
) : WithImageIdShareModel(ImageId(Downloader.Scheme.FILE.wrap(snapshotFilePath)))

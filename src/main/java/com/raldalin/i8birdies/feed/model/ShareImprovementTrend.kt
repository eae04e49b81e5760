/*
 * Share payload for an improvement trend. It carries the camera stand orientation and an image id
 * built by wrapping the local snapshot path with the FILE scheme.
 */
package com.raldalin.i8birdies.feed.model

import com.selvoza.framework.loader.Downloader
import com.selvoza.golf.common.bean.domain.image.ImageId
import com.selvoza.golf.common.bean.domain.practice2.SwingDetectionResult

class ShareImprovementTrend(
    val cameraOrientation: SwingDetectionResult.StandType,
    snapshotFilePath: String
) : WithImageIdShareModel(ImageId(Downloader.Scheme.FILE.wrap(snapshotFilePath)))

/*
 * Records the camera's stand type alongside a photo file path, shared under the improvement-trend
 * campaign.
 */
package com.raldalin.i8birdies.share.model

import com.selvoza.golf.common.bean.domain.practice2.SwingDetectionResult
import com.raldalin.i8birdies.util.AppsFlyerUtil

class ShareImprovementTrend(val cameraOrientation: SwingDetectionResult.StandType, photoFilePath: String)
    : ShareMedia(photoFilePath, AppsFlyerUtil.Campain.IMPROVEMENT_TREND)

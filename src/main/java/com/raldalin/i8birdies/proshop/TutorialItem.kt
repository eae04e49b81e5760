package com.raldalin.i8birdies.proshop

import com.selvoza.golf.common.bean.domain.image.VideoId
import java.io.Serializable

/**
 * Serializable because TutorialPagerAdapter puts it into fragment argument Bundles.
 */
class TutorialItem(
    val titleRes: Int,
    val contentRes: Int,
    val videoProductionId: VideoId? = null,
    val videoCanaryId: VideoId? = null,
    val videoDevId: VideoId? = null,
    val imageRes: Int? = null,
    val contentMaxLines: Int = -1,
    /** The page layout kind: 0 the ordinary page; callers pass other kinds (4) for special pages. */
    val layoutType: Int = 0
) : Serializable

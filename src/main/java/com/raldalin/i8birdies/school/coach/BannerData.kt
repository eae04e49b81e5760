/*
 * Pairs an optional image resource id with an optional video id.
 */
package com.raldalin.i8birdies.school.coach

import com.selvoza.golf.common.bean.domain.image.VideoId

data class BannerData(
    val imageRes: Int?,
    val videoId: VideoId?
)

/*
 * Picks the video id for a practice. The first uploaded media entry is preferred over the first
 * general media entry, and the result is null when neither has an id.
 */
package com.raldalin.i8birdies.improve.aicoach.result

import com.selvoza.golf.common.bean.domain.image.VideoId
import com.selvoza.golf.common.bean.domain.practice2.Practice2

object PracticeVideoResolver {
fun resolveVideoId(practice: Practice2): VideoId? {
    return practice.findVideoId()
}
}

private fun Practice2.findVideoId(): VideoId? {
    // An empty or null list falls through to the next source.
    uploadedMediaInfos?.firstOrNull()?.videoId?.let { return it }
    mediaInfos?.firstOrNull()?.videoInfo?.videoId?.let { return it }
    return null
}

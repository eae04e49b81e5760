package com.raldalin.i8birdies.manager.upload

import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeDrill
import com.selvoza.golf.common.bean.domain.image.MediaInfo
import com.selvoza.golf.common.bean.domain.image.VideoId
import com.selvoza.golf.common.bean.domain.image.VideoInfo

/** The media entry of a video to upload, known by its id alone. */
fun VideoId.toMediaInfo(): MediaInfo = MediaInfo(VideoInfo(this, null, null))

/** The video of the drill. */
fun getDrillVideoId(drill: PracticeDrill): VideoId = drill.videoId

package com.raldalin.i8birdies.feed

import com.selvoza.golf.common.bean.domain.image.MediaInfo
import com.selvoza.golf.common.bean.domain.LocalMediaId

/**
 * The id of the local file a media was uploaded from. A media read from the server carries none
 * and the app keeps no mapping back, so there is none (chosen without basis).
 */
fun MediaInfo.localMediaId(): LocalMediaId? = null

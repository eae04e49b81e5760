package com.raldalin.i8birdies.feed

import com.selvoza.golf.common.bean.domain.image.MediaInfo
import com.selvoza.golf.common.bean.domain.LocalMediaId
import com.raldalin.i8birdies.manager.upload.localMediaPath

/**
 * The id of the local file a media is shown from: its file path while it is not uploaded yet (as a
 * local media is known by its file); an uploaded media, read from the server, has none.
 */
fun MediaInfo.localMediaId(): LocalMediaId? = localMediaPath()?.let { LocalMediaId(it) }

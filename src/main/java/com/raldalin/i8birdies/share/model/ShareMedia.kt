/*
 * Base for file-backed shares: it keeps a mutable local path and derives the video flag from
 * whatever path is current.
 */
package com.raldalin.i8birdies.share.model

import com.raldalin.i8birdies.util.AppsFlyerUtil
import feed.util.isVideoMedia
import feed.util.localMediaFromPath

open class ShareMedia(
        path: String, campain: AppsFlyerUtil.Campain): ShareModel(campain) {
    var localMediaPath: String = path

    /**
     * Recomputed on every read, so it follows later changes to localMediaPath; false when
     * localMediaFromPath returns null.
     */
    val isVideo: Boolean get() {
        return localMediaFromPath(localMediaPath)?.isVideoMedia ?: false
    }
}

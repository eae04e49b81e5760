package com.raldalin.i8birdies.feed.selector

import com.raldalin.i8birdies.feed.MimeType
import java.io.Serializable

/**
 * What the media selector offers and what it has picked so far: the kind of media, the selected
 * medias (changed in place while the user picks), how many may be picked, the largest image in
 * bytes, the longest video in milliseconds and whether the camera tile is shown.
 */
class SelectionConfig(
    val mimeType: MimeType = MimeType.ALL,
    val selectedMedias: ArrayList<LocalMedia> = ArrayList(),
    val maxSelectNum: Int = 9,
    val maxImageSize: Long = 20L * 1024 * 1024,
    val maxVideoDuration: Long = 5 * 60 * 1000L,
    val showCamera: Boolean = true
) : Serializable {

    /** More than one media may be picked. */
    val isMultiSelect: Boolean get() = maxSelectNum > 1
}

/*
 * Named list of local media; the selector offers its camera tile only in a folder whose path is
 * null.
 */
package com.raldalin.i8birdies.feed.selector

import com.google.common.collect.Lists
import java.io.Serializable
import java.util.ArrayList

class LocalMediaFolder(
    val name: String,
    val path: String? = null,
    val medias: ArrayList<LocalMedia> = Lists.newArrayList()
) : Serializable

/*
 * Holds one local photo or video, serializable so it can travel as an intent extra.
 */
package com.raldalin.i8birdies.feed.selector

import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import java.io.Serializable

class LocalMedia(
    val path: String,
    val duration: Long,
    val size: Long,
    val uriString: String? = null,
    val width: Int = 0,
    val height: Int = 0,
    var location: GeoPoint? = null
) : Serializable {

    /**
     * Equality uses only path and size, so an entry read again with different uri, dimensions or
     * location still matches; hashCode hashes the same two fields.
     */
    override fun equals(other: Any?) = when {
        this === other -> true
        other is LocalMedia -> path == other.path && size == other.size
        else -> false
    }

    override fun hashCode(): Int {
        var result = path.hashCode()
        result = 31 * result + size.hashCode()
        return result
    }
}

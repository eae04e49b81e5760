package com.selvoza.framework.util

/** The kinds of media the app saves and opens, with their MIME types. */
enum class MIME(val mimeType: String) {
    IMAGE("image/jpeg"),
    GIF("image/gif"),
    VIDEO("video/mp4");

    val isVideo: Boolean
        get() = this == VIDEO

    override fun toString(): String = mimeType
}

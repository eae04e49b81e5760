/*
 * Names the media kinds a selection can cover: image, video or all.
 */
package com.raldalin.i8birdies.feed

enum class MimeType {
    IMAGE,
    VIDEO,
    ALL,
}

/*
 * Sync direction; each constant's name becomes the first path segment.
 */
package com.raldalin.i8birdies.wear

enum class SycType {
    ToWear, ToMobile
}

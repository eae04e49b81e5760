package com.raldalin.i8birdies.round

/**
 * Interface whose implementers receive a requested orientation as an Int value.
 */
interface OrientationSetter {
    fun applyOrientation(requestedOrientation: Int)
}

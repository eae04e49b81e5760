/*
 * Declares a plain three-value enum, NONE first at ordinal zero, without fields or behaviour.
 */
package com.raldalin.i8birdies.video

enum class FullScreenState {
    NONE, PORTRAIT, LANDSCAPE
}

package com.raldalin.i8birdies.round

/** A screen part that may take the whole screen; while it does, its host keeps back presses for it. */
interface FullscreenAware {
    val isFullscreen: Boolean
}

/*
 * Lists the states of a swing capture, each carrying a StyleRes prompt id as audioId, or -1.
 */
package com.raldalin.i8birdies.improve.instantswing.view

import app.resources.StyleRes

enum class SwingStats(val audioId: Int) {
    UNKNOWN(-1),
    PREPARE_NONE(-1),
    PREPARE_OUT_OF_BOUND(-1),
    PREPARE_TOO_FAR(StyleRes.promptTooFar),
    PREPARE_TOO_NEAR(StyleRes.promptTooNear),
    PREPARE_TOO_HIGH(StyleRes.promptTooHigh),
    PREPARE_TOO_LOW(StyleRes.promptTooLow),
    PREPARE_TOO_LEFT(StyleRes.promptTooLeft),
    PREPARE_TOO_RIGHT(StyleRes.promptTooRight),
    READY(StyleRes.promptReady),
    SWING_START(-1),
    SWING_END(StyleRes.promptSwingEnd);

    /**
     * True for exactly the eight PREPARE_ entries; UNKNOWN, READY, SWING_START and SWING_END are
     * not preparing.
     */
    val isPreparing: Boolean
        get() = this == PREPARE_NONE || this == PREPARE_OUT_OF_BOUND || this === PREPARE_TOO_FAR || this === PREPARE_TOO_NEAR || this === PREPARE_TOO_HIGH || this === PREPARE_TOO_LOW || this === PREPARE_TOO_LEFT || this === PREPARE_TOO_RIGHT
}

/*
 * The four kinds of stroke entry that the scoring code distinguishes.
 */
package com.raldalin.i8birdies.scoring

enum class Type {
    EDIT_STROKE,
    ADD_STROKE,
    ADD_STROKE_WITH_HOLED_OUT,
    ADD_STROKE_WITH_PENALTY
}

/*
 * Shorthand that is true only for the Select mode of PracticeDrillType.
 */
package com.raldalin.i8birdies.school.drill

val PracticeDrillType.isSelect: Boolean
    get() = this == PracticeDrillType.Select

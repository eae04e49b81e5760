/*
 * Orders StickType values by descending ordinal, so the last-declared constant comes first.
 */
package com.raldalin.i8birdies.digitalcaddy.bag

class StickTypeComparator : Comparator<StickType> {
    override fun compare(o1: StickType, o2: StickType) =
            compareValues(-o1.ordinal, -o2.ordinal)
}

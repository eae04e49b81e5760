/*
 * Orders Shot objects by ascending createTimestamp; Kotlin's compareValues puts a null before any
 * non-null value.
 */
package com.raldalin.i8birdies.digitalcaddy.gps

import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot

class CreateTimestampComparator : Comparator<Shot> {
    override fun compare(o1: Shot, o2: Shot): Int {
        return compareValues(o1.createTimestamp, o2.createTimestamp);
    }
}

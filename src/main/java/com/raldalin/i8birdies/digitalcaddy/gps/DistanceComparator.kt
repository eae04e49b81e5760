/*
 * Orders shots by ascending distance. A null shot throws NullPointerException through the !!
 * operators.
 */
package com.raldalin.i8birdies.digitalcaddy.gps

import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot
import java.util.Comparator

class DistanceComparator : Comparator<Shot?> {
    override fun compare(o1: Shot?, o2: Shot?): Int {
        return compareValues(o1!!.distance, o2!!.distance)
    }
}

/*
 * Maps each stick type to its drawable; the exhaustive when forces a new type to get an icon.
 */
package com.raldalin.i8birdies.digitalcaddy.bag

import com.raldalin.i8birdies.R

fun StickType.getIconRes(): Int {
    return when (this) {
        StickType.DRIVER -> R.drawable.ic_driver
        StickType.WOOD -> R.drawable.ic_wood
        StickType.IRON -> R.drawable.ic_iron
        StickType.WEDGE -> R.drawable.ic_wedge
        StickType.HYBRID -> R.drawable.ic_hybrid
        StickType.PUTTER -> R.drawable.ic_putter
    }
}

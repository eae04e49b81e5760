/*
 * Maps sticks to icon and name resources and builds their display names for bag rows.
 */
@file:JvmName("StickDisplayKt")

package com.raldalin.i8birdies.digitalcaddy.bag

import androidx.annotation.DrawableRes
import com.selvoza.golf.common.bean.domain.bag.Stick
import com.selvoza.golf.common.bean.domain.bag.StickEntry
import com.raldalin.i8birdies.R.drawable as Drawables
import app.golf.localization.getString2
import app.resources.ResourceIds
import app.resources.ResourceIds4

@DrawableRes
fun Stick.getStickIcon(): Int {
    // Order matters: the number-1 wood check runs first, and any type not matched below, including
    // other woods, falls to the wood icon.
    return when {
        // wood number 1 and its mini variant have their own icon
        type == Stick.Type.WOOD && (number == woodNumber || number == miniWoodNumber) -> ResourceIds.ic_particle
        type == Stick.Type.PUTTER -> ResourceIds.ic_putter
        type == Stick.Type.WEDGE -> ResourceIds.ic_wedge2
        type == Stick.Type.IRON -> ResourceIds.ic_iron
        type == Stick.Type.HYBRID -> ResourceIds.ic_hybrid
        else -> ResourceIds.ic_wood
    }
}

fun Stick.Type.getTypeNameRes(): Int {
    return when(this) {
        Stick.Type.IRON -> Drawables.iron
        Stick.Type.WEDGE -> Drawables.wedge
        Stick.Type.HYBRID -> Drawables.hybrid
        Stick.Type.PUTTER -> Drawables.putter
        else -> Drawables.wood
    }
}

val woodNumber = "1"
val miniWoodNumber = "1-mini"

fun StickEntry.getStickName(): String {
    // Putters always show the localized putter text; any other stick needs a non-null name, or the
    // !! throws.
    return if (stick.type == Stick.Type.PUTTER) getString2(ResourceIds4.Putter) else name!!
}

fun StickEntry.getStickNameWithOrder(): String {
    // Example: name 7 Iron with order 2 gives "7 Iron (2)"; order 0 or below gives the name alone.
    return "${getStickName()}${if (order > 0) " ($order)" else ""}"
}

/*
 * Pairs each shot-shape type with a value; the type fixes its color and icon, and LEFT and RIGHT
 * share one color.
 */
package com.raldalin.i8birdies.digitalcaddy.bag

import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.R.color as ColorRes

class ShotShapeData(entryList: List<Pair<Type, Double>>) {

    enum class Type(val color: Int,
                    val iconId: Int) {
        LEFT(ColorRes.shot_shape_side, R.drawable.ic_shot_shape_left),
        YES(ColorRes.shot_shape_yes, R.drawable.ic_shot_shape_yes),
        RIGHT(ColorRes.shot_shape_side, R.drawable.ic_shot_shape_right),
    }

    val entries: List<Pair<Type, Double>> = entryList

    /**
     * False for an empty list or when every value is negative; zero counts as valid.
     */
    val hasValidEntry: Boolean = entryList.any { it.second >= 0 }
}

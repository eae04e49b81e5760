package com.selvoza.framework

import android.view.View
import android.view.ViewGroup

/**
 * Makes this group show [count] children: the ones it has are kept, missing ones are made by
 * [create] (given their position), extra ones removed; then [bind] sets up each by position.
 */
fun ViewGroup.bindItems(count: Int, create: (Int) -> View, bind: (View, Int) -> Unit) {
    while (childCount > count) removeViewAt(childCount - 1)
    for (position in childCount until count) addView(create(position))
    for (position in 0 until count) bind(getChildAt(position), position)
}

/** As [bindItems], with [bind] given the children as the type [create] makes. */
@Suppress("UNCHECKED_CAST")
fun <V : View> ViewGroup.populate(count: Int, create: (Int) -> V, bind: (V, Int) -> Unit) =
    bindItems(count, create) { view, position -> bind(view as V, position) }

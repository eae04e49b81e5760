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

fun ViewGroup.populate(count: Int, create: (Int) -> View, bind: (View, Int) -> Unit) = bindItems(count, create, bind)

package com.raldalin.i8birdies

import android.view.View
import app.view2.DebouncedClickListener

/**
 * Click listeners that take one click at a time: clicks within the debounce delay (500 ms) of
 * the last handled one are dropped, so a double tap opens nothing twice.
 */
fun View.onSingleClick(listener: (View) -> Unit) {
    setOnClickListener(object : DebouncedClickListener() {
        override fun onDebouncedClick(v: View) = listener(v)
    })
}

fun View.setOnSingleClickListener(listener: (View) -> Unit) = onSingleClick(listener)

fun View.setSafeOnClickListener(listener: (View) -> Unit) = onSingleClick(listener)

fun View.onClick(listener: (View) -> Unit) = onSingleClick(listener)

fun View.setOnClick(listener: (View) -> Unit) = onSingleClick(listener)

fun View.clicks(listener: (View) -> Unit) = onSingleClick(listener)

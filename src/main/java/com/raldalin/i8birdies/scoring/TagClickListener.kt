/*
 * Forwards a debounced click to a callback, passing the clicked view's tag cast to Int.
 */
package com.raldalin.i8birdies.scoring

import android.view.View
import app.view2.DebouncedClickListener

class TagClickListener(private val onTagClick: (tag: Int) -> Unit): DebouncedClickListener() {
    override fun onDebouncedClick(v: View) {
        onTagClick(v.tag as Int)
    }
}

package resources

import android.view.View
import app.view2.DebouncedClickListener

/**
 * A click listener that ignores taps coming too soon after the last accepted one.
 */
fun View.setDebouncedClick(callback: (View) -> Unit) {
    setOnClickListener(object : DebouncedClickListener() {
        override fun onDebouncedClick(v: View) = callback(v)
    })
}

@JvmName("setDebouncedClickOf")
fun setDebouncedClick(view: View, callback: (View) -> Unit) = view.setDebouncedClick(callback)

/*
 * Wraps the lambda in a DebouncedClickListener with the default 500 ms gap; passing null clears
 * the view's click listener.
 */
package app.view2

import android.view.View

fun View.setOnSafeClickListener(d: ((View) -> Unit)?) {
    if (d == null) {
        setOnClickListener(null)
    } else {
        setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                d(v)
            }
        })
    }
}

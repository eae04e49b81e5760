package app

import android.view.View
import app.resources.setDebouncedClickListener

/** A click listener that ignores taps following the last handled one too closely. */
fun View.setOnThrottledClick(action: (View) -> Unit) = setDebouncedClickListener(d = action)

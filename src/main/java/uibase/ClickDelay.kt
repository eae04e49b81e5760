package uibase

import android.view.View
import app.resources.setDebouncedClickListener

/** Sets on [view] a click listener that ignores taps following the last handled one too closely. */
fun setClickCallbackWithDelay(view: View, action: (View) -> Unit) = view.setDebouncedClickListener(d = action)

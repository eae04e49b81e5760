package view

import android.view.View
import app.view.applyWindowInsets

/** Pads the view (or, with [useMargin], sets its margins) clear of the system bars. */
fun View.applyWindowInsetsDefault(useMargin: Boolean = false) {
    applyWindowInsets(useMargin = useMargin)
}

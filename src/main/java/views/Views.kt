package views

import android.view.View

/** Hides the view without keeping its space. */
fun View.gone() {
    visibility = View.GONE
}

/** True while the view is set visible (its parents aside). */
fun View.isViewVisible(): Boolean = visibility == View.VISIBLE

package app.view

import android.view.View

/** Hides the view while keeping its space when [invisible], shows it otherwise. */
fun View.setInvisible(invisible: Boolean) {
    visibility = if (invisible) View.INVISIBLE else View.VISIBLE
}

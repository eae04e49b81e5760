package views

import app.view.dpToPx
import app.view.dpToPxInt

/** Dips to whole pixels at the display's density. */
val Int.pxInt: Int
    get() = dpToPxInt()

/** Dips to pixels at the display's density. */
val Int.pxFloat: Float
    get() = dpToPx()

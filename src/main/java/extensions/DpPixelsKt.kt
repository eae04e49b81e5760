package extensions

import app.view.dpToPxInt

/** Dips to whole pixels at the display's density. */
val Int.dp2px: Int
    get() = dpToPxInt()

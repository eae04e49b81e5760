package dimens

import android.content.res.Resources

/** Dips to whole pixels at the display's density, rounded to the nearest pixel. */
val Int.px: Int
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

package com.raldalin.i8birdies.extension

import app.view.dpToPxInt

/** Dips to whole pixels at the display's density. */
fun dpToPixels(dp: Int): Int = dp.dpToPxInt()

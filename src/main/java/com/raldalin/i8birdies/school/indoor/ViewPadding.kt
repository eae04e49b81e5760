package com.raldalin.i8birdies.school.indoor

import android.view.View

/** Clears the padding (see [ViewPaddingUtils.setPadding]). */
fun View.setPadding() = ViewPaddingUtils.setPadding(this)

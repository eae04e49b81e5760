package app

import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.util.AppUtil

/** The text color of text drawn on the configurable feed cards: the app's primary text color. */
val ConfigTextColor: Int
    get() = AppUtil.getColor(R.color.primary_text)

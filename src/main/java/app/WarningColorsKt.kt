package app

import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.util.AppUtil

/** Colour of the text of a destructive or warning action (e.g. delete). */
fun warningTextColor(): Int = AppUtil.getColor(R.color.warning)

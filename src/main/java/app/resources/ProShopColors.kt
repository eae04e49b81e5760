package app.resources

import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.util.AppUtil

/** The background of a pro shop card icon drawn from text rather than from an image. */
fun getIconBackgroundColor(): Int = AppUtil.getColor(R.color.iconBackground)

package app.resources

import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.util.AppUtil

// The colours of the tee rows of a score card, each read from the colour resource of its role.

fun selectedRowColor(): Int = AppUtil.getColor(R.color.selectedRowBackground)

fun selectedSubtextColor(): Int = AppUtil.getColor(R.color.selectedSubtextColor)

fun subtextColor(): Int = AppUtil.getColor(R.color.subtextColor)

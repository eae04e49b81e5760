package common

import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.util.AppUtil

/** The tint of a selected item's icon. */
fun getSelectedTintColor(): Int = AppUtil.getColor(R.color.tintSelected)

/** The tint of an unselected item's icon. */
fun getNormalTintColor(): Int = AppUtil.getColor(R.color.tintNormal)

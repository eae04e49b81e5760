/*
 * Five functions, one per theme color, each pass their R.color resource id to AppUtil.getColor and
 * return the int that call gives.
 */
package base

import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.util.AppUtil

// The theme's colors, resolved on each call.

fun colorPrimary(): Int = AppUtil.getColor(R.color.colorPrimary)

fun colorPrimaryLight(): Int = AppUtil.getColor(R.color.colorPrimaryLight)

fun colorOnPrimary(): Int = AppUtil.getColor(R.color.colorOnPrimary)

fun colorDisabled(): Int = AppUtil.getColor(R.color.colorDisabled)

fun colorSecondaryText(): Int = AppUtil.getColor(R.color.colorSecondaryText)

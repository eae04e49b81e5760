/*
 * Every function resolves its colour through AppUtil.getColor on each call and stores nothing, so
 * each call reflects the resources in effect at that moment.
 */
package app.resources

import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.util.AppUtil

// Theme colours by role, each read from the colour resource of that name.

fun getPrimaryTextColor(): Int = AppUtil.getColor(R.color.textPrimary)

/**
 * Also the value of secondaryTextColor and of getOriginalPriceColor in SchoolSpansKt.
 */
fun getSecondaryTextColor(): Int = AppUtil.getColor(R.color.textSecondary)

fun secondaryTextColor(): Int = getSecondaryTextColor()

fun normalTextColor(): Int = AppUtil.getColor(R.color.normalTextColor)

fun disabledTextColor(): Int = AppUtil.getColor(R.color.disabledTextColor)

fun getHintTextColor(): Int = AppUtil.getColor(R.color.hintText)

/**
 * Reads primaryColor, a different resource from the primary read by getPrimaryColor, so the two
 * can return different colours.
 */
fun primaryColor(): Int = AppUtil.getColor(R.color.primaryColor)

fun getPrimaryColor(): Int = AppUtil.getColor(R.color.primary)

fun negativeColor(): Int = AppUtil.getColor(R.color.negativeColor)

fun positiveColor(): Int = AppUtil.getColor(R.color.positiveColor)

fun oddRowColor(): Int = AppUtil.getColor(R.color.oddRowBackground)

fun evenRowColor(): Int = AppUtil.getColor(R.color.evenRowBackground)

fun dividerColor(): Int = AppUtil.getColor(R.color.dividerColor)

fun getPanelBackgroundColor(): Int = AppUtil.getColor(R.color.panelBackground)

fun getLabelBackgroundColor(): Int = AppUtil.getColor(R.color.labelBackground)

fun getLabelTextColor(): Int = AppUtil.getColor(R.color.labelText)

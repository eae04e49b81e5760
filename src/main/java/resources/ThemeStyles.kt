@file:JvmName("ThemeStyles")

package resources

import app.resources.applyTypeface
import app.resources.sansSerifMediumTypeface
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.util.AppUtil

// Colors of the theme, resolved on each call.

fun secondaryColor(): Int = AppUtil.getColor(R.color.secondary_text)

fun primaryColor(): Int = AppUtil.getColor(R.color.primary_text)

fun getThemeColor(): Int = AppUtil.getColor(R.color.colorPrimary)

fun getIconTintColor(): Int = AppUtil.getColor(R.color.iconTint)

fun getOldPriceColor(): Int = AppUtil.getColor(R.color.oldPrice)

fun darkButtonColor(): Int = AppUtil.getColor(R.color.buttonDark)

fun lightButtonColor(): Int = AppUtil.getColor(R.color.buttonLight)

fun getIndicatorNormalColor(): Int = AppUtil.getColor(R.color.indicatorNormal)

fun getIndicatorSelectedColor(): Int = AppUtil.getColor(R.color.indicatorSelected)

/** The default colors of a section progress bar's complete, remaining and incomplete parts. */
fun defaultCompleteColor(): Int = AppUtil.getColor(R.color.progressComplete)

fun defaultRemainingColor(): Int = AppUtil.getColor(R.color.progressRemaining)

fun defaultIncompleteColor(): Int = AppUtil.getColor(R.color.progressIncomplete)

/** The text in the app's emphasis style: the medium sans-serif face. */
fun CharSequence.applyDefaultStyle(): CharSequence = applyTypeface(sansSerifMediumTypeface)

fun CharSequence.withDefaultStyle(): CharSequence = applyDefaultStyle()

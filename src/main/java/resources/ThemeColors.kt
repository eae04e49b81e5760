package resources

import android.graphics.Typeface
import app.view.toColor
import com.raldalin.i8birdies.R

// The app's named colours as colour ints, for views drawn in code.

fun getAccentColor(): Int = R.color.accent.toColor()

fun accentColor(): Int = getAccentColor()

fun getAlertColor(): Int = R.color.alert.toColor()

fun getHighlightColor(): Int = highlightColor()

fun getDefaultHighlightColor(): Int = getHighlightColor()

fun getPrimaryTextColor(): Int = R.color.primaryText.toColor()

fun getSecondaryTextColor(): Int = secondaryTextColor()

fun getHintTextColor(): Int = R.color.hintText.toColor()

fun normalTextColor(): Int = R.color.normalText.toColor()

fun disabledTextColor(): Int = R.color.disabledText.toColor()

fun primaryDisabledColor(): Int = R.color.primaryDisabled.toColor()

/** The colour of the note after a recommendation (e.g. its distance source). */
fun suffixColor(): Int = R.color.suffixText.toColor()

/** Background of the selected tab. */
val tabHighlightColor: Int
    get() = R.color.tabSelectedBackground.toColor()

fun getAlbatrossColor(): Int = R.color.albatross.toColor()

fun getBogeyFreeColor(): Int = R.color.bogeyFree.toColor()

fun getSansSerifMediumTypeface(): Typeface = Typefaces.sansSerifMediumTypeface

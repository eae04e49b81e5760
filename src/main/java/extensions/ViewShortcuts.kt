/*
 * Gives the names screens import to the shared app.view and preference helpers: visibility,
 * colours and strings by resource id, dp to whole pixels, compound drawables and int or string
 * preferences. Most functions forward to one helper unchanged, so pairs such as show and
 * prepareVisible behave alike; isVisible and isCourseVisible compare visibility themselves.
 */
package extensions

import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.view.dpToPxInt
import app.view.formatFloatOrDash
import app.view.getAppString
import app.view.setBottomDrawableRes
import app.view.setGone
import app.view.setRightDrawable
import app.view.setVisible
import app.view.setVisibleOrGone
import app.view.toColor
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.framework.util.SharedPreferencesManager.PrefKey

// View and resource shortcuts under the names the screens of this package import. Colours are
// colour resources resolved against the application; dp values are rounded to whole pixels.

// Visibility

fun View.gone() = setGone()

fun View.show() = setVisible()

fun View.prepareGone() = setGone()

fun View.prepareVisible() = setVisible()

/**
 * True only for VISIBLE; INVISIBLE and GONE both give false.
 */
fun View.isVisible(): Boolean = visibility == View.VISIBLE

fun View.showOrGone(visible: Boolean) = setVisibleOrGone(visible)

fun View.setCourseVisible(visible: Boolean) = setVisibleOrGone(visible)

fun View.isCourseVisible(): Boolean = visibility == View.VISIBLE

// Colours

fun @receiver:ColorRes Int.defaultQuantity(): Int = toColor()

fun @receiver:ColorRes Int.getAppColor(): Int = toColor()

fun @receiver:ColorRes Int.getColor(): Int = toColor()

fun @receiver:ColorRes Int.getColorDefault(): Int = toColor()

fun @receiver:ColorRes Int.getColorRes(): Int = toColor()

fun @receiver:ColorRes Int.getColorFromContextDefault(): Int = toColor()

fun @receiver:ColorRes Int.colorValue(): Int = toColor()

fun @receiver:ColorRes Int.resColor(): Int = toColor()

fun getAttrColor(@ColorRes id: Int): Int = id.toColor()

/**
 * Returns the colour of id resolved as a colour resource, not a dimension.
 */
fun getViewDimensionPixelSize(@ColorRes id: Int): Int = id.toColor()

/**
 * The JVM name keeps this apart from Int.getColor, which would compile to the same static
 * getColor(int); Java callers use colorOf.
 */
@JvmName("colorOf")
fun getColor(@ColorRes id: Int): Int = id.toColor()

// Strings

fun getStringFromContextDefault(@StringRes id: Int): String = id.getAppString()

fun @receiver:StringRes Int.getStringDefault(): String = getAppString()

fun @receiver:StringRes Int.resString(): String = getAppString()

fun @receiver:StringRes Int.toResString(): String = getAppString()

fun @receiver:StringRes Int.resText(): String = getAppString()

/**
 * Fills the string resource with args and replaces the view's whole text.
 */
fun TextView.formatText(@StringRes id: Int, vararg args: Any?) {
    text = id.getAppString(*args)
}

/**
 * default is handed to formatFloatOrDash unchanged, and a null receiver is passed on as well.
 */
fun Float?.formatFloatOrDefault(default: String): String = formatFloatOrDash(default)

// Sizes

val Int.dp: Int
    get() = dpToPxInt()

fun dp(value: Number): Int = value.dpToPxInt()

val Int.pxFromDp: Int
    get() = dpToPxInt()

// Compound drawables

fun TextView.setRightDrawableDefault(drawable: android.graphics.drawable.Drawable?) = setRightDrawable(drawable)

fun TextView.setBottomDrawableDefault(@DrawableRes resId: Int) = setBottomDrawableRes(resId)

// Preferences

fun PrefKey.getInt(defaultValue: Int = 0): Int = SharedPreferencesManager.getInt(key = this, defaultValue)

fun PrefKey.putInt(value: Int) = SharedPreferencesManager.put(key = this, value)

fun PrefKey.putStringValue(value: String?) = SharedPreferencesManager.put(key = this, value)

/**
 * view is never read; the colour comes from the application, as in the one-argument overload.
 */
@Suppress("UNUSED_PARAMETER")
fun getViewDimensionPixelSize(view: View, @ColorRes id: Int): Int = id.toColor()

fun @receiver:ColorRes Int.resourceColor(): Int = toColor()

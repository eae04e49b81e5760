/*
 * Aliases that let screens reach this package's visibility, colour, string, dimension, inset and
 * preference helpers under many names, each a one-line call with no state of its own. Top-level
 * functions serve Kotlin callers, and the ContextDefault and ViewExtensions objects with
 * @JvmStatic give Java callers static methods. The visibility tests here compare with View.VISIBLE
 * directly, so INVISIBLE and GONE both read as not visible.
 */
package app.view

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.selvoza.framework.ProcessUtils
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.framework.util.SharedPreferencesManager.PrefKey

// Short view and resource helpers under the names the screens call.

// Visibility

fun View.gone() = setGone()

fun View.show() = setVisible()

fun View.invisible() = setInvisible()

fun View.isVisible(): Boolean = visibility == View.VISIBLE

/**
 * A null view gives false, since null never equals View.VISIBLE. Without the JVM name this would
 * clash with View.isVisible() above, which also compiles to a static isVisible(View).
 */
@JvmName("isVisibleOf")
fun isVisible(view: View?): Boolean = view?.visibility == View.VISIBLE

fun View.isViewVisible(): Boolean = visibility == View.VISIBLE

/**
 * The getter reads INVISIBLE as false, the same as GONE.
 */
var View.visibleOrGone: Boolean
    get() = visibility == View.VISIBLE
    set(value) = setVisibleOrGone(value)

fun View.fadeInDefault() = fadeIn()

fun View.fadeInWithSlideDefault() = fadeInWithSlide()

fun showViewToastAtBottom(view: View, bottomOffset: Int) = view.showAsToastAtBottom(bottomOffset)

fun View.getPositionPair(): Pair<Float, Float> = positionPair

fun ViewGroup.removeAllViewsAndCollectDefault(): List<View> = removeAllViewsAndCollect()

// Insets, as applyWindowInsets last saw them

fun getBottomInset(): Int = bottomInset

/**
 * Reads topInset on each call rather than holding a copy.
 */
fun getTopInset(): Int = topInset

// Compound drawables

fun TextView.setBottomDrawableDefault(@DrawableRes resId: Int) = setBottomDrawableRes(resId)

/**
 * A null drawable is handed on as is.
 */
fun TextView.setRightDrawableDefault(drawable: Drawable?) = setRightDrawable(drawable)

fun TextView.setLeftDrawableResDefault(@DrawableRes resId: Int) = setLeftDrawableRes(resId)

// Colours

fun @receiver:ColorRes Int.getColor(): Int = toColor()

/**
 * Like getColor above, this goes through the toColor with no arguments, not the toColor(context)
 * overload further down.
 */
fun @receiver:ColorRes Int.getColorFromContextDefault(): Int = toColor()

fun @receiver:ColorRes Int.getColorDefault(): Int = toColor()

/**
 * Renamed for the JVM because Int.getColorDefault() above compiles to the same static
 * getColorDefault(int).
 */
@JvmName("getColorDefaultOf")
fun getColorDefault(@ColorRes id: Int): Int = id.toColor()

fun @receiver:ColorRes Int.colorValue(): Int = toColor()

fun @receiver:ColorRes Int.resColor(): Int = toColor()

/**
 * Gives the colour as an Int, like the others here.
 */
fun @receiver:ColorRes Int.resolveToColorObject(): Int = toColor()

fun colorOf(@ColorRes id: Int): Int = id.toColor()

// Strings

fun getStringResource(@StringRes id: Int): String = id.getAppString()

/**
 * Renamed for the JVM to avoid a clash with Int.getResString() just below, which has the same
 * static signature.
 */
@JvmName("getResStringOf")
fun getResString(@StringRes id: Int): String = id.getAppString()

fun @receiver:StringRes Int.getResString(): String = getAppString()

fun @receiver:StringRes Int.resString(): String = getAppString()

fun @receiver:StringRes Int.asString(): String = getAppString()

fun @receiver:StringRes Int.toText(): String = getAppString()

fun @receiver:StringRes Int.resolveToString(): String = getAppString()

fun getResourceString(@StringRes id: Int): String = id.getAppString()

/**
 * Resource id 0 is never valid, so getStringOrNull(0) returns null without a resource lookup.
 */
fun getStringOrNull(@StringRes id: Int): String? = if (id == 0) null else id.getAppString()

fun appResourceStringOfDefault(@StringRes id: Int): String = id.getAppString()

/**
 * The spread operator passes args on as separate format arguments: getAppString(id, 3, "a") gives
 * two arguments, not one array.
 */
fun getAppString(@StringRes id: Int, vararg args: Any?): String = id.getAppString(*args)

/** Strings and dimensions read from the application's resources. */
object ContextDefault {
    // Reads through the Application from ProcessUtils.getApplication(), so no view or activity is
    // needed.
    @JvmStatic
    fun getString(@StringRes id: Int): String = ProcessUtils.getApplication().getString(id)

    @JvmStatic
    fun getAppString(@StringRes id: Int, vararg args: Any?): String = id.getAppString(*args)
}

// Numbers

fun Number.dpToPxF(): Float = dpToPx()

/**
 * The given default goes to formatFloatOrDash; formatFloatOrDash in ViewExtensions below calls it
 * with no argument instead.
 */
fun Float?.formatFloatOrDefault(default: String): String = formatFloatOrDash(default)

/**
 * JVM name kept apart from the extension form above, which has the same static signature.
 */
@JvmName("formatFloatOrDefaultOf")
fun formatFloatOrDefault(value: Float?, default: String): String = value.formatFloatOrDash(default)

// Preferences

fun PrefKey.getLong(defaultValue: Long = 0): Long = SharedPreferencesManager.getLong(key = this, defaultValue)

/** The view helpers of this package, for callers that write ViewExtensions.x(view). */
object ViewExtensions {
    @JvmStatic
    fun setPosition(view: View, x: Int, y: Int) = view.setPosition(x, y)

    @JvmStatic
    fun gone(view: View) = view.setGone()

    @JvmStatic
    fun visible(view: View) = view.setVisible()

    // Unlike the platform's View.isShown, this checks only the view itself, not its ancestors.
    @JvmStatic
    fun isShown(view: View): Boolean = view.visibility == View.VISIBLE

    @JvmStatic
    fun isVisible(view: View): Boolean = view.visibility == View.VISIBLE

    @JvmStatic
    fun setVisibleOrGone(view: View, visible: Boolean) = view.setVisibleOrGone(visible)

    @JvmStatic
    fun dpToPx(value: Number): Float = value.dpToPx()

    @JvmStatic
    fun dpToPxInt(value: Number): Int = value.dpToPxInt()

    @JvmStatic
    fun formatFloatOrDash(value: Float?): String = value.formatFloatOrDash()

    @JvmStatic
    fun getDimensionPixelSizeDefault(@ColorRes id: Int): Int = id.getDimensionPixelSizeDefault()

    @JvmStatic
    fun getString(@StringRes id: Int, vararg args: Any?): String = id.getAppString(*args)

    @JvmStatic
    fun boldSpan(spannable: android.text.Spannable, text: String?): android.text.Spannable = spannable.boldSpan(text)

    @JvmStatic
    fun colorSpan(spannable: android.text.Spannable, text: String?, @androidx.annotation.ColorInt color: Int): android.text.Spannable =
        spannable.colorSpan(text, color)

    // Same result as formatFloatOrDash above.
    @JvmStatic
    fun formatFloat(value: Float?): String = value.formatFloatOrDash()

    @JvmStatic
    fun applyWindowInsetsWithDefaults(view: View, applyMargins: Boolean) = view.applyWindowInsetsWithDefaults(applyMargins)

    @JvmStatic
    fun removeFromParent(view: View) = view.removeFromParent()
}

// The same helpers called with their receiver as first argument.

fun getStringFromContextDefault(@StringRes id: Int): String = id.getStringFromContextDefault()

fun getDimensionPixelSizeDefault(@ColorRes id: Int): Int = id.getDimensionPixelSizeDefault()

@JvmName("setVisibleOrGoneOf")
fun setVisibleOrGone(view: View, visible: Boolean) = view.setVisibleOrGone(visible)

/**
 * Takes a flag, unlike ViewExtensions.visible, which calls setVisible with none.
 */
fun View.visible(visible: Boolean) = setVisibleOrGone(visible)

fun getViewDimensionPixelSize(view: View, @ColorRes id: Int): Int = id.getDimensionPixelSize(view.context)

/** The string resource, formatted with the arguments, from the view's context. */
fun View.getString(@StringRes id: Int, vararg args: Any?): String = context.getString(id, *args)

/**
 * Resolves the colour against the given context rather than the application.
 */
fun @receiver:ColorRes Int.toColor(context: android.content.Context): Int = androidx.core.content.ContextCompat.getColor(context, this)

fun string(@StringRes id: Int): String = id.string()

/**
 * The default Application is looked up again at each call that leaves context out.
 */
fun getDimensionPixelSize(@ColorRes id: Int, context: android.content.Context = com.selvoza.framework.ProcessUtils.getApplication()): Int = id.getDimensionPixelSize(context)

fun getStringFromContext(@StringRes id: Int): String = id.getStringFromContext()

fun putBoolean(key: PrefKey, value: Boolean) = key.putBoolean(value)

/**
 * The url may be null; it is passed on unchanged.
 */
fun loadWithPlaceholder(view: android.widget.ImageView, url: String?, @androidx.annotation.DrawableRes placeHolder: Int) =
    view.loadWithPlaceholder(url, placeHolder)

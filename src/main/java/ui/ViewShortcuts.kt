/*
 * Forwards to helpers in app.resources, app.view and app.util under the names listed here, so
 * several functions differ only in name. The five click setters all pass the lambda to
 * setDebouncedClickListener, the six colour lookups all go through toColor, and withStyleSpan and
 * withBoldStyle both apply a bold StyleSpan. The CharSequence helpers return the styled text for
 * chaining, while the SpannableStringBuilder helpers append to the builder and return that same
 * builder. Nothing here holds state; postDelayedOnMain posts to ThreadUtils.mainHandler.
 */
package ui

import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.viewbinding.ViewBinding
import app.resources.applyIconSpan
import app.resources.applySizedSpan
import app.resources.applyStyles
import app.resources.baseSize
import app.resources.setDebouncedClickListener
import app.resources.showBottomSheetPair
import app.resources.buildAndShowBottomSheetDialog as buildAndShowSheet
import app.resources.withColor
import app.resources.withDrawableAmpersand
import app.util.ThreadUtils
import app.view.getAppString
import app.view.removeAllViewsAndCollect
import app.view.setBottomDrawableRes
import app.view.setGone
import app.view.setLeftDrawableRes
import app.view.setVisible
import app.view.toColor
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.raldalin.i8birdies.view.SlideButton

// View, text and colour shortcuts under the names the screens of this package import. Click
// helpers guard against double taps as app.resources.setDebouncedClickListener does.

/** The base spacing of the layouts, in pixels. */
val BaseSize: Int
    get() = baseSize

// Visibility

fun View.gone() = setGone()

fun View.show() = setVisible()

/**
 * Only this view's own flag is checked, so INVISIBLE gives false just as GONE does, and a hidden
 * parent does not change the result.
 */
fun View.isVisible(): Boolean = visibility == View.VISIBLE

/**
 * A false value gives GONE, not INVISIBLE, so the hidden view also gives up its space in the
 * layout.
 */
fun View.setVisibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun ViewGroup.removeAllViewsAndCollectDefault(): List<View> = removeAllViewsAndCollect()

// Clicks

fun View.onClick(onClick: (View) -> Unit) = setDebouncedClickListener(d = onClick)

/**
 * This one and the three setters below make the same call as onClick, so any of them can be used.
 */
fun View.setOnClick(onClick: (View) -> Unit) = setDebouncedClickListener(d = onClick)

fun View.setOnClickAction(onClick: (View) -> Unit) = setDebouncedClickListener(d = onClick)

fun View.setOnClickDebounced(onClick: (View) -> Unit) = setDebouncedClickListener(d = onClick)

fun View.setDebounceClickListener(onClick: (View) -> Unit) = setDebouncedClickListener(d = onClick)

fun SlideButton.setCheckedState(checked: Boolean) = setChecked(checked)

// Colours

fun getColorInt(@ColorRes id: Int): Int = id.toColor()

/**
 * The receiver view is not used, so the colour is not read from the view's own context but from
 * the same toColor lookup as the plain getColorInt.
 */
fun View.getColorInt(@ColorRes id: Int): Int = id.toColor()

fun getColorFromContext(@ColorRes id: Int): Int = id.toColor()

fun colorOf(@ColorRes id: Int): Int = id.toColor()

/**
 * The receiver is the colour resource id, as in R.color.x.resolveColor(); colorValue below does
 * exactly the same.
 */
fun @receiver:ColorRes Int.resolveColor(): Int = toColor()

fun @receiver:ColorRes Int.colorValue(): Int = toColor()

// Text

fun CharSequence.withStyleSpan(): CharSequence = applyStyles(StyleSpan(Typeface.BOLD))

fun CharSequence.withBoldStyle(): CharSequence = applyStyles(StyleSpan(Typeface.BOLD))

/**
 * The argument is a colour resource id, which withColor resolves, not a packed colour value.
 */
fun CharSequence.withForegroundColor(@ColorRes colorResId: Int): CharSequence = withColor(colorResId)

/** The text sized at the given percent of the surrounding text. */
fun CharSequence.withRelativeSize(percent: Int): CharSequence = applyStyles(RelativeSizeSpan(percent / 100f))

fun CharSequence.withImage(@DrawableRes iconResId: Int): CharSequence = withDrawableAmpersand(iconResId)

fun CharSequence.applyTextSize(textSizeDp: Int): CharSequence = applySizedSpan(textSizeDp)

fun SpannableStringBuilder.appendText(@StringRes id: Int): SpannableStringBuilder = append(id.getAppString())

/**
 * Appends the single character "&" after applyIconSpan has applied the icon to it.
 */
fun SpannableStringBuilder.appendImage(@DrawableRes iconResId: Int): SpannableStringBuilder =
    append("&".applyIconSpan(iconResId))

/**
 * A count of 3 appends three spaces and 0 appends nothing; a negative count makes repeat throw
 * IllegalArgumentException.
 */
fun SpannableStringBuilder.appendSpace(count: Int): SpannableStringBuilder = append(" ".repeat(count))

fun TextView.setBottomDrawableDefault(@DrawableRes resId: Int) = setBottomDrawableRes(resId)

fun TextView.setLeftDrawableResDefault(@DrawableRes resId: Int) = setLeftDrawableRes(resId)

// Bottom sheets

fun <T : ViewBinding> T.createBottomSheetWithBinding(): Pair<BottomSheetDialog, T> = showBottomSheetPair()

/**
 * buildAndShowSheet is the app.resources function of the same name under an import alias, which
 * keeps this function from calling itself. onInit gets the binding as its receiver and the dialog
 * as its argument.
 */
fun <T : ViewBinding> T.buildAndShowBottomSheetDialog(onInit: T.(BottomSheetDialog) -> Unit): BottomSheetDialog =
    buildAndShowSheet(onInit)

// Main thread

fun postDelayedOnMain(delayMillis: Long, block: () -> Unit) {
    // Each call wraps the block in a new Runnable, so the post cannot later be cancelled by
    // passing the block to removeCallbacks.
    ThreadUtils.mainHandler.postDelayed({ block() }, delayMillis)
}

// Sizes

/** The height of the app's title bar, in pixels. */
fun titleBarHeight(): Int =
    com.selvoza.framework.ProcessUtils.getApplication().resources.getDimensionPixelSize(com.raldalin.i8birdies.R.dimen.titlebar_height)

/** Shrinks the text to fit its box, between the two sizes in sp. */
fun TextView.applyAutoSize(minSizeSp: Int, maxSizeSp: Int) =
    androidx.core.widget.TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
        this, minSizeSp, maxSizeSp, 1, android.util.TypedValue.COMPLEX_UNIT_SP
    )

/** The text in the colour resource. */
fun TextView.applyTextColor(@ColorRes colorResId: Int) = setTextColor(colorResId.toColor())

/**
 * Reads app.resources.configValueA on each call instead of keeping a copy; getConfigValueV2 below
 * does the same with its own value.
 */
fun getConfigValueA(): Int = app.resources.configValueA

fun getConfigValueV2(): Int = app.resources.configValueV2

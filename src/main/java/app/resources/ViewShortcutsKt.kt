/*
 * Gives screens many names for a small set of helpers in app.resources: debounced clicks,
 * typefaces, spanned text, icons in place of "&", bottom sheets, delays and video addresses. Most
 * functions forward to one call and add nothing, so they behave exactly as their target does.
 * requireString, toStyledText and appendIcon each add a step of their own.
 */
package app.resources

import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvoza.golf.common.bean.domain.user.NameCard

// Click helpers under the names the screens call: each guards against double taps as
// setDebouncedClickListener does (500 ms).

fun View.setOnClick(onClick: (View) -> Unit) = setDebouncedClickListener(d = onClick)

/**
 * Every alias from here to setOnClickListener2 passes the lambda as the named argument d, so the
 * debounce for all of them is set in setDebouncedClickListener alone.
 */
fun View.setOnClickAction(onClick: (View) -> Unit) = setDebouncedClickListener(d = onClick)

fun View.setDebouncedClick(onClick: (View) -> Unit) = setDebouncedClickListener(d = onClick)

fun View.setOnDebouncedClick(onClick: (View) -> Unit) = setDebouncedClickListener(d = onClick)

fun View.setOnDebouncedClickListener(onClick: (View) -> Unit) = setDebouncedClickListener(d = onClick)

fun View.setOnSingleClickListener(onClick: (View) -> Unit) = setDebouncedClickListener(d = onClick)

fun View.onSingleClick(onClick: (View) -> Unit) = setDebouncedClickListener(d = onClick)

fun View.setThrottledClick(onClick: (View) -> Unit) = setDebouncedClickListener(d = onClick)

fun View.setThrottledClickListener(onClick: (View) -> Unit) = setDebouncedClickListener(d = onClick)

fun View.setDelayedClickListener(onClick: (View) -> Unit) = setDebouncedClickListener(d = onClick)

fun View.setClickListenerWithDelay(onClick: (View) -> Unit) = setDebouncedClickListener(d = onClick)

fun View.setOnClickWithDelay(onClick: (View) -> Unit) = setDebouncedClickListener(d = onClick)

fun View.setOnSafeClick(onClick: (View) -> Unit) = setDebouncedClickListener(d = onClick)

fun View.setSafeClickListener(onClick: (View) -> Unit) = setDebouncedClickListener(d = onClick)

fun View.onSafeClick(onClick: (View) -> Unit) = setDebouncedClickListener(d = onClick)

fun View.onClick(onClick: (View) -> Unit) = setDebouncedClickListener(d = onClick)

fun View.click(onClick: (View) -> Unit) = setDebouncedClickListener(d = onClick)

fun View.setOnViewClick(onClick: (View) -> Unit) = setDebouncedClickListener(d = onClick)

fun View.setOnClickListener2(onClick: (View) -> Unit) = setDebouncedClickListener(d = onClick)

// Typefaces

fun getSansSerifMediumTypeface(): Typeface = sansSerifMediumTypeface

/**
 * Returns the sansSerifLightTypeface property as it stands at the call.
 */
fun getSansSerifLightTypeface(): Typeface = sansSerifLightTypeface

// Text

/** The string resource formatted with the arguments, keeping the spans of styled arguments. */
fun Int.requireString(vararg args: Any): CharSequence =
    formatArgs(*args.map { it as? CharSequence ?: it.toString() }.toTypedArray())

/**
 * Arguments that are not CharSequence are turned to strings first: formatString(id, 3, name)
 * passes "3" and name as is, so spans on name survive.
 */
fun formatString(id: Int, vararg args: Any): CharSequence = id.requireString(*args)

/** The text as a span-able text; with an icon, its "&" is drawn as that icon. */
fun CharSequence.toStyledText(@DrawableRes iconResId: Int = 0): CharSequence =
    if (iconResId != 0) withDrawableAmpersand(iconResId) else SpannableString(this)

fun CharSequence.formatStyledColor(@ColorRes colorResId: Int): CharSequence = withColor(colorResId)

fun CharSequence.colored(@ColorRes colorResId: Int): CharSequence = withColor(colorResId)

fun CharSequence.createColoredText(@ColorRes colorResId: Int): CharSequence = withColor(colorResId)

fun colorText(text: CharSequence, @ColorRes colorResId: Int): CharSequence = text.withColor(colorResId)

fun applyTextColorSpan(text: CharSequence, @ColorInt color: Int): CharSequence = text.applyColorSpan(color)

/**
 * Both sizes are in dp, handed to applySizedSpan.
 */
fun CharSequence.applySizedText(textSizeDp: Int): CharSequence = applySizedSpan(textSizeDp)

fun CharSequence.applyTextSize(textSizeDp: Int): CharSequence = applySizedSpan(textSizeDp)

/**
 * These three all apply the medium typeface; only their names differ.
 */
fun CharSequence.emphasized(): CharSequence = applyMediumTypeface()

fun CharSequence.styleName(): CharSequence = applyMediumTypeface()

fun CharSequence.styledName(): CharSequence = applyMediumTypeface()

/** The text with its "&" drawn as the icon. */
fun CharSequence.withImageSpan(@DrawableRes iconResId: Int): CharSequence = applyIconSpan(iconResId)

/**
 * The icon forms from here down use withDrawableAmpersand, while withImageSpan above goes through
 * applyIconSpan.
 */
fun CharSequence.toImageSpan(@DrawableRes iconResId: Int): CharSequence = withDrawableAmpersand(iconResId)

fun CharSequence.placeholderIcon(@DrawableRes iconResId: Int): CharSequence = withDrawableAmpersand(iconResId)

fun CharSequence.applyAmpersandIcon(@DrawableRes iconResId: Int): CharSequence = withDrawableAmpersand(iconResId)

/**
 * The JVM name keeps this from clashing with the extension above, which also compiles to
 * applyAmpersandIcon(CharSequence, int) in this file's class.
 */
@JvmName("applyAmpersandIconOf")
fun applyAmpersandIcon(text: CharSequence, @DrawableRes iconResId: Int): CharSequence = text.withDrawableAmpersand(iconResId)

fun createIconText(text: CharSequence, @DrawableRes iconResId: Int): CharSequence = text.withDrawableAmpersand(iconResId)

/** Appends the icon, with the given padding before it. */
fun SpannableStringBuilder.appendIcon(@DrawableRes iconResId: Int, horizontalPadding: Int = 0): SpannableStringBuilder =
    append("&".applyIconSpan(iconResId, horizontalPadding))

// Bottom sheets

/** A bottom sheet showing the binding's root, with the binding. */
fun <T : ViewBinding> T.createBottomSheetWithBinding(): Pair<BottomSheetDialog, T> = showBottomSheetPair()

/**
 * T erases to ViewBinding, so without a distinct JVM name this and the extension above would share
 * one signature.
 */
@JvmName("createBottomSheetWithBindingOf")
fun <T : ViewBinding> createBottomSheetWithBinding(binding: T): Pair<BottomSheetDialog, T> = binding.showBottomSheetPair()

// Storage

fun NameCard?.saveToStorage() = saveNameCard(this)

/**
 * Forwards to the receiver form of setupBottomSheet on the dialog.
 */
fun setupBottomSheet(dialog: BottomSheetDialog, contentView: View) = dialog.setupBottomSheet(contentView)

/**
 * Renamed on the JVM for the same reason: View.setDebouncedClick also compiles to
 * setDebouncedClick(View, Function1).
 */
@JvmName("setDebouncedClickOf")
fun setDebouncedClick(view: View, onClick: (View) -> Unit) = view.setDebouncedClickListener(d = onClick)

/**
 * Unlike the click aliases, this goes through setClickListener rather than
 * setDebouncedClickListener and accepts a null handler.
 */
fun setClickListener(view: View, d: ((View) -> Unit)?) = view.setClickListener(d)

/** The top inset that keeps content clear of a display cutout, 0 without one. */
fun View.getSafeInsetTop(): Int = getCutoutSafeInsetTop()

fun CharSequence.applyTextColor(@ColorInt color: Int): CharSequence = applyColorSpan(color)

/**
 * A call with exactly two CharSequence arguments resolves to the fixed-arity formatArgs in
 * FormatArgs.kt; calls with one, three or more arguments land here, and both versions end in
 * id.formatArgs.
 */
fun formatArgs(id: Int, vararg arguments: CharSequence): CharSequence = id.formatArgs(*arguments)

fun formatStyledArg(id: Int, arg: String, vararg styles: android.text.style.CharacterStyle): CharSequence =
    id.formatStyledArg(arg, *styles)

/** Runs the block on the main thread after this many milliseconds. */
fun Long.postDelayedBlock(block: () -> Unit) = postDelayedBlock(this, block)

/** The address the video is played from. */
fun com.selvoza.golf.common.bean.domain.image.VideoId.videoUrl(): String =
    com.raldalin.i8birdies.util.MediaUtil.getVideoUrl(this)

// The theme colours of UiHelpersKt under their getter names.

fun getConfigValueB(): Int = configValueB

/**
 * Each getter reads its property at the call, so it returns whatever that property holds then.
 */
fun getConfigValueF(): Int = configValueF

fun getConfigValueH(): Int = configValueH

fun getConfigValueI(): Int = configValueI

fun getConfigValueL2(): Int = configValueL2

fun getConfigValueQ(): Int = configValueQ

fun getConfigValueR(): Int = configValueR

fun getConfigValueV2(): Int = configValueV2

/*
 * Builds styled CharSequences for Android text from plain strings, string resources, colors,
 * typefaces, text sizes, drawables and bitmaps. The CharSequence helpers copy the receiver into a
 * new SpannableString through applyStyles or applySpanMap and attach spans there. The Int helpers
 * treat the receiver as a string resource id and swap its positional placeholders for arguments
 * that are already styled. The SpannableStringBuilder helpers append such styled pieces to the
 * builder and return it for chaining. Icons and spacers are drawn over a single "&" character that
 * an image or spacer span covers.
 */
@file:JvmName("SpannableTextKt")

package app.resources

import android.graphics.Bitmap
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.CharacterStyle
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.UnderlineSpan
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.dialog3.toPixels
import app.view.getStringFromContext
import app.view.getResourceString
import com.google.common.collect.Maps
import com.selvoza.framework.view.getDefaultTypeface
import com.raldalin.i8birdies.scoring.strokegained.smarttracking.loadScaledBitmap
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.view.OffsetImageSpan

/**
 * Created on first access and then reused, since by lazy caches the value and synchronizes its
 * first creation by default.
 */
val sansSerifTypeface: Typeface by lazy { createSansSerifTypeface() }

val sansSerifMediumTypeface: Typeface by lazy { createSansSerifMediumTypeface() }

val sansSerifLightTypeface: Typeface by lazy { createSansSerifLightTypeface() }

private val defaultTypefaceSpan by lazy { createDefaultTypefaceSpan() }

/**
 * The receiver is a string resource id. Argument i replaces "%(i+1)$s", so a resource "Hit %1$s of
 * %2$s" with ("3", "9") gives "Hit 3 of 9", and each argument keeps its own spans.
 */
fun Int.formatArgs(vararg arguments: CharSequence): CharSequence =
    formatWithPlaceholders(*arguments)

/**
 * The styles cover the whole argument before it is substituted, so in the result they cover only
 * the inserted text and not the rest of the resource.
 */
fun Int.formatStyledArg(arg: String, vararg styles: CharacterStyle): CharSequence {
    return formatWithPlaceholders(arg.applyStyles(*styles))
}

/**
 * The icon takes the place of "%1$s" in the resource. heightByDp defaults to widthByDP, so passing
 * only 20 gives a 20 x 20 dp bitmap, and passing nothing leaves both at -1.
 */
fun Int.iconWithSize(
    @DrawableRes iconResId: Int,
    widthByDP: Int = -1,
    heightByDp: Int = widthByDP
): CharSequence {
    // Both sizes must be zero or more to use the scaled bitmap path. Otherwise the drawable
    // resource goes to OffsetImageSpan unscaled.
    val icon = if (widthByDP >= 0 && heightByDp >= 0) {
        "&".applyBitmapSpan(
            loadScaledBitmap(
                iconResId,
                widthByDP.toPixels(),
                heightByDp.toPixels()
            )
        )
    } else {
        "&".applyIconSpan(iconResId)
    }

    return formatArgs(icon)
}

/**
 * The color resource is resolved to a color int once, when the span is created.
 */
fun CharSequence.applyColorResourceSpan(
    @ColorRes colorResId: Int,
    startInclusive: Int = 0,
    endExclusive: Int = length
) = applyStyles(
    createColorResourceSpan(colorResId),
    startInclusive = startInclusive,
    endExclusive = endExclusive
)

/**
 * action runs only if the TextView dispatches span clicks, for example through LinkMovementMethod.
 */
fun CharSequence.applyClickableSpan(
    startInclusive: Int = 0,
    endExclusive: Int = length,
    isUnderlineText: Boolean = false,
    action: () -> Unit
) = applyStyles(
    createClickableSpan(isUnderlineText = isUnderlineText, action = action),
    startInclusive = startInclusive,
    endExclusive = endExclusive
)

fun CharSequence.applyStrikethrough() = applyStyles(createStrikethroughSpan())

fun CharSequence.applyUnderline() = applyStyles(createUnderlineSpan())

/**
 * Wraps the single text and its spans in a one-entry map, so only the first occurrence of text is
 * styled.
 */
fun CharSequence.applySpansToText(text: CharSequence, vararg spans: CharacterStyle) =
    this.applySpanMap(Maps.newHashMap<CharSequence, List<CharacterStyle>>().apply { put(text, spans.asList()) })

/**
 * Each key is searched for in the receiver. Keys that are not found are skipped, and the spans go
 * on the first match only. For "Par 4 hole" and the key "4", start is 4 and end is 5.
 */
fun CharSequence.applySpanMap(spansMap: Map<CharSequence, List<CharacterStyle>>): CharSequence {
    val spannableText = SpannableString(this)
    spansMap.forEach { (text, spans) ->
        val start = spannableText.indexOf(text.toString())
        if (start >= 0) {
            val end = start + text.length

            // Every span in the list shares the same range. If the result is later copied into an
            // editable builder, INCLUSIVE_EXCLUSIVE lets the range grow over text inserted at its
            // start but not at its end.
            spans.forEach { spannableText.setSpan(it, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE) }
        }
    }

    return spannableText
}

/**
 * All spans get the same range. Because spans is a vararg, callers must pass the range by name. An
 * end of -1 means the full length. Indices outside 0..length make setSpan throw.
 */
fun CharSequence.applyStyles(
    vararg spans: CharacterStyle,
    startInclusive: Int = 0,
    endExclusive: Int = length
): CharSequence {
    val spannableText = SpannableString(this)
    spans.forEach { span ->
        spannableText.setSpan(
            span,
            startInclusive,
            if (endExclusive == -1) spannableText.length else endExclusive,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
    }

    return spannableText
}

fun createClickableSpan(isUnderlineText: Boolean = false, action: () -> Unit): CharacterStyle {
    // Each call returns a new span object, because one span object can be attached to only one
    // range of a Spannable at a time.
    return object : ClickableSpan() {
        /**
         * super is not called, so the link color is not applied and the text keeps its own color.
         * Only the underline follows isUnderlineText.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = isUnderlineText
        }

        override fun onClick(widget: View) {
            action()
        }
    }
}

/**
 * The image covers the whole receiver, so callers pass a one-character placeholder such as "&". A
 * longer receiver would be drawn as a single image.
 */
fun CharSequence.applyIconSpan(
    @DrawableRes iconResId: Int,
    horizontalPadding: Int = 0,
    verticalAlignment: Int = 100
): CharSequence {
    val span = OffsetImageSpan(AppUtil.appContext, iconResId, verticalAlignment)
    // horizontalPadding is stored as the span's offset after construction. verticalAlignment goes
    // to OffsetImageSpan unchanged.
    span.offset = horizontalPadding

    return applyStyles(span)
}

fun CharSequence.applyDefaultIconSpan(
    @DrawableRes iconResId: Int
) = applyIconSpan(iconResId)

/**
 * This works like applyIconSpan but draws a bitmap that is already loaded, as iconWithSize does
 * after scaling.
 */
fun CharSequence.applyBitmapSpan(
    bitmap: Bitmap,
    horizontalPadding: Int = 0,
    verticalAlignment: Int = 100
): CharSequence {
    val span = OffsetImageSpan(AppUtil.appContext, bitmap, verticalAlignment)
    span.offset = horizontalPadding

    return applyStyles(span)
}

// Replaces each positional "%n$s" placeholder of the string resource with the matching argument, keeping its spans.
private fun Int.formatWithPlaceholders(vararg arguments: CharSequence): CharSequence {
    // A builder is used so that replace() keeps the spans of each argument. A String result would
    // drop them.
    val resultString = SpannableStringBuilder(getResourceString(this))
    arguments.forEachIndexed { index, argument ->
        val replaceString = "%${index + 1}\$s"
        // The index is searched for again after each replacement, because earlier arguments shift
        // the positions. With "%1$s of %2$s" and "A", "%2$s" is then found at 5. Only the first
        // occurrence of each placeholder is replaced.
        val replacePosition = resultString.toString().indexOf(replaceString)
        // If the resource has no placeholder for this argument, the argument is skipped without
        // error.
        if (replacePosition >= 0) {
            resultString.replace(
                replacePosition,
                replacePosition + replaceString.length,
                argument
            )
        }
    }

    return resultString
}

/**
 * color is an ARGB int that is already resolved, unlike the resource id that
 * applyColorResourceSpan takes.
 */
fun CharSequence.applyColorSpan(
    color: Int,
    startInclusive: Int = 0,
    endExclusive: Int = length
) = applyStyles(
    createForegroundColorSpan(color),
    startInclusive = startInclusive,
    endExclusive = endExclusive
)

fun CharSequence.applyLightTypeface(
    startInclusive: Int = 0,
    endExclusive: Int = length
) = applyStyles(
    createLightTypefaceStyle(),
    startInclusive = startInclusive,
    endExclusive = endExclusive
)

/**
 * Adds both the light typeface and a dp size, which defaults to 16, over the same range.
 */
fun CharSequence.applyLightTypefaceSized(
    textSizeDp: Int = 16,
    startInclusive: Int = 0,
    endExclusive: Int = length
) = applyStyles(
    createLightTypefaceStyle(),
    createAbsoluteSizeSpan(textSizeDp),
    startInclusive = startInclusive,
    endExclusive = endExclusive
)

/**
 * The cast works because applyStyles returns a SpannableString. The color span then uses
 * EXCLUSIVE_EXCLUSIVE, so unlike the typeface span it does not grow over text inserted at either
 * edge.
 */
fun CharSequence.applyLightColorSpan(
    color: Int,
    startInclusive: Int = 0,
    endExclusive: Int = length
): CharSequence = (this.applyStyles(
    createLightTypefaceStyle(),
    startInclusive = startInclusive,
    endExclusive = endExclusive
) as SpannableString).apply {
    setSpan(
        createForegroundColorSpan(color),
        startInclusive,
        endExclusive,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
}

/**
 * This does the same as applyLightColorSpan but with the medium typeface.
 */
fun CharSequence.applyMediumColorSpan(
    color: Int,
    startInclusive: Int = 0,
    endExclusive: Int = length
): CharSequence = (this.applyStyles(
    createMediumTypefaceStyle(),
    startInclusive = startInclusive,
    endExclusive = endExclusive
) as SpannableString).apply {
    setSpan(
        createForegroundColorSpan(color),
        startInclusive,
        endExclusive,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
}

fun CharSequence.applyMediumTypeface(
    startInclusive: Int = 0,
    endExclusive: Int = length
) = applyStyles(
    createMediumTypefaceStyle(),
    startInclusive = startInclusive,
    endExclusive = endExclusive
)

fun CharSequence.applyMediumTypefaceSized(
    textSizeDp: Int,
    startInclusive: Int = 0,
    endExclusive: Int = length
) = applyStyles(
    createMediumTypefaceStyle(),
    createAbsoluteSizeSpan(textSizeDp),
    startInclusive = startInclusive,
    endExclusive = endExclusive
)

fun CharSequence.applySizedSpan(
    textSizeDp: Int,
    startInclusive: Int = 0,
    endExclusive: Int = length
) = applyStyles(
    createAbsoluteSizeSpan(textSizeDp),
    startInclusive = startInclusive,
    endExclusive = endExclusive
)

fun CharSequence.applyTypeface(
    font: Typeface?,
    startInclusive: Int = 0,
    endExclusive: Int = length
) = applyStyles(
    createTypefaceSpan(font),
    startInclusive = startInclusive,
    endExclusive = endExclusive
)

/**
 * Only the first "&" in the text becomes the drawable. If there is no "&", the text comes back
 * unchanged, but as a SpannableString.
 */
fun CharSequence.withDrawableAmpersand(@DrawableRes drawableResId: Int): CharSequence =
    applySpansToText("&", OffsetImageSpan(AppUtil.appContext, drawableResId, 100))

/**
 * A positive value gets an explicit sign: 3 gives "+3", 0 gives "0", and -2 gives "-2".
 */
fun Int.formatSignedInt(): CharSequence =
    if (this > 0) "+$this" else toString()

private fun createDefaultTypefaceSpan() = createTypefaceSpan(getDefaultTypeface())

private fun createSansSerifTypeface() = Typeface.create("sans-serif", Typeface.NORMAL)

private fun createSansSerifMediumTypeface() =
    Typeface.create("sans-serif-medium", Typeface.NORMAL)

private fun createSansSerifLightTypeface() =
    Typeface.create("sans-serif-light", Typeface.NORMAL)

/**
 * width is in pixels. appendSpacer converts from dp before it calls this.
 */
fun createSpacerSpan(width: Int): CharacterStyle = SpacerSpan(width)

fun createAbsoluteSizeSpan(textSizeDp: Int): CharacterStyle {
    // true marks the size as dp, so it scales with screen density but not with the user's font
    // scale, unlike withTextSizeSp.
    return AbsoluteSizeSpan(textSizeDp, true)
}

fun createForegroundColorSpan(color: Int): CharacterStyle {
    return ForegroundColorSpan(color)
}

/**
 * A new Typeface and a new span are made on each call, so each range gets its own span object.
 */
fun createLightTypefaceStyle(): CustomTypefaceSpan =
    CustomTypefaceSpan(Typeface.create("sans-serif-light", Typeface.NORMAL), false)

fun createBoldTypefaceStyle(): CustomTypefaceSpan =
    CustomTypefaceSpan(Typeface.DEFAULT_BOLD, false)

fun createMediumTypefaceStyle(): CustomTypefaceSpan =
    CustomTypefaceSpan(Typeface.create("sans-serif-medium", Typeface.NORMAL), false)

fun createStrikethroughSpan(): CharacterStyle {
    return StrikethroughSpan()
}

fun createTypefaceSpan(typeface: Typeface?): CharacterStyle {
    return CustomTypefaceSpan(typeface)
}

fun createUnderlineSpan(): CharacterStyle {
    return UnderlineSpan()
}

/**
 * The color is read through AppUtil once, so later changes to the theme or configuration do not
 * affect this span.
 */
fun createColorResourceSpan(@ColorRes colorResId: Int)
    = createForegroundColorSpan(AppUtil.getColor(colorResId))

/**
 * The placeholder, a space by default, comes before the icon to separate it from earlier text. The
 * chained append returns the same builder.
 */
fun SpannableStringBuilder.appendPlaceholderIcon(
    @DrawableRes id: Int,
    horizontalPadding: Int = 0,
    placeholder: String = " "
) = append(placeholder).append("&".applyIconSpan(id, horizontalPadding))

/**
 * widthDp is converted to pixels here, because createSpacerSpan expects pixels.
 */
fun SpannableStringBuilder.appendSpacer(widthDp: Int) =
    append("&".applyStyles(createSpacerSpan(widthDp.toPixels())))

fun SpannableStringBuilder.appendDrawable(@DrawableRes id: Int) = appendPlaceholderIcon(id)

/** The text followed by the drawable resource as an icon. */
fun CharSequence.concatResourceText(@DrawableRes id: Int): CharSequence =
    SpannableStringBuilder(this).appendDrawable(id)

/** The text followed by a blank gap of the given width in pixels. */
fun CharSequence.concatSpans(gapWidthPx: Int): CharSequence =
    SpannableStringBuilder(this).append("&".applyStyles(createSpacerSpan(gapWidthPx)))

/**
 * The resource is loaded through AppUtil and styled with the light typeface over its full length.
 */
fun SpannableStringBuilder.appendLightResource(@StringRes id: Int): SpannableStringBuilder {
    return append(AppUtil.getString(id).applyLightTypeface())
}

fun SpannableStringBuilder.appendLightText(text: String): SpannableStringBuilder {
    return append(text.applyLightTypeface())
}

fun SpannableStringBuilder.appendLightSizedResource(
    id: Int,
    textSizeDp: Int
): SpannableStringBuilder {
    return append(AppUtil.getString(id).applyLightTypefaceSized(textSizeDp))
}

fun SpannableStringBuilder.appendLightSizedText(
    text: String,
    textSizeDp: Int
): SpannableStringBuilder {
    // The size span is set first. applyLightTypeface then copies that SpannableString, which keeps
    // the size span, and adds the typeface span.
    return append(text.applySizedSpan(textSizeDp).applyLightTypeface())
}

/**
 * The text gets the light typeface plus the color. If a size is given, it is added as a further
 * span over the full length.
 */
fun SpannableStringBuilder.appendColoredText(text: String, color: Int, textSizeDp: Int? = null): SpannableStringBuilder {
    val coloredText = text.applyLightColorSpan(color)
    append(if (textSizeDp != null) coloredText.applySizedSpan(textSizeDp) else coloredText)

    return this
}

/**
 * Unlike appendColoredText, the typeface is left as it is and only color and an optional size are
 * added.
 */
fun SpannableStringBuilder.appendColoredSpan(text: CharSequence, color: Int, textSizeDp: Int? = null): SpannableStringBuilder {
    val coloredText = text.applyColorSpan(color)
    return append(if (textSizeDp != null) coloredText.applySizedSpan(textSizeDp) else coloredText)
}

fun SpannableStringBuilder.appendColoredResource(@StringRes stringId: Int, @ColorRes colorId: Int): SpannableStringBuilder {
    return appendColoredText(AppUtil.getString(stringId), AppUtil.getColor(colorId))
}

/**
 * color is already a color int here, while appendColoredResource resolves a color resource id.
 */
fun SpannableStringBuilder.appendColoredResourceSized(@StringRes stringId: Int, @ColorInt color: Int, textSizeDp: Int? = null): SpannableStringBuilder {
    return appendColoredSpan(AppUtil.getString(stringId), color, textSizeDp)
}

/**
 * The array is spread into the format arguments of the resource. The formatted text then gets the
 * color and an optional size.
 */
fun SpannableStringBuilder.appendFormattedColoredResource(@StringRes stringId: Int, formatArgs: Array<Any>, @ColorRes colorId: Int, textSizeDp: Int?): SpannableStringBuilder {
    return appendColoredSpan(AppUtil.getFormattedString(stringId, *formatArgs), AppUtil.getColor(colorId), textSizeDp)
}

fun SpannableStringBuilder.appendFormattedResource(@StringRes id: Int, vararg formatArgs: Any): SpannableStringBuilder {
    return append(AppUtil.getFormattedString(id, *formatArgs))
}

/**
 * Exposes the extension to Java as a static method that takes the builder as its first argument.
 */
@JvmName("appendFormattedResourceTo")
fun appendFormattedResource(builder: SpannableStringBuilder, @StringRes id: Int, vararg formatArgs: Any): SpannableStringBuilder =
    builder.appendFormattedResource(id, *formatArgs)

fun SpannableStringBuilder.appendFormattedMediumResource(@StringRes id: Int, vararg formatArgs: Any): SpannableStringBuilder {
    return append(AppUtil.getFormattedString(id, *formatArgs).applyMediumTypeface())
}

fun SpannableStringBuilder.appendMediumResource(@StringRes id: Int): SpannableStringBuilder {
    return append(AppUtil.getString(id).applyMediumTypeface())
}

fun SpannableStringBuilder.appendMediumText(text: String): SpannableStringBuilder {
    return append(text.applyMediumTypeface())
}

fun SpannableStringBuilder.appendSizedPlainResource(@StringRes id: Int, textSizeDp: Int): SpannableStringBuilder {
    // The string is loaded through getStringFromContext instead of AppUtil.getString, and only a
    // dp size is applied.
    return append(id.getStringFromContext().applySizedSpan(textSizeDp))
}

fun SpannableStringBuilder.appendSizedResource(@StringRes id: Int, textSizeDp: Int): SpannableStringBuilder {
    return appendSizedText(AppUtil.getString(id), textSizeDp)
}

fun SpannableStringBuilder.appendSizedText(text: String, textSizeDp: Int): SpannableStringBuilder {
    return append(text.applySizedSpan(textSizeDp))
}

fun SpannableStringBuilder.appendMediumSizedResource(@StringRes id: Int, textSizeDp: Int): SpannableStringBuilder {
    return append(AppUtil.getString(id).applyMediumTypefaceSized(textSizeDp))
}

fun SpannableStringBuilder.appendMediumSizedText(text: String, textSizeDp: Int): SpannableStringBuilder {
    // The size is applied first and the medium typeface after it, and both spans are kept on the
    // appended copy.
    return append(text.applySizedSpan(textSizeDp).applyMediumTypeface())
}

/**
 * The medium typeface and the color cover the whole text. A size is added only when textSizeDp is
 * not null.
 */
fun SpannableStringBuilder.appendMediumColoredText(text: CharSequence, color: Int, textSizeDp: Int? = null): SpannableStringBuilder {
    val coloredText = text.applyMediumColorSpan(color)
    return append(if (textSizeDp != null) coloredText.applySizedSpan(textSizeDp) else coloredText)
}

fun SpannableStringBuilder.appendSizedLightText(text: String, textSizeDp: Int): SpannableStringBuilder =
    appendLightSizedText(text, textSizeDp)

/**
 * This is a Java-facing static version that forwards to appendLightSizedText.
 */
@JvmName("appendSizedLightTextTo")
fun appendSizedLightText(builder: SpannableStringBuilder, text: String, textSizeDp: Int): SpannableStringBuilder =
    builder.appendLightSizedText(text, textSizeDp)

/**
 * Returns a new styled sequence instead of appending to a builder.
 */
fun createLightText(text: String, textSizeDp: Int): CharSequence = text.applyLightTypefaceSized(textSizeDp)

fun CharSequence.withTextSize(textSizeDp: Int) = applySizedSpan(textSizeDp)

/**
 * This gives the same result as withColor, since both resolve the color resource through
 * applyColorResourceSpan.
 */
fun CharSequence.withTextColor(@ColorRes colorResId: Int) = applyColorResourceSpan(colorResId)

fun CharSequence.withColor(@ColorRes colorResId: Int) = applyColorResourceSpan(colorResId)

/** The size in sp, so it follows the user's font scale. */
fun CharSequence.withTextSizeSp(textSizeSp: Int): CharSequence = applyStyles(
    AbsoluteSizeSpan(
        android.util.TypedValue.applyDimension(
            android.util.TypedValue.COMPLEX_UNIT_SP,
            textSizeSp.toFloat(),
            android.content.res.Resources.getSystem().displayMetrics
        ).toInt()
    )
)

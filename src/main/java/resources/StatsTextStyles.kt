package resources

import android.graphics.Typeface
import android.view.View
import app.resources.applyColorSpan
import app.resources.applySizedSpan
import app.resources.applyLightTypefaceSized
import app.view.setDebouncedClickListener
import app.view.toColor
import com.raldalin.i8birdies.R

/** The light sans-serif face. */
fun getSansSerifLightTypeface(): Typeface = Typeface.create("sans-serif-light", Typeface.NORMAL)

/** Clicks within 500 ms of the last one handled are dropped. */
fun View.setDebouncedOnClickListener(onClick: (View) -> Unit) {
    setDebouncedClickListener(View.OnClickListener { onClick(it) })
}

/** A click listener for a whole row; repeated taps in quick succession count once. */
fun View.setClickListenerWithOffset(onClick: (View) -> Unit) = setDebouncedOnClickListener(onClick)

/** The whole text in the colour. */
fun CharSequence.colorizedText(color: Int): CharSequence = applyColorSpan(color)

fun CharSequence.toColoredSpan(color: Int): CharSequence = applyColorSpan(color)

/** The text at the given size in dp. */
fun sizedSpanText(text: CharSequence, textSizeDp: Int): CharSequence = text.applySizedSpan(textSizeDp)

/** The text in the light typeface at the given size in dp. */
fun sizedSpanLabel(text: CharSequence, textSizeDp: Int): CharSequence = text.applyLightTypefaceSized(textSizeDp)

/** Colour of a rise, e.g. a score above par. */
fun upTrendColor(): Int = R.color.upTrend.toColor()

/** Colour of a fall. */
fun downTrendColor(): Int = R.color.downTrend.toColor()

/** Background of a tile that holds no content yet. */
fun placeholderBackgroundColor(): Int = R.color.placeholderBackground.toColor()

/** Text colour of a section that has nothing to show yet. */
fun emptyStateTextColor(): Int = R.color.emptyStateText.toColor()

/** Colour resource of secondary labels. */
fun getLabelColor(): Int = R.color.labelText

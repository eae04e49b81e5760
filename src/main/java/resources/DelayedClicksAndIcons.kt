package resources

import android.view.View
import androidx.annotation.DrawableRes
import app.resources.toImageSpan

/** Clicks reach the block at most once per debounce window. */
fun View.setOnClickListenerWithDelay(block: (View) -> Unit) = setDebouncedClick(block)

/** The text with each "&" drawn as the icon [iconResId]. */
fun CharSequence.ampersandIcon(@DrawableRes iconResId: Int): CharSequence = toImageSpan(iconResId)

/** Call form of [CharSequence.ampersandIcon]. */
@JvmName("ampersandIconOf")
fun ampersandIcon(text: CharSequence, @DrawableRes iconResId: Int): CharSequence = text.ampersandIcon(iconResId)

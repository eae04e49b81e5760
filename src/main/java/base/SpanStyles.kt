package base

import android.text.style.CharacterStyle
import android.view.View
import androidx.annotation.ColorRes
import app.resources.createAbsoluteSizeSpan
import app.resources.createColorResourceSpan
import app.resources.createLightTypefaceStyle
import app.resources.setDebouncedClickListener

// Span styles and click helpers in the short forms the screens call.

fun lightTypefaceStyle(): CharacterStyle = createLightTypefaceStyle()

/** A text size in dp. */
fun absoluteSizeSpan(textSizeDp: Int): CharacterStyle = createAbsoluteSizeSpan(textSizeDp)

fun colorResourceSpan(@ColorRes colorId: Int): CharacterStyle = createColorResourceSpan(colorId)

/** Clicks reach the handler at most once per debounce window. */
fun View.setClickHandler(handler: (View) -> Unit) {
    setDebouncedClickListener(d = handler)
}

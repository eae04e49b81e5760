package res

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan

/** The whole text in bold, as a title line above its tips. */
fun CharSequence.applySpanRange(): CharSequence = SpannableString(this).apply {
    setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}

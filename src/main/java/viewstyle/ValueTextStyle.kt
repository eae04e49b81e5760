package viewstyle

import android.graphics.Typeface
import android.widget.TextView
import app.resources.applyMediumTypeface

/** A value that follows its label, in the medium typeface. */
fun applyTextStyle(text: CharSequence): CharSequence = text.applyMediumTypeface()

/** The view's text in the medium typeface. */
fun applyTextStyle(textView: TextView) {
    textView.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
}

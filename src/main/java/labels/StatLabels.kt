package labels

import android.util.TypedValue
import android.widget.TextView
import androidx.core.widget.TextViewCompat

/** Shows a stat's title, shrinking it from [maxTextSizeSp] down to [minTextSizeSp] to fit. */
fun TextView.setStatLabel(text: CharSequence?, minTextSizeSp: Int, maxTextSizeSp: Int) {
    this.text = text
    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, minTextSizeSp, maxTextSizeSp, 1, TypedValue.COMPLEX_UNIT_SP)
}

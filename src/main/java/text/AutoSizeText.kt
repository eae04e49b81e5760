package text

import android.util.TypedValue
import android.widget.TextView
import androidx.core.widget.TextViewCompat

/** The text shrinks to fit, between [minSizeSp] and [maxSizeSp] in steps of 1sp. */
fun TextView.setAutoSizeBounds(minSizeSp: Int, maxSizeSp: Int) {
    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, minSizeSp, maxSizeSp, 1, TypedValue.COMPLEX_UNIT_SP)
}

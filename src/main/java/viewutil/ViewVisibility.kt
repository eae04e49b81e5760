package viewutil

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.widget.TextViewCompat

/** Shown when the flag is set, gone otherwise. */
fun View.setItemVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** Text sized to fit, between the two sizes in sp, in 1sp steps. */
fun TextView.setAutoSizeRange(minTextSizeSp: Int, maxTextSizeSp: Int) {
    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
        this, minTextSizeSp, maxTextSizeSp, 1, TypedValue.COMPLEX_UNIT_SP
    )
}

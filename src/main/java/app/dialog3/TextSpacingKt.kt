package app.dialog3

import android.util.TypedValue
import android.widget.TextView

/** Extra space between the lines of the text, [size] in [unit] (a TypedValue unit). */
fun TextView.setTextSpacing(unit: Int, size: Int) {
    setLineSpacing(TypedValue.applyDimension(unit, size.toFloat(), resources.displayMetrics), 1f)
}

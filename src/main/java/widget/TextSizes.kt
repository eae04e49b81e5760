package widget

import android.widget.TextView

/** Sets the text size to [size] in the given unit (see TypedValue.COMPLEX_UNIT_*). */
fun TextView.setTextSizeUnit(unit: Int, size: Int) = setTextSize(unit, size.toFloat())

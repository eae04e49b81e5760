package widget

import android.widget.TextView
import app.view.dpToPxInt

/**
 * Styles the text view as a badge button: [verticalPaddingDp] above and below the text and
 * [horizontalPaddingDp] on each side.
 */
fun TextView.applyBadgeStyle(verticalPaddingDp: Int, horizontalPaddingDp: Int) {
    val vertical = verticalPaddingDp.dpToPxInt()
    val horizontal = horizontalPaddingDp.dpToPxInt()
    setPadding(horizontal, vertical, horizontal, vertical)
}

package measure

import android.view.ViewGroup

/** The empty space between the last child's bottom and the bottom of this list's content area; its whole height when empty. */
fun ViewGroup.getBottomGap(): Int {
    val last = getChildAt(childCount - 1) ?: return height - paddingBottom
    return height - paddingBottom - last.bottom
}

/*
 * Adds a decoration that puts a fixed gap above each list item except the first.
 */
package app.widget

import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Leaves [spacingDp] dp between consecutive items of the list. */
fun RecyclerView.addItemSpacing(spacingDp: Int) {
    // Worked out once, at the call: 8 dp at density 2.0 gives 16 px, with any fraction cut off by
    // toInt.
    val spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp.toFloat(), resources.displayMetrics).toInt()
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Position 0 gets no gap. So does a view the adapter no longer places, whose position
            // comes back as -1.
            if (parent.getChildAdapterPosition(view) > 0) outRect.top = spacing
        }
    })
}

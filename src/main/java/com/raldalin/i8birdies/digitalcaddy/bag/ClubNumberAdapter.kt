/*
 * Grid adapter that draws club-number chips for one kind of club. stickType decides each chip's
 * shape and the suffix added to its number, and selectedItem marks the matching chip. Both fields
 * are read only while binding, so changes show only on rows bound afterwards.
 */
package com.raldalin.i8birdies.digitalcaddy.bag

import android.content.Context
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.ui.binding.SelectItemBinding
import app.view.ViewExtensions
import com.selvoza.framework.adapter.BindingAdapter

class ClubNumberAdapter(private val context: Context): BindingAdapter<String>(context) {
    var stickType = StickType.WOOD
    var selectedItem = ""

    override fun createBinding(
        viewType: Int,
        parent: ViewGroup
    ): ViewBinding {
        return SelectItemBinding.inflate(inflater, parent, false)
    }

    override fun onBindItemAt(
        viewBinding: ViewBinding,
        item: String,
        position: Int
    ) {
        (viewBinding as? SelectItemBinding)?.apply {
            val params = selectView.layoutParams as ConstraintLayout.LayoutParams
            // Driver and wedge chips are 52dp-high rounded rectangles. Other kinds become circles,
            // where a height of 0 lets the 1:1 ratio size them.
            if (stickType == StickType.DRIVER || stickType == StickType.WEDGE) {
                selectView.cornerRadius = ViewExtensions.dpToPx(8)
                params.dimensionRatio = null
                params.height = ViewExtensions.dpToPxInt(52)
            } else {
                selectView.setCornerPercentage(0.5f)
                params.dimensionRatio = "1:1"
                params.height = 0
            }

            selectView.layoutParams = params

            // The item "3" reads "3w", "3hy" or "3i" for wood, hybrid or iron, and stays "3" for
            // other kinds.
            selectView.text = when (stickType) {
                StickType.WOOD -> "${item}w"
                StickType.HYBRID -> "${item}hy"
                StickType.IRON -> "${item}i"
                else -> item
            }

            selectView.isSelected = selectedItem == item
        }
    }
}

/*
 * Binds the stick types into icon-and-label cells, marking the cell matching selectedType as
 * selected with the selected text color and every other cell with the normal color.
 */
package com.raldalin.i8birdies.digitalcaddy.bag

import android.content.Context
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.selvoza.framework.adapter.BindingAdapter
import app.ui.binding.IconLabelBinding
import com.raldalin.i8birdies.R
import resources.getNormalTextColor
import resources.getSelectedTextColor

class StickTypeAdapter(private val context: Context) : BindingAdapter<StickType>(context) {
    /**
     * Changing this only affects cells as they are next bound; it defaults to DRIVER.
     */
    var selectedType: StickType = StickType.DRIVER

    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding {
        return IconLabelBinding.inflate(inflater, parent, false)
    }

    override fun onBindItemAt(binding: ViewBinding, item: StickType, position: Int) {
        (binding as? IconLabelBinding)?.let {
            // The when is exhaustive over StickType, so a new type fails to compile here until it
            // gets a label, as in getIconRes.
            val text = when (item) {
                StickType.DRIVER -> context.getString(R.string.driver)
                StickType.WOOD -> context.getString(R.string.wood)
                StickType.IRON -> context.getString(R.string.iron)
                StickType.HYBRID -> context.getString(R.string.hybrid)
                StickType.WEDGE -> context.getString(R.string.wedge)
                StickType.PUTTER -> context.getString(R.string.putter)
            }
            it.labelText.text = text
            it.iconImage.setImageResource(item.getIconRes())
            it.root.isSelected = selectedType == item

            if (selectedType == item) {
                it.labelText.setTextColor(getSelectedTextColor())
            } else {
                it.labelText.setTextColor(getNormalTextColor())
            }
        }
    }
}

package com.raldalin.i8birdies.digitalcaddy.gps.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * A toggle icon (the green heat map switch of the distance arcs) that tells a listener each time
 * its selected state changes; setting the same state again tells nothing.
 */
class SelectableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var onSelectedStateChanged: ((Boolean) -> Unit)? = null

    fun setOnSelectedStatedChanged(listener: (Boolean) -> Unit) {
        onSelectedStateChanged = listener
    }

    override fun setSelected(selected: Boolean) {
        val changed = selected != isSelected
        super.setSelected(selected)
        if (changed) {
            onSelectedStateChanged?.invoke(selected)
        }
    }
}

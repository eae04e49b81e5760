package com.raldalin.i8birdies.view

import android.content.Context
import android.util.AttributeSet

/**
 * The platform number picker with the helpers the screens use: a list of labels to pick from
 * (positions 0 until size) and a change listener that receives this picker.
 */
open class NumberPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : android.widget.NumberPicker(context, attrs, defStyleAttr) {

    /**
     * Shows the labels, one per position. The old labels are cleared before the range changes,
     * as the platform requires when the new list is shorter; null or empty shows no labels.
     */
    fun updateDisplayedValues(values: Array<String>?) {
        displayedValues = null
        minValue = 0
        maxValue = if (values.isNullOrEmpty()) 0 else values.size - 1
        displayedValues = if (values.isNullOrEmpty()) null else values
    }

    fun setValues(values: Array<String>?) = updateDisplayedValues(values)

    fun setOnValueChangedListener(listener: (picker: NumberPicker, oldVal: Int, newVal: Int) -> Unit) {
        setOnValueChangedListener(OnValueChangeListener { _, oldVal, newVal -> listener(this, oldVal, newVal) })
    }
}

/*
 * Shows a bottom sheet for picking a birth year. The init block builds the allowed years and
 * preselects the given year or a default. It then tracks the picker's choice in selectedYear and
 * passes it as an Int to callback when save is tapped.
 */
package com.raldalin.i8birdies.profile.activity

import android.content.Context
import app.ui.binding.NumberPickerBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.raldalin.i8birdies.R.style as ThemeIds
import app.resources.setClickListener
import app.resources.setupBottomSheet
import java.util.Calendar

class BirthYearPickerDialog(
    context: Context,
    birthYear: Int,
    callback: (Int) -> Unit
) : BottomSheetDialog(context, ThemeIds.bottomSheetDialog) {

    private val binding = NumberPickerBinding.inflate(layoutInflater, null, false)
    private var selectedYear = ""

    init {
        // setup bottom sheet
        setContentView(binding.root)
        setupBottomSheet(binding.root)

        // setup values
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        // The years run from the current year minus 100 to the current year minus 3, inclusive and
        // oldest first, giving 98 strings.
        val values = (currentYear - 100..currentYear - 3).map { it.toString() }.toTypedArray()
        val defaultYear = 1990
        // A birthYear outside that range, such as 0, falls back to 1990.
        selectedYear = if (values.contains(birthYear.toString())) birthYear.toString() else defaultYear.toString()
        val index = values.indexOf(selectedYear)

        // setup views
        binding.cancel.setClickListener { dismiss() }
        binding.numberPicker.run {
            setValues(values)
            value = index
            selectedYear = values[index]
            // The picker's value is an index into values, so newVal maps straight back to a year
            // string, which save can always parse with toInt.
            setOnValueChangedListener { _, _, newVal -> selectedYear = values[newVal] }
            binding.save.setClickListener {
                callback(selectedYear.toInt())
                dismiss()
            }
        }
    }
}

/*
 * Bottom-sheet picker for choosing an accuracy range type: the picker lists the types and tracks
 * the chosen index as the user scrolls. On Done it logs the chosen label and hands the matching
 * type to the callback. Cancel only dismisses, so the callback runs solely through Done.
 */
package com.raldalin.i8birdies.digitalcaddy.bag

import android.content.Context
import android.os.Bundle
import app.geo.getDistanceUnitSuffix
import com.raldalin.i8birdies.R.style as ThemeIds
import app.view2.setOnSafeClickListener
import app.resources.setupBottomSheet
import app.ui.binding.PickerCardBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvoza.golf.common.bean.domain.digitalcaddy.AimOffsetStatistics
import com.raldalin.i8birdies.util.StatisticsUtil

class AccuracyRangeDialog(
    context: Context,
    private var accuracyRangeType: AimOffsetStatistics.AccuracyRangeType,
    callback: ((AimOffsetStatistics.AccuracyRangeType) -> Unit)
) : BottomSheetDialog(context, ThemeIds.bottomSheetTheme) {

    private val binding = PickerCardBinding.inflate(layoutInflater, null, false)
    private var selectedIndex = 0

    init {
        setContentView(binding.root)
        setupBottomSheet(this, binding.root)

        binding.cancel.setOnSafeClickListener { dismiss() }

        // UNKNOWN is left out, so picker indices map onto this filtered list rather than onto the
        // enum's own ordinals.
        val displayValues = AimOffsetStatistics.AccuracyRangeType.entries.filter { entry ->
            entry != AimOffsetStatistics.AccuracyRangeType.UNKNOWN
        }
        // Each label is the type's value truncated to an integer plus the distance unit suffix, so
        // a value of 10.7 shows as 10 followed by the suffix.
        val displays = Array(displayValues.size) { i -> "${displayValues[i].value.toInt()} ${getDistanceUnitSuffix()}" }

        binding.picker.updateDisplayedValues(displays)
        selectedIndex = displayValues.indexOf(accuracyRangeType)
        binding.picker.value = selectedIndex

        binding.picker.setOnValueChangedListener { picker, oldVal, newVal ->
            accuracyRangeType = displayValues[newVal]
            selectedIndex = newVal

        }

        binding.done.setOnSafeClickListener {
            val bundle = Bundle()
            bundle.putString("accuracy", displays[selectedIndex])
            StatisticsUtil.logEvent2("edit_shot_accuracy", bundle)
            callback(displayValues[selectedIndex])
            dismiss()
        }

    }

}

/*
 * Bottom sheet for typing a club's distance in the display unit; confirm writes it to the stick,
 * optionally saves it to the bag via HomeBagManager before confirmCallback, logs an analytics
 * event and closes. The title depends on stick kind and order, and a positive stored distance
 * prefills the field.
 */
package com.raldalin.i8birdies.digitalcaddy.bag

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import app.view2.setOnSafeClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvoza.golf.common.bean.domain.bag.Stick
import com.raldalin.i8birdies.manager.formatStick
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.UnitConversions
import app.ui.binding.EditTextBinding
import app.geo.getDistanceUnitSuffix
import app.golf.localization.getLocalizedString
import com.raldalin.i8birdies.R
import app.resources.setupBottomSheet
import com.raldalin.i8birdies.R as ThemeR
import app.view.setFormattedHtmlText

class EditDistanceDialog(
    context: Context,
    stick: Stick,
    source: String = "club_list",
    needUpdateToBag: Boolean = true,
    needCheckEmpty: Boolean = true,
    order: Int = 0,
    confirmCallback: () -> Unit
) : BottomSheetDialog(context, ThemeR.style.BottomSheetDialogTheme) {

    private val binding = EditTextBinding.inflate(layoutInflater, null, false)

    init {
        setContentView(binding.root)
        setupBottomSheet(binding.root)

        // Driver (wood number 1) and 7-iron get dedicated titles and hints only for order 0 or 1;
        // any other stick or order falls back to the generic title with the formatted stick name.
        if (stick.type == Stick.Type.WOOD && stick.number == "1" && order < 2) {
            binding.title.setFormattedHtmlText(
                R.string.set_distance_title,
                context.getString(R.string.driver)
            )
            binding.titleText.setText(R.string.set_driver_distance_hint)
        } else if (stick.is7i() && order < 2) {
            binding.title.setFormattedHtmlText(
                R.string.set_distance_title,
                context.getString(R.string.seven_iron)
            )
            binding.titleText.setText(R.string.set_seven_iron_distance_hint)
        } else {
            binding.title.setFormattedHtmlText(R.string.club_distance_title, formatStick(stick))
        }
        binding.actionText.setText(getDistanceUnitSuffix())
        // At most three characters, so the largest entry is 999.
        binding.input.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(3))

        binding.confirm.setOnSafeClickListener {
            var feet: Double? = null
            val valueText = binding.input.text?.toString()?.trim()
            // With needCheckEmpty, an empty field does nothing and the sheet stays open; otherwise
            // empty counts as 0.0.
            if (needCheckEmpty && valueText.isNullOrEmpty()) {
                return@setOnSafeClickListener
            }

            val yard: Double = if (valueText.isNullOrEmpty()) {
                0.0
            } else {
                valueText.toDouble()
            }
            // In metric mode the typed number is treated as meters: e.g. 150 is converted with
            // metersToYards and cut to three decimals before being stored.
            if (UnitConversions.isMetricUnits()) {
                feet = UnitConversions.metersToYards(yard)
                feet = UnitConversions.truncateDecimals(
                    feet, 3
                )
                stick.distance = feet.toFloat()
            } else {
                stick.distance = yard.toFloat()
            }
            if (needUpdateToBag) {
                // When needUpdateToBag is set, confirmCallback waits for the update's own
                // callback.
                HomeBagManager.updateSticks(listOf(stick)) {
                    confirmCallback()
                }
            } else {
                confirmCallback()
            }

            val params = Bundle()
            params.putString("club_info", formatStick(stick))
            params.putString("source", source)
            StatisticsUtil.logEvent("edit_club_distance", params)

            dismiss()
        }

        binding.close.setOnSafeClickListener {
            dismiss()
        }

        // Prefill shows the stored distance rounded by roundDistance; zero or negative leaves the
        // field empty.
        if (stick.distance > 0) {
            val distance = UnitConversions.roundDistance(stick.distance, true)
            binding.input.setText(distance.toString())
        }

        binding.input.requestFocus()
        AppUtil.showKeyboardDelayed(context, binding.input)
    }
}

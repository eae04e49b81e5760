/*
 * A bottom sheet that cannot be cancelled and asks whether to keep stats automation. Continue
 * stores disableStatsAutomation as false, runs the callback, dismisses, and turns automation on in
 * StatsSettingsSheet. Turn off opens a ConfirmDialog and dismisses this sheet. The callback then
 * runs from whichever confirm button is tapped, and confirming also stores true and turns
 * automation off.
 */
package com.raldalin.i8birdies.scoring.score

import android.content.Context
import android.view.View
import app.resources.ResourceIds
import app.resources.setupBottomSheet
import app.ui.binding.ItemBinding
import app.view.setFormattedHtmlText
import app.view2.setOnSafeClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.R.style as ThemeIds

class StatsAutomationDialog(context: Context, dismissCallback: () -> Unit) : BottomSheetDialog(context, ThemeIds.bottomSheetTheme) {

    private val binding = ItemBinding.inflate(layoutInflater, null, false)

    init {
        setContentView(binding.root)
        setupBottomSheet(binding.root)

        binding.title.setFormattedHtmlText(ResourceIds.automationTitle)

        // Back presses and outside taps do nothing, so this sheet only closes through its two
        // buttons.
        setCancelable(false)

        binding.continueBtn.setOnSafeClickListener { onContinueClick(dismissCallback, it) }
        binding.turnOff.setOnSafeClickListener { onTurnOffClick(context, dismissCallback, it) }
    }

    private fun runCallback(callback: () -> Unit) {
        callback()
    }

    private fun disableAutomation(callback: () -> Unit) {
        UserManager.instance.putBooleanUserData("disableStatsAutomation", true)
        // The callback runs after the flag is stored but before StatsSettingsSheet is switched
        // off.
        callback()
        StatsSettingsSheet.setAutomationEnabled(false)
    }

    private fun onContinueClick(callback: () -> Unit, v: View) {
        UserManager.instance.putBooleanUserData("disableStatsAutomation", false)
        callback()
        dismiss()
        StatsSettingsSheet.setAutomationEnabled(true)
    }

    private fun onTurnOffClick(context: Context, callback: () -> Unit, v: View) {
        // The confirm dialog is shown before this sheet is dismissed. Its not-now button still
        // runs the callback, just without changing the setting.
        ConfirmDialog(context, ResourceIds.turnOffTitle, ResourceIds.turnOffMessage, { disableAutomation(callback) }, notNowCallback = { runCallback(callback) }).show()
        dismiss()
    }

}

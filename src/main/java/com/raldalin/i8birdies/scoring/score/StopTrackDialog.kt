/*
 * A bottom sheet that reports a miss through an integer code passed to the callback. The missing
 * view supplies its own type, no chance sends 7, and stop track sends 2 only after a ConfirmDialog
 * is confirmed. Confirming stop track also stores disableTrackMissDetails as true and turns miss
 * details off in StatsSettingsSheet. Close only dismisses.
 */
package com.raldalin.i8birdies.scoring.score

import android.content.Context
import android.view.View
import app.resources.ResourceIds
import app.resources.setupBottomSheet
import app.ui.binding.ScoreMissingBinding
import app.view2.setOnSafeClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.R.style as ThemeIds

class StopTrackDialog(context: Context, callback: (Int) -> Unit) : BottomSheetDialog(context, ThemeIds.bottomSheetTheme) {

    private val binding = ScoreMissingBinding.inflate(layoutInflater, null, false)

    init {
        setContentView(binding.root)
        setupBottomSheet(binding.root)

        binding.close.setOnSafeClickListener(::onCloseClick)
        binding.stopTrack.setOnSafeClickListener { onStopTrackClick(context, callback, it) }
        // The type given by the missing view's listener is passed on unchanged.
        binding.missingView.setOnMissingClickListener { onMissingClick(callback, it) }
        binding.noChance.setOnSafeClickListener { onNoChanceClick(callback, it) }
    }

    private fun confirmStopTrack(callback: (Int) -> Unit) {
        UserManager.instance.putBooleanUserData("disableTrackMissDetails", true)
        callback(2)
        StatsSettingsSheet.setMissDetailsEnabled(false)
    }

    private fun onCloseClick(v: View) {
        dismiss()
    }

    private fun onStopTrackClick(context: Context, callback: (Int) -> Unit, v: View) {
        dismiss()
        // This ConfirmDialog has no not-now callback, so declining stop track sends no code at
        // all.
        ConfirmDialog(context, ResourceIds.stopTrackConfirmTitle, ResourceIds.stopTrackConfirmMessage, {confirmStopTrack(callback)}).show()
    }

    private fun onMissingClick(callback: (Int) -> Unit, type: Int) {
        dismiss()
        callback(type)
    }

    private fun onNoChanceClick(callback: (Int) -> Unit, v: View) {
        dismiss()
        // 7 is the code that toExtendedMissResId maps and toMissResId does not.
        callback(7)
    }

}

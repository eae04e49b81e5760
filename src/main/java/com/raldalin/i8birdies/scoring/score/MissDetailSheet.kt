/*
 * Shows a bottom sheet for reporting a missed shot and reports the outcome through callback as an
 * Int. Picking a direction on the scoreMissing view dismisses the sheet and forwards that view's
 * direction code. The stop-track button dismisses the sheet and opens a ConfirmDialog whose
 * confirmCallback turns miss tracking off and sends 2.
 */
package com.raldalin.i8birdies.scoring.score

import android.content.Context
import android.view.View
import com.raldalin.i8birdies.R.style as ThemeIds
import app.resources.ResourceIds4
import app.resources.setupBottomSheet
import app.ui.binding.ScoreMissingItemBinding
import app.view2.setOnSafeClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.raldalin.i8birdies.manager.UserManager

class MissDetailSheet(context: Context, callback: (Int) -> Unit) : BottomSheetDialog(context, ThemeIds.bottom_sheet) {

    private val binding = ScoreMissingItemBinding.inflate(layoutInflater, null, false)

    init {
        setContentView(binding.root)
        val layout = binding.root
        setupBottomSheet(this, layout)
        
        binding.close.setOnSafeClickListener { onCloseClicked(it) }
        binding.stopTrack.setOnSafeClickListener { onStopTrackClicked(context, callback, it) }
        binding.scoreMissing.setOnMissingClickListener { miss ->
            onMissSelected(callback, miss)
        }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onStopTrackClicked(context: Context, callback: (Int) -> Unit, view: View) {
        dismiss()
        ConfirmDialog(
            context, 
            ResourceIds4.stop_track_miss_title, 
            ResourceIds4.stop_track_miss_message, 
            confirmCallback = { onStopTrackingConfirmed(callback) }
        ).show()
    }

    private fun onMissSelected(callback: (Int) -> Unit, i: Int) {
        dismiss()
        callback(i)
    }

    /**
     * Writes the same disableTrackMissDetails flag that StatsSettingsSheet's second switch reads,
     * so that switch shows unchecked the next time StatsSettingsSheet is built.
     */
    fun onStopTrackingConfirmed(callback: (Int) -> Unit) {
        UserManager.instance.putBooleanUserData("disableTrackMissDetails", true)
        callback(2)
        StatsSettingsSheet.logTrackMissDetail(false)
    }
}

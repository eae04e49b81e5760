/*
 * Shows a bottom sheet that offers to track a shot from the given hole number. Cancel and Track
 * Shot each log a click event whose context string names the choice, then dismiss the sheet. Track
 * Shot first runs the caller's callback. Each time the sheet starts, it removes the window dim and
 * background.
 */
package app.round.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import com.raldalin.i8birdies.R
import app.resources.setDebouncedClickListener as setOnDebouncedClickListener
import app.resources.setupBottomSheet
import com.raldalin.i8birdies.R.style as ThemeIds
import app.ui.binding.StatRowBinding2
import app.view.setFormattedText
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.raldalin.i8birdies.util.StatisticsUtil

/**
 * Bottom sheet asking whether to track a shot for the current hole.
 */
class TrackShotStartDialog(context: Context, locationHoleNumber: Int, currentCallback: () -> Unit) : BottomSheetDialog(context, ThemeIds.bottom_sheet_dialog) {

    /**
     * The content view is set while the binding is initialised, and this must happen before the
     * init block below reads the binding's views.
     */
    private val binding = StatRowBinding2.inflate(layoutInflater, null, false).also {
        setContentView(it.root)
        setupBottomSheet(it.root)
    }

    init {
        (binding.holeNumber as android.widget.TextView).setFormattedText(R.string.update_track_start_location_X, locationHoleNumber)
        binding.cancel.setOnDebouncedClickListener { onCancelClick() }
        binding.trackShot.setOnDebouncedClickListener { onTrackShotClick(currentCallback) }
    }

    private fun onCancelClick() {
        trackStartEvent("Cancel")
        dismiss()
    }

    private fun onTrackShotClick(currentCallback: () -> Unit) {
        // The callback runs before logging and dismissal, so it executes while the sheet is still
        // showing.
        currentCallback.invoke()
        trackStartEvent("Track Shot for My Current Hole")
        dismiss()
    }

    override fun onStart() {
        super.onStart()
        window?.setDimAmount(0f)
        window?.setBackgroundDrawable(ColorDrawable(0))
    }

    private fun trackStartEvent(context: String) {
        Bundle().apply { putString("context", context); StatisticsUtil.logEvent2("click_shot_starting_dialog", this) }
    }
}

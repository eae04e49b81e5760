/*
 * Bottom sheet offered after a local round that lets the user either continue to swing and club
 * stats or decline and get back to the round summary. Both buttons use a debounced click listener
 * and dismiss the sheet before any navigation starts, so the sheet never stays open over the next
 * screen.
 */
package com.raldalin.i8birdies.round.stats.statistics

import app.lifecycle.ActivityTracker
import app.resources.setDebouncedClickListener as setOnDelayedClickListener
import app.resources.setupBottomSheet
import com.raldalin.i8birdies.R.style as ThemeIds
import app.ui.binding.CardHeaderBinding3
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.round.summary.SummaryActivity

class LocalRoundDialog
constructor(activity: BaseActivity, localRoundId: LocalRoundId) : BottomSheetDialog(activity, ThemeIds.bottomSheetDialog) {

    private val binding = CardHeaderBinding3.inflate(layoutInflater, null, false)

    init {
        setContentView(binding.root)
        setupBottomSheet(this, binding.root)
        binding.continueBtn.setOnDelayedClickListener {
            dismiss()
            // Only the round id is passed, by name, and every other launch option stays at its
            // default.
            SwingAndClubStatsActivity.launchWithDefaults(activity,
                    localRoundId = localRoundId)
        }
        binding.notNow.setOnDelayedClickListener {
            // An open summary screen is already underneath, so just go back to it
            if (ActivityTracker.findActivity<SummaryActivity>(SummaryActivity::class.java) !== null) {
                dismiss()
                // Finishing the host activity reveals the summary screen that ActivityTracker
                // found beneath it.
                activity.finish()
            } else {
                dismiss()
                // No summary screen exists, so a new one is launched for the same round while the
                // current activity stays open.
                SummaryActivity.launchWithDefaults(activity, localRoundId)
            }
        }
    }

}

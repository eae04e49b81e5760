/*
 * Presents a settings sheet with two switches that turn stats automation and miss-detail tracking
 * on or off. Each switch is stored inverted, as disableStatsAutomation and disableTrackMissDetails
 * user data, and every change is also logged as an analytics event carrying is_enabled. The
 * companion offers the same store-and-log and log-only steps for callers outside the sheet.
 * MissDetailSheet calls logTrackMissDetail after writing the same miss-tracking flag.
 */
package com.raldalin.i8birdies.scoring.score

import android.content.Context
import android.os.Bundle
import android.view.View
import com.raldalin.i8birdies.R.style as ThemeIds
import app.resources.setupBottomSheet
import app.ui.binding.SlideRowBinding
import app.view2.setOnSafeClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.util.StatisticsUtil

class StatsSettingsSheet(context: Context) : BottomSheetDialog(context, ThemeIds.bottom_sheet) {

    companion object {
        /**
         * Each call builds a fresh Bundle holding a single is_enabled boolean and logs it under a
         * fixed event name.
         */
        fun logStatsAutomation(isEnabled: Boolean) {
            val bundle = Bundle()
            bundle.putBoolean("is_enabled", isEnabled)
            StatisticsUtil.logEvent2("toggle_stats_automation", bundle)
        }

        fun logTrackMissDetail(isEnabled: Boolean) {
            val bundle = Bundle()
            bundle.putBoolean("is_enabled", isEnabled)
            StatisticsUtil.logEvent2("toggle_track_miss_detail", bundle)
        }

        /**
         * These aliases only forward to the logging functions and store nothing.
         */
        fun trackAutomation(isEnabled: Boolean) = logStatsAutomation(isEnabled)

        fun trackMissDetails(isEnabled: Boolean) = logTrackMissDetail(isEnabled)

        /** Stores the switch as the sheet's automation switch does (as a "disable" flag) and logs it. */
        fun setAutomationEnabled(isEnabled: Boolean) {
            UserManager.instance.putBooleanUserData("disableStatsAutomation", !isEnabled)
            logStatsAutomation(isEnabled)
        }

        /** Stores the switch as the sheet's miss-details switch does and logs it. */
        fun setMissDetailsEnabled(isEnabled: Boolean) {
            UserManager.instance.putBooleanUserData("disableTrackMissDetails", !isEnabled)
            logTrackMissDetail(isEnabled)
        }
    }

    private val binding = SlideRowBinding.inflate(layoutInflater, null, false)

    init {
        setContentView(binding.root)
        val layout = binding.root
        setupBottomSheet(this, layout)
        
        binding.close.setOnSafeClickListener { onCloseClicked(it) }
        
        // Checked state is set before the listener is attached, so filling in the stored value
        // neither writes the flag back nor logs an event.
        binding.firstSlideButton.setChecked(!UserManager.instance.getBooleanUserData("disableStatsAutomation"))
        binding.firstSlideButton.setOnCheckedStateChangeListener { onAutomationToggled(it) }
        
        binding.secondSlideButton.setChecked(!UserManager.instance.getBooleanUserData("disableTrackMissDetails"))
        binding.secondSlideButton.setOnCheckedStateChangeListener { onMissDetailsToggled(it) }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onAutomationToggled(isChecked: Boolean) {
        // This does the same write and log as setAutomationEnabled, storing the flag as the
        // negation of the switch.
        UserManager.instance.putBooleanUserData("disableStatsAutomation", !isChecked)
        Companion.logStatsAutomation(isChecked)
    }

    private fun onMissDetailsToggled(isChecked: Boolean) {
        UserManager.instance.putBooleanUserData("disableTrackMissDetails", !isChecked)
        Companion.logTrackMissDetail(isChecked)
    }
}

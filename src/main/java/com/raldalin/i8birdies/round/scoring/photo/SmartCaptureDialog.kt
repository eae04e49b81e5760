package com.raldalin.i8birdies.round.scoring.photo

import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.util.StatisticsUtil
import app.resources.setDebouncedClickListener
import app.resources.setupBottomSheet
import databinding.SmartCaptureDialogBinding
import com.raldalin.i8birdies.R.style as ThemeIds

class SmartCaptureDialog(
    activity: BaseActivity,
) : BottomSheetDialog(activity, ThemeIds.BottomSheetDialogTheme) {

    private val binding = SmartCaptureDialogBinding.inflate(layoutInflater, null, false)

    init {
        setContentView(binding.root)
        setupBottomSheet(binding.root)

        binding.confirm.setDebouncedClickListener {
            dismiss()
        }

        // The stored key holds the disabled state, so the switch shows its negation and the
        // listener writes the negation back.
        binding.slideButton.isChecked = !UserManager.getBooleanUserData("disableSmartCapture")
        // Each toggle saves the new state and logs an enable_smart_capture event with is_enabled
        // set to the switch's new value.
        binding.slideButton.setOnCheckedStateChangeListener { isChecked ->
            UserManager.putBooleanUserData("disableSmartCapture", !isChecked)
            Bundle().also {
                it.putBoolean("is_enabled", isChecked)
            }.also {
                StatisticsUtil.logEvent2("enable_smart_capture", it)
            }
        }
    }
}

/*
 * Shows a bottom sheet that offers email verification. Continue closes the sheet and then opens
 * VerifyEmailActivity from the activity given to the constructor. Not now only closes the sheet.
 * Both listeners are set once, when the dialog is built.
 */
package com.raldalin.i8birdies.profile.activity

import app.ui.binding.TwoTextBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.login.activity.VerifyEmailActivity
import com.raldalin.i8birdies.R.style as ThemeIds
import app.resources.setClickListener
import app.resources.setupBottomSheet

class VerifyEmailDialog(activity: BaseActivity) : BottomSheetDialog(activity, ThemeIds.bottomSheetDialog) {

    private val binding = TwoTextBinding.inflate(layoutInflater, null, false)

    init {
        // setup bottom sheet
        setContentView(binding.root)
        setupBottomSheet(binding.root)

        // setup views
        binding.continueBtn.setClickListener {
            dismiss()
            VerifyEmailActivity.start(activity)
        }
        binding.notNow.setClickListener { dismiss() }
    }
}

package com.raldalin.i8birdies.digitalcaddy.bag

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.resources.setupBottomSheet
import app.ui.binding.RoundedStatsBinding
import com.raldalin.i8birdies.R.style as ThemeIds
import app.view2.setOnSafeClickListener

class ContinueDialog(context: Context, continueCallback: () -> Unit) :
    BottomSheetDialog(context, ThemeIds.bottomSheetDialogTheme) {

    private val binding = RoundedStatsBinding.inflate(layoutInflater, null, false)

    init {
        setContentView(binding.root)
        setupBottomSheet(binding.root)
        // The callback runs before the dialog is dismissed. Both buttons close the sheet, but only
        // this one calls back.
        binding.continueBtn.setOnSafeClickListener {
            continueCallback()
            dismiss()
        }
        binding.notNow.setOnSafeClickListener {
            dismiss()
        }
    }

}

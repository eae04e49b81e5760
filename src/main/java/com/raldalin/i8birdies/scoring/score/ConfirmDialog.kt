/*
 * A bottom-sheet dialog that shows a title, a message and two buttons, all from string resources.
 * Tapping either button runs that button's callback and then dismisses the dialog. Both buttons
 * use the debounced click helper.
 */
package com.raldalin.i8birdies.scoring.score

import android.content.Context
import android.view.View
import app.resources.ResourceIds
import app.resources.setDebouncedClickListener as setOnClickWithDelay
import app.resources.setupBottomSheet
import app.ui.binding.SimpleCardBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.raldalin.i8birdies.R.style as ThemeIds

/**
 * confirmRes and notNowRes fall back to the shared default labels. When notNowCallback is null,
 * the not-now button only dismisses.
 */
class ConfirmDialog(context: Context, titleRes: Int, contentRes: Int, confirmCallback: () -> Unit,
                    confirmRes: Int = ResourceIds.defaultConfirmRes, notNowRes: Int = ResourceIds.defaultNotNowRes,
                    notNowCallback: (() -> Unit)? = null) : BottomSheetDialog(context, ThemeIds.bottomSheetTheme) {

    private val binding = SimpleCardBinding.inflate(layoutInflater, null, false)

    init {
        setContentView(binding.root)
        setupBottomSheet(binding.root)

        // titleRes fills the footerText view and contentRes fills the subtitleText view.
        binding.footerText.setText(titleRes)
        binding.subtitleText.setText(contentRes)
        binding.confirm.setText(confirmRes)
        binding.notNow.setText(notNowRes)

        binding.confirm.setOnClickWithDelay { onConfirmClick(confirmCallback, it) }
        binding.notNow.setOnClickWithDelay { onNotNowClick(notNowCallback, it) }
    }

    private fun onConfirmClick(callback: () -> Unit, v: View) {
        // The callback runs before dismiss, so it executes while this sheet is still attached.
        callback()
        dismiss()
    }

    private fun onNotNowClick(callback: (() -> Unit)?, v: View) {
        callback?.invoke()
        dismiss()
    }

}

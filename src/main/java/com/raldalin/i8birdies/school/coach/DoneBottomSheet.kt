/*
 * Bottom sheet with one done button that only closes it, built with the bottom-sheet theme and set
 * up by setupBottomSheet once its content view is set.
 */
package com.raldalin.i8birdies.school.coach

import android.view.View
import app.resources.setClickListener
import app.resources.setupBottomSheet
import com.raldalin.i8birdies.R.style as ThemeIds
import app.ui.binding.RoundedRowBinding2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.raldalin.i8birdies.activity.BaseActivity

class DoneBottomSheet(private val activity: BaseActivity) : BottomSheetDialog(activity, ThemeIds.bottomSheetDialog) {

    private val binding = RoundedRowBinding2.inflate(layoutInflater, null, false)

    init {
        setContentView(binding.root)
        setupBottomSheet(this, binding.root)
        binding.done.setClickListener { onDoneClicked(it) }
    }

    /**
     * Closes the sheet and does nothing else.
     */
    private fun onDoneClicked(view: View) {
        dismiss()
    }

}

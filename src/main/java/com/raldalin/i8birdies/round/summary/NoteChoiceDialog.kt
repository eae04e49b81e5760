package com.raldalin.i8birdies.round.summary

import android.content.Context
import common.onClick
import app.resources.setupBottomSheet
import app.ui.binding.ImageTextCardBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.raldalin.i8birdies.R.style as ThemeIds

/**
 * Bottom sheet offering a course note or a regular note.
 */
class NoteChoiceDialog(
    context: Context,
    private val courseNoteCallback: () -> Unit,
    private val regularNoteCallback: () -> Unit,
) : BottomSheetDialog(context, ThemeIds.bottom_sheet_dialog) {

    private val binding: ImageTextCardBinding = ImageTextCardBinding.inflate(layoutInflater, null, false)

    init {
        setContentView(binding.root)
        setupBottomSheet(this, binding.root)

        // Each choice runs its callback before the sheet is dismissed; close only dismisses.
        binding.courseNote.onClick {
            courseNoteCallback()
            dismiss()
        }
        binding.regularNote.onClick {
            regularNoteCallback()
            dismiss()
        }
        binding.close.onClick {
            dismiss()
        }
    }
}

/*
 * Bottom sheet that shows a caller-supplied message and upload-button text and offers two choices.
 * Each button dismisses the sheet first and then runs its own callback.
 */
package com.raldalin.i8birdies.school.coach

import app.resources.setDebouncedClickListener as setOnClick
import app.resources.setupBottomSheet
import com.raldalin.i8birdies.R.style as ThemeIds
import app.ui.binding.SummaryRowBinding2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.raldalin.i8birdies.activity.BaseActivity

class UploadDialog(
    private val activity: BaseActivity,
    contentRes: Int,
    uploadRes: Int,
    private val uploadCallback: () -> Unit,
    private val submitCallback: () -> Unit,
) : BottomSheetDialog(activity, ThemeIds.BottomSheetDialogStyle) {

    private val binding: SummaryRowBinding2 = SummaryRowBinding2.inflate(layoutInflater, null, false)

    init {
        setContentView(binding.root)
        setupBottomSheet(binding.root)

        binding.contentText.setText(contentRes)
        binding.upload.setText(uploadRes)

        // The upload button runs uploadCallback.
        binding.upload.setOnClick {
            dismiss()
            uploadCallback.invoke()
        }
        // The cancel button does more than close the sheet: it runs submitCallback.
        binding.cancel.setOnClick {
            dismiss()
            submitCallback.invoke()
        }
    }
}

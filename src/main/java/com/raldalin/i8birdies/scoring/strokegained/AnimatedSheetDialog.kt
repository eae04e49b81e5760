/*
 * Slides the dialog's root view up from below when shown and back down before closing, so the
 * dialog is taken away only after its exit animation ends.
 */
package com.raldalin.i8birdies.scoring.strokegained

import com.selvoza.framework.view.RoundedLinearLayout
import com.raldalin.i8birdies.extension.dp
import com.raldalin.i8birdies.scoring.widget.ExpandableDialog
import app.ui.binding.DialogLayoutBinding
internal class AnimatedSheetDialog(private val binding: DialogLayoutBinding) :
    ExpandableDialog {
    private val hiddenOffsetPx = 250.dp.toFloat()

    override fun show() {
        super.show()
        // The view is set to the hidden offset first so that the 250 ms animation starts from
        // below.
        binding.root.translationY = hiddenOffsetPx
        binding.root
            .animate()
            .translationY(0f)
            .setDuration(250)
    }

    override fun dismiss() {
        binding.root
            .animate()
            .translationY(hiddenOffsetPx)
            .setDuration(200)
            .withEndAction {
                super.dismiss()
            }
    }

    override val view: RoundedLinearLayout get() = binding.root
}

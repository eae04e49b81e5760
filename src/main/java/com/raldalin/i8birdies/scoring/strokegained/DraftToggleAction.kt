/*
 * Flips the draft state of a stroke on click and mirrors it on the sheet's draft view.
 */
package com.raldalin.i8birdies.scoring.strokegained

import android.view.View

import com.selvoza.golf.common.bean.domain.play.StrokeRecord

import app.ui.binding.BottomSheetBinding
class DraftToggleAction(
    private val strokeRecord: StrokeRecord,
    private val binding: BottomSheetBinding
) : (View) -> Unit {
    override fun invoke(view: View) {
        strokeRecord.also {
            it.isDraft = !it.isDraft
            // Read after the flip, so the view's selected state matches the new value.
            binding.draftView.isSelected = strokeRecord.isDraft
        }
    }
}

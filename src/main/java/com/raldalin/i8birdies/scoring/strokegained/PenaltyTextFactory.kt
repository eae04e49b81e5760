/*
 * Turns a position into a penalty button by building a RoundedTextView and passing the same
 * position to PenaltyTextBinder for setup.
 */
package com.raldalin.i8birdies.scoring.strokegained

import com.selvoza.framework.view.RoundedTextView
import com.selvoza.golf.common.bean.domain.play.StrokeRecord
import com.raldalin.i8birdies.school.main.RoundedTextViewFactory

import app.ui.binding.BottomSheetBinding
class PenaltyTextFactory(
    private val controller: StrokeGainedControllerView,
    private val strokeRecord: StrokeRecord,
    private val binding: BottomSheetBinding
) : (Int) -> RoundedTextView {
    /**
     * The constant arguments are passed through unchanged. All per-item content comes from the
     * binder.
     */
    override fun invoke(it: Int): RoundedTextView = RoundedTextViewFactory.create(
        controller.context,
        17,
        0,
        true,
        0,
        0,
        0,
        null,
        PenaltyTextBinder(it, strokeRecord, binding)
    )
}

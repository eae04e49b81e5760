/*
 * Sets up one penalty button from its position. The penalty value is looked up in the controller's
 * holeIndexes table, then shown as text, stored as the view tag and wired to a click action
 * carrying that value.
 */
package com.raldalin.i8birdies.scoring.strokegained

import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout

import com.selvoza.framework.view.RoundedTextView
import com.selvoza.golf.common.bean.domain.play.StrokeRecord
import com.raldalin.i8birdies.extension.DimensionExt
import com.raldalin.i8birdies.school.indoor.ViewPaddingUtils

import app.ui.binding.BottomSheetBinding

class PenaltyTextBinder(
    private val index: Int,
    private val strokeRecord: StrokeRecord,
    private val binding: BottomSheetBinding,
) : (RoundedTextView) -> Unit {
    override fun invoke(tv: RoundedTextView) {
        StrokeGainedControllerView.holeIndexes[index].also { penalty ->
            tv.tag = penalty
            tv.text = penalty.toString()
            tv.setCornerRadius(DimensionExt.dp(8))
            tv.setOnClickListener(PenaltyClickAction(penalty, strokeRecord, binding))
            // Weight 1 with MATCH_PARENT shares the row's space equally between the penalty
            // buttons.
            tv.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT, 1.0f)
            ViewPaddingUtils.setPadding(tv)
        }
    }
}

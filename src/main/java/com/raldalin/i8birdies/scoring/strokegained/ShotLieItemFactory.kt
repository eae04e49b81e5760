/*
 * Inflates one shot-lie option for the bottom sheet. It picks the lie at the given position from
 * the controller's shotLies, tags the root with it, and wires the text to ShotLieClickAction.
 */
package com.raldalin.i8birdies.scoring.strokegained

import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout

import com.selvoza.framework.ContextExt
import com.selvoza.golf.common.bean.domain.play.StrokeRecord
import com.raldalin.i8birdies.extension.LayoutExt

import app.ui.binding.BottomSheetBinding
import app.ui.binding.ShotLieItemBinding

class ShotLieItemFactory(
    private val binding: BottomSheetBinding,
    private val strokeRecord: StrokeRecord,
    private val strokeIndex: Int
) : (Int) -> ShotLieItemBinding {
    override fun invoke(it: Int): ShotLieItemBinding = ContextExt
        .contextOf(binding)
        .let { context ->
            ShotLieItemBinding.inflate(LayoutInflater.from(context))
        }.apply {
            val shotLie = StrokeGainedControllerView.shotLies[it]
            // The tag ties each inflated row to its lie so it can be matched to the record's
            // current lie.
            root.tag = shotLie
            contentTv.setOnClickListener(
                ShotLieClickAction(shotLie, strokeRecord, strokeIndex, binding)
            )
            // Weight 1 gives each item an equal share of spare space.
            LayoutExt.applyLayoutParams(this, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, 1.0f))
        }
}

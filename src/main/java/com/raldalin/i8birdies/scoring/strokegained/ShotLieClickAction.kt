/*
 * Sets or clears a stroke's shot lie when a lie option is clicked.
 */
package com.raldalin.i8birdies.scoring.strokegained

import android.view.View

import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotLie
import com.selvoza.golf.common.bean.domain.play.StrokeRecord

import app.ui.binding.BottomSheetBinding
class ShotLieClickAction(
    private val shotLie: ShotLie,
    private val strokeRecord: StrokeRecord,
    private val strokeIndex: Int,
    private val binding: BottomSheetBinding
) : (View) -> Unit {
    override fun invoke(v: View) {
        strokeRecord.also {
            StrokeRecordSheet.applyShotLie(
                it,
                strokeIndex,
                binding,
                if (shotLie !== it.shotLieForClient) shotLie else null
            )
        }
    }
}

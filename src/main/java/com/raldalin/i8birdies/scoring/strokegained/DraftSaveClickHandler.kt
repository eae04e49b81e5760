package com.raldalin.i8birdies.scoring.strokegained

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.view.isVisible
import com.selvoza.golf.common.bean.domain.bag.Stick
import com.selvoza.golf.common.bean.domain.play.StrokeRecord
import com.raldalin.i8birdies.manager.PreferencesHelper
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.util.StatisticsUtil
import databinding.BottomSheetBinding
import kotlin.jvm.internal.Ref

internal class DraftSaveClickHandler(
    private val scoringContext: ScoringContext,
    private val holeIndex: Int,
    private val strokeRecord: StrokeRecord,
    private val selectedStick: Ref.ObjectRef<Stick?>,
    private val dialog: BottomSheetDialog,
    private val binding: BottomSheetBinding
) : Function1<View, Unit> {
    override fun invoke(p1: View) {
        strokeRecord.apply {
            // A draft stroke is finalized only while the draft layout is visible. Otherwise its
            // draft flag is kept.
            if (binding.draftLayout.isVisible && isDraft) {
                isDraft = false
            }
        }.also {
            val shotLieName = StrokeGainedUtil.getShotLieName(strokeRecord.shotLie)
            val penalties = strokeRecord.penalties
            // Stats are tracked from the record after the draft flag update, and then the stroke
            // is saved.
            StatisticsUtil.trackShotStats(
                shotLieName,
                penalties,
                StrokeGainedUtil.getStickName(strokeRecord)
            )
            StrokeGainedUtil.saveStroke(
                scoringContext,
                holeIndex,
                it
            )
        }
        // Stores whether a stick was chosen under the stick-information display preference.
        PreferencesHelper.putBoolean(
            "strokeGainDisplayStickInformation",
            selectedStick.element != null
        )
        dialog.dismiss()
    }
}

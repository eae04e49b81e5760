/*
 * Shows a bottom sheet with progress toward the scoring goal for the given scoring context, an
 * HTML-formatted title and a got-it button that dismisses the sheet through a debounced click. All
 * setup happens in init, so the dialog is fully prepared by the time it is constructed.
 */
package com.raldalin.i8birdies.round.scoring.goal

import android.content.Context
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.util.StatisticsUtil
import app.resources.StringRes
import app.resources.setDebouncedClickListener as setDebouncedClick
import app.resources.setupBottomSheet
import app.ui.binding.ReachedGoalBinding
import com.raldalin.i8birdies.R.style as ThemeIds
import app.view.setFormattedHtmlText

/** Displays results when reaching scoring goals */
class ReachedGoalDialog(
    context: Context,
    private val scoringContext: ScoringContext
) : BottomSheetDialog(context, ThemeIds.bottomSheetDialog) {

    private val binding = ReachedGoalBinding.inflate(layoutInflater, null, false)

    init {
        setContentView(binding.root)
        setupBottomSheet(binding.root)
        binding.gotIt.setDebouncedClick { onGotItClick(this, it) }
        binding.goalProgress.setScoringContext(scoringContext)
        binding.goalProgress.fillData()
        binding.title.setFormattedHtmlText(StringRes.reached_goal_get_much_high_stroke)

        val bundle = Bundle().apply {
            putString("popup_type", "reached_goal")
        }
        // The view event is logged from the constructor, so it fires once for each dialog built,
        // even if that dialog is never shown.
        StatisticsUtil.logEvent2("view_goal_result_popup", bundle)
    }

    private fun onGotItClick(dialog: ReachedGoalDialog, view: View) {
        dialog.dismiss()
    }
}

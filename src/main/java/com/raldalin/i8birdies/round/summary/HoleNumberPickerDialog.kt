/*
 * Shows a bottom-sheet wheel picker of the round's hole numbers and preselects the hole given by
 * holeIndex. On Done it passes the chosen hole to callback as a zero-based index, then dismisses.
 * Hole numbers stay one-based inside the dialog and are converted only on the way in and out.
 */
package com.raldalin.i8birdies.round.summary

import android.content.Context
import app.ui.binding.ScorePickerBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvoza.golf.common.bean.domain.play.PlayUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.getFixedHoleCount
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.R
import app.resources.postDelayedBlock
import app.resources.setDebouncedClickListener
import app.resources.setupBottomSheet
import com.raldalin.i8birdies.R as ThemeR

class HoleNumberPickerDialog(
    context: Context,
    scoringContext: ScoringContext,
    holeIndex: Int?,
    callback: (selectedHoleIndex: Int) -> Unit
) : BottomSheetDialog(context, ThemeR.style.PickerDialog) {

    private val binding: ScorePickerBinding =
        ScorePickerBinding.inflate(layoutInflater, null, false)

    /**
     * One-based hole number, kept in step with the picker position.
     */
    private var selectedHoleNumber = 0

    init {
        setContentView(binding.root)
        setupBottomSheet(this, binding.root)
        val round = scoringContext.round
        val startingHoleIndex = round?.startingHoleIndex ?: 0
        val holeCount: Int = getFixedHoleCount(scoringContext)
        val holeNumbers = PlayUtil.getHoleNumbersByCourseHoleCount(
            startingHoleIndex, holeCount, scoringContext.round?.isPlay9Holes ?: false
        )
        // Ascending order makes picker position i show holeNumbers[i] in numeric order.
        holeNumbers.sortWith { a: Int, b: Int -> compareValues(a, b) }
        val displayedValues = holeNumbers.map { AppUtil.getFormattedString(R.string.hole_of_total_short, it) }.toTypedArray()
        // With no holes, the dismissal is posted 50 ms later instead of being called during
        // construction.
        if (displayedValues.isEmpty()) {
            // Nothing to pick from, close the dialog
            postDelayedBlock(50L) { dismiss() }
        } else {
            // holeIndex is zero-based, so index 3 looks up hole number 4; a null index or a number
            // not in the list falls back to position 0.
            val defaultValueIndex = holeIndex?.let { holeNumbers.indexOf(it + 1) }?.takeIf { it >= 0 }
            binding.picker.setDisplayedValues(displayedValues)
            binding.picker.value = defaultValueIndex ?: 0
            selectedHoleNumber = holeNumbers[defaultValueIndex ?: 0]
            binding.picker.setOnValueChangedListener { _, _, value ->
                StatisticsUtil.clubEdited = true
                selectedHoleNumber = holeNumbers[value]
            }
            binding.done.setDebouncedClickListener {
                // Converts back to zero-based, so hole number 4 reports index 3.
                callback(selectedHoleNumber - 1)
                dismiss()
            }
        }
    }
}

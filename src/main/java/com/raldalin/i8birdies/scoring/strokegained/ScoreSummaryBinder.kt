package com.raldalin.i8birdies.scoring.strokegained

import android.text.SpannableStringBuilder
import com.selvoza.framework.extension.text
import com.selvoza.framework.view.RoundedTextView
import com.selvoza.framework.StringIds
import resources.emphasize as highlight
import app.resources.applySizedSpan as setSize
import app.ui.binding.DialogLayoutBinding
internal class ScoreSummaryBinder(
    private val binding: DialogLayoutBinding,
    private val shotCount: Int,
    private val puttCount: Int,
    private val penaltyCount: Int
) : (RoundedTextView, Int) -> Unit {
    override fun invoke(tv: RoundedTextView, type: Int) {
        tv.text = run {
            // Type 0 is the sum of shots, putts and penalties, e.g. 4 + 2 + 1 = 7. Any type above
            // 2 shows penalties.
            val (label, value) = when (type) {
                0 -> StringIds.total to shotCount + puttCount + penaltyCount
                1 -> StringIds.shots to shotCount
                2 -> StringIds.putts to puttCount
                else -> StringIds.penalties to penaltyCount
            }.run {
                // A count of zero or less shows as a dash instead of a number.
                first.text to if (second <= 0) "-" else second.toString()
            }
            SpannableStringBuilder(label)
                .append("\n")
                .append(value.highlight().setSize(20))
        }
    }
}

/*
 * A bottom-sheet dialog for entering a whole-number score. It shows a title and can pre-fill a
 * default. As the user types, a watcher pulls out-of-range values back inside minScore..maxScore.
 * On confirm, it passes the parsed number to the callback. To rewrite the field, the watcher
 * reaches into the dialog's binding and hands itself to LeaderboardManager's
 * setTextWithoutWatcher.
 */
package com.raldalin.i8birdies.scoring.score

import android.content.Context
import android.text.Editable
import android.view.View
import app.resources.setupBottomSheet
import app.ui.binding.ScoreInputBinding
import app.view2.setOnSafeClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.raldalin.i8birdies.leaderboard.LeaderboardManager
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.R.style as ThemeIds
import com.raldalin.i8birdies.payment.view.SimpleTextWatcher as TextWatcherAdapter

class ScoreInputDialog(context: Context, title: CharSequence, defaultScore: Int = Int.MIN_VALUE, maxScore: Int = 99, minScore: Int = 0, callback: (Int) -> Unit) :
        BottomSheetDialog(context, ThemeIds.bottomSheetTheme) {

    private val binding = ScoreInputBinding.inflate(layoutInflater, null, false)

    /** A count picker starting at [initialValue], at most [maxValue], that hands the choice to [onSelected]. */
    constructor(context: Context, title: CharSequence, maxValue: Int, initialValue: Int, onSelected: (Int) -> Unit) :
        this(context, title, initialValue, maxValue, callback = onSelected)

    init {
        setContentView(binding.root)
        setupBottomSheet(binding.root)

        binding.textView.text = title

        // The watcher is attached before the default text is set, so the default is clamped too.
        // With maxScore 99, a default of 120 shows as 99.
        binding.score.addTextChangedListener(ScoreRangeWatcher(maxScore, minScore, this))

        // Int.MIN_VALUE means no default score is shown
        if (defaultScore != Int.MIN_VALUE) {
            binding.score.setText(defaultScore.toString())
            // This puts the cursor after the pre-filled digits, so typing appends to them.
            binding.score.setSelection(binding.score.text.length)
        }

        binding.confirm.setOnSafeClickListener {onConfirmClick(callback, it)}

        binding.closeIm.setOnSafeClickListener(::onCloseClick)

        AppUtil.showKeyboardDelayed(context, binding.score)
    }

    private fun onConfirmClick(callback: (Int) -> Unit, v: View) {
        // The sheet closes first in every case. If the field is empty, or the trimmed text is not
        // an Int (for example "-" or a number too large for Int), the callback is never called.
        dismiss()

        if (binding.score.text.isNullOrEmpty()) return

        callback(binding.score.text.toString().trim().toIntOrNull() ?: return)
    }

    private fun onCloseClick(v: View) {
        dismiss()
    }

    // Replaces out-of-range input with the nearest bound.
    private class ScoreRangeWatcher(private val maxScore: Int, private val minScore: Int, private val dialog: ScoreInputDialog) : TextWatcherAdapter() {

        override fun afterTextChanged(s: Editable?) {
            if (s == null) return

            // Text that does not parse is left as typed, including values beyond Int range, since
            // toIntOrNull returns null for them.
            val integer = s.toString().toIntOrNull() ?: return

            // Both bounds are inclusive. With the defaults 0..99, 150 becomes 99 and -5 becomes 0.
            if (integer <= maxScore && integer >= minScore) return

            val newScore = if (integer > maxScore) maxScore else minScore
            LeaderboardManager.instance.setTextWithoutWatcher(dialog.binding.score, newScore.toString(), this)
        }

    }

}

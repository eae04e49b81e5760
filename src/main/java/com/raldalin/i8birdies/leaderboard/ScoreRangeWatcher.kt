/*
 * Keeps a score field within minScore..maxScore after every edit: text that is not an integer is
 * cleared, and an out-of-range score is replaced with text built by formatRangeText.
 */
package com.raldalin.i8birdies.leaderboard

import android.text.Editable
import android.widget.EditText
import com.raldalin.i8birdies.payment.view.SimpleTextWatcher

class ScoreRangeWatcher(
    private val minScore: Int,
    private val editText: EditText,
    private val maxScore: Int
) : SimpleTextWatcher() {

    override fun afterTextChanged(s: Editable?) {
        //-: do not force to correct it
        if (minScore < 0 && s?.toString() == "-") return
        // With minScore -5 and maxScore 10, a lone "-" is kept while typing, "12" is rewritten,
        // and "abc" is cleared.
        val score = s?.toString()?.toIntOrNull()
        if (score == null) {
            LeaderboardManager.setTextWithoutWatcher(editText, "", this)
        } else if (score > maxScore || score < minScore) {
            LeaderboardManager.setTextWithoutWatcher(editText, LeaderboardManager.formatRangeText(score, minScore, maxScore, true), this)
        }
    }

}

package com.raldalin.i8birdies.leaderboard

import android.text.Editable
import android.widget.EditText
import com.raldalin.i8birdies.payment.view.SimpleTextWatcher as TextWatcherAdapter

/**
 * maxValue comes before minValue in this constructor, unlike the other range watchers.
 */
class EditTextRangeWatcher(
    private val text: EditText,
    private val maxValue: Int,
    private val minValue: Int
) : TextWatcherAdapter() {

    override fun afterTextChanged(s: Editable?) {
        val value = s?.toString()?.toIntOrNull()
        if (value == null) {
            LeaderboardManager.setTextWithoutWatcher(text, "", this)
        } else if (value > maxValue || value < minValue || (s.toString().length > 1 && s.toString().startsWith("0"))) {
            LeaderboardManager.setTextWithoutWatcher(text, LeaderboardManager.formatRangeText(value, minValue, maxValue, true), this)
        }
    }
}

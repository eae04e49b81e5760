package com.raldalin.i8birdies.leaderboard

import android.text.Editable
import android.widget.EditText
import com.raldalin.i8birdies.payment.view.SimpleTextWatcher as TextWatcherAdapter

/**
 * Keeps an EditText within minValue..maxValue inclusive. A lone "-" is allowed only when negatives
 * are valid, so a negative number can be typed.
 */
class IntRangeWatcher(
    private val minValue: Int,
    private val text: EditText,
    private val maxValue: Int
) : TextWatcherAdapter() {

    override fun afterTextChanged(s: Editable?) {
        //-: do not force to correct it
        if (minValue < 0 && s?.toString() == "-") return
        val value = s?.toString()?.toIntOrNull()
        if (value == null) {
            LeaderboardManager.setTextWithoutWatcher(text, "", this)
        } else if (value !in minValue..maxValue) {
            LeaderboardManager.setTextWithoutWatcher(text, LeaderboardManager.formatRangeText(value, minValue, maxValue, true), this)
        }
    }

}

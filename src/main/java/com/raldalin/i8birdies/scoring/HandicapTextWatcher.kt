/*
 * Keeps a handicap field within 1..180 while the user types. It turns the confirm button on only
 * when the text parses as an integer.
 */
package com.raldalin.i8birdies.scoring

import android.text.Editable
import com.raldalin.i8birdies.leaderboard.LeaderboardManager
import app.view.setTextColorRes
import app.ui.binding.EditTextBinding2
import com.raldalin.i8birdies.R.color as ColorRes
import com.raldalin.i8birdies.payment.view.SimpleTextWatcher as TextWatcherAdapter

class HandicapTextWatcher(private val binding: EditTextBinding2) : TextWatcherAdapter() {
    override fun afterTextChanged(s: Editable?) {
        val value = s?.toString()?.toIntOrNull()
        // An out-of-range value is rewritten, with the watcher itself passed along. For example,
        // "250" becomes "180", and "0" or "-5" becomes "1".
        if (value != null && value !in 1..180) {
            LeaderboardManager.setTextWithoutWatcher(binding.inputEditText, Math.min(180, Math.max(1, value)).toString(), this)
        }

        // This is based on the originally parsed value. Empty or non-numeric text disables the
        // button, and a value that was clamped still enables it.
        val enabled = value != null
        binding.confirmTv.isEnabled = enabled
        binding.confirmTv.setTextColorRes(if (enabled) ColorRes.enabledText else ColorRes.disabledText)
    }
}

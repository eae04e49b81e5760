/*
 * Extends the length-limited watcher so that each accepted edit also refreshes the send button
 * state of the mention input.
 */
package com.raldalin.i8birdies.tournament2

import android.text.Editable
import app.ui.binding.MentionInputBinding2
import com.raldalin.i8birdies.feed.view.MentionEditText
import com.raldalin.i8birdies.util.MaxLengthTextWatcher

class MentionTextWatcher(private val binding: MentionInputBinding2, text: MentionEditText, maxLength: Int) :
    MaxLengthTextWatcher(text, maxLength) {
    override fun onTextAccepted(s: Editable?) {
        // The base handling runs before the send-button refresh.
        super.onTextAccepted(s)
        TournamentEntryHelper.refreshSendButtonState(binding)
    }
}

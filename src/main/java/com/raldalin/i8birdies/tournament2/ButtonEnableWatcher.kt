package com.raldalin.i8birdies.tournament2

import android.text.Editable
import app.ui.binding.EditTextLayoutBinding
import com.selvoza.framework.isValidEmail
import com.raldalin.i8birdies.payment.view.SimpleTextWatcher as TextWatcherAdapter

class ButtonEnableWatcher(private val binding: EditTextLayoutBinding): TextWatcherAdapter() {
    override fun afterTextChanged(s: Editable?) {
        // Enables the value view only while the whole text passes the email check.
        binding.valueView.isEnabled = s?.toString().isValidEmail()
    }
}

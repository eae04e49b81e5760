package com.raldalin.i8birdies.view

import android.widget.EditText

/** A view built around an edit text, which it hands out and can focus. */
interface EditTextProvider {
    val editText: EditText

    /** Focuses the edit text or clears its focus; with affectKeyboard the keyboard follows. */
    fun setFocusWithKeyboard(focus: Boolean, affectKeyboard: Boolean)
}

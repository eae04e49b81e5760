package com.raldalin.i8birdies.view

import android.widget.EditText

/** A view built around a text field, which takes the focus and the keyboard. */
interface KeyboardFocusable {
    fun getEditText(): EditText

    /** Focuses the text field or clears its focus; with affectSoftInput the keyboard follows. */
    fun setFocusWithKeyboard(focused: Boolean, affectSoftInput: Boolean)
}

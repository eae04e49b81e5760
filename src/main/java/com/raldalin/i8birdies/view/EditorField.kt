package com.raldalin.i8birdies.view

import android.view.ViewParent

/**
 * An input row of a form screen: its edit text, focus and place in the layout, which
 * ScrollableActivity scrolls into view as the keyboard moves between rows.
 */
interface EditorField : EditTextProvider {

    /** Focuses the edit text or clears its focus; with keyboard set the keyboard follows. */
    fun setFocusAndKeyboard(focused: Boolean, keyboard: Boolean) = setFocusWithKeyboard(focused, keyboard)

    fun hasFocus(): Boolean

    fun getParent(): ViewParent?
}

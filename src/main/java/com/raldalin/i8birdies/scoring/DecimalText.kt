package com.raldalin.i8birdies.scoring

import android.view.Window
import android.view.WindowManager
import java.util.Locale

/**
 * [value] with one decimal ("72.1"); "-" when there is none. [showSign] puts "+" before a positive
 * value; without [keepZeroDecimal] a whole value drops its ".0" ("72").
 */
fun formatDecimal(value: Double?, showSign: Boolean, keepZeroDecimal: Boolean): String {
    if (value == null) return "-"
    var text = String.format(Locale.US, "%.1f", value)
    if (!keepZeroDecimal && text.endsWith(".0")) text = text.substring(0, text.length - 2)
    return if (showSign && value > 0) "+$text" else text
}

/** A score sheet's window: the keyboard resizes it, so the input stays above the keyboard. */
fun setupDialogWindow(window: Window) {
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
}

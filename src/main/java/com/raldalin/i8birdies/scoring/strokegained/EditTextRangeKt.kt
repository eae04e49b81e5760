/*
 * Binds an EditText to an integer range. It fills the field with the starting distance, or leaves
 * it empty for Int.MIN_VALUE, and puts the cursor at the end. It switches the field to number
 * input and can focus it and show the keyboard. A text watcher then clamps out-of-range entries to
 * the nearest bound and reports each value to onValueChanged, sending Int.MIN_VALUE when the text
 * is not a number.
 */
package com.raldalin.i8birdies.scoring.strokegained

import android.text.Editable
import android.text.InputType
import android.widget.EditText
import app.util.trimmedText
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.payment.view.SimpleTextWatcher as TextWatcherAdapter

fun EditText.bindRangeEditText(
    distance: Int,
    rang: IntRange,
    showSoftInput: Boolean = true,
    onValueChanged: ((Int) -> Unit)? = null,
) {
    setText(
        if (distance == Int.MIN_VALUE) {
            null
        } else {
            distance.toString()
        }
    )
    setSelection(trimmedText.length)
    inputType = InputType.TYPE_CLASS_NUMBER
    if (showSoftInput) {
        requestFocus()
        AppUtil.showKeyboardDelayed(context, this)
    }
    addTextChangedListener(object : TextWatcherAdapter() {
        private var replacing = false

        override fun afterTextChanged(s: Editable?) {
            if (replacing) return
            val text = s?.toString()
            val value = text?.toIntOrNull()
            // An empty range has no first or last element, so it throws here.
            val (minValue, maxValue) = rang.first() to rang.last()
            if (value != null) {
                if (value < minValue || value > maxValue) {
                    val boundaryValue = if (value < minValue) {
                        minValue
                    } else {
                        maxValue
                    }
                    // setText runs afterTextChanged again, and the flag makes that nested call
                    // return at once. For 50..300, typing 350 shows "300" and reports 300 once.
                    replacing = true
                    setText(boundaryValue.toString())
                    replacing = false
                    setSelection(boundaryValue.toString().length)
                    onValueChanged?.invoke(boundaryValue)
                } else {
                    onValueChanged?.invoke(value)
                }
            } else {
                onValueChanged?.invoke(Int.MIN_VALUE)
            }
        }
    })
}

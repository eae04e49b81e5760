package com.raldalin.i8birdies.util

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.EditText

/**
 * Keeps the text of an edit field within maxLength characters: text typed or pasted past the
 * limit is cut off and, when a message is given (a string resource id above 0), the message is
 * shown as a toast. Subclasses hear each accepted text through onTextAccepted.
 */
open class MaxLengthTextWatcher @JvmOverloads constructor(
    var maxLength: Int,
    protected val editText: EditText,
    private val exceededMessageRes: Int = 0
) : TextWatcher {

    /** The limit is the field's own maximum length (from its length filter), if it has one. */
    constructor(editText: EditText, exceededMessageRes: Int) :
        this(lengthLimitOf(editText), editText, exceededMessageRes)

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        if (s != null && s.length > maxLength) {
            if (exceededMessageRes > 0) {
                ToastUtil.showToastResource(exceededMessageRes)
            }
            // Cutting the text runs this watcher again, which passes the cut text on.
            s.delete(maxLength, s.length)
            return
        }
        onTextAccepted(s)
    }

    /** The text once it is within the limit. */
    open fun onTextAccepted(s: Editable?) {
    }

    companion object {
        private fun lengthLimitOf(editText: EditText): Int =
            editText.filters.filterIsInstance<InputFilter.LengthFilter>().map { it.max }.minOrNull()
                ?: Int.MAX_VALUE
    }
}

/** A MaxLengthTextWatcher that hands each accepted text to onTextEdited. */
open class MaxLengthWatcher @JvmOverloads constructor(
    maxLength: Int,
    editText: EditText,
    exceededMessageRes: Int = 0
) : MaxLengthTextWatcher(maxLength, editText, exceededMessageRes) {

    override fun onTextAccepted(s: Editable?) {
        onTextEdited(s)
    }

    open fun onTextEdited(s: Editable?) {
    }
}

/** A MaxLengthTextWatcher that hands each accepted text to onAfterTextChanged. */
open class TextLimitWatcher : MaxLengthTextWatcher {

    @JvmOverloads
    constructor(maxLength: Int, editText: EditText, exceededMessageRes: Int = 0) :
        super(maxLength, editText, exceededMessageRes)

    constructor(editText: EditText, exceededMessageRes: Int) : super(editText, exceededMessageRes)

    override fun onTextAccepted(s: Editable?) {
        onAfterTextChanged(s)
    }

    open fun onAfterTextChanged(editable: Editable?) {
    }
}

/** Cuts the text of an edit field to its maximum length. */
open class InputLengthLimiter : MaxLengthTextWatcher {

    @JvmOverloads
    constructor(maxLength: Int, editText: EditText, exceededMessageRes: Int = 0) :
        super(maxLength, editText, exceededMessageRes)

    constructor(editText: EditText, exceededMessageRes: Int) : super(editText, exceededMessageRes)
}

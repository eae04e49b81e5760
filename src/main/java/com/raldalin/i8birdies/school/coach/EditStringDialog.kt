/*
 * The Builder collects the settings, and build() hands them with the confirm callback to the
 * private constructor, whose init reads them to build the title, the field and a right-aligned
 * button row in code. Layout settings are read once there, while needEmptyCheck and cancelCallback
 * are read from the builder only when a button is used. The dialog is returned unshown, so the
 * caller must call show().
 */
package com.raldalin.i8birdies.school.coach

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.InputFilter
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import app.view.dpToPxInt

/**
 * A dialog with one text field: a title, the field (optionally pre-filled), and cancel and
 * confirm buttons. Confirm passes the trimmed text on and closes the dialog; with the empty check
 * on, empty text is refused and the dialog stays open.
 */
class EditStringDialog private constructor(context: Context, private val builder: Builder, private val onConfirm: (String) -> Unit) :
    Dialog(context) {

    /**
     * Only Black is checked: it gives white text on black, and any other style gives black text on
     * white.
     */
    enum class Style { White, Black }

    /**
     * The one field, read again by confirm().
     */
    private val input = EditText(context)

    init {
        val dark = builder.style == Style.Black
        val textColor = if (dark) Color.WHITE else Color.BLACK
        val padding = 16.dpToPxInt()
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // The bottom gets half the padding because each button adds its own 12dp.
            setPadding(padding, padding, padding, padding / 2)
            setBackgroundColor(if (dark) Color.BLACK else Color.WHITE)
        }
        content.addView(TextView(context).apply {
            text = builder.title
            setTextColor(textColor)
            textSize = 17f
            paint.isFakeBoldText = true
        })
        input.apply {
            setTextColor(textColor)
            isSingleLine = builder.isSingleLine
            builder.hintRes?.let { setHint(it) }
            // Only a positive limit adds a filter, so 0 or a negative value leaves the length
            // open. Assigning filters replaces any the field had.
            if (builder.maxLength > 0) filters = arrayOf(InputFilter.LengthFilter(builder.maxLength))
            builder.originContent?.let {
                // The length filter is already set, so pre-filled text is cut to it too. For
                // example, "Group A" with a limit of 5 becomes "Group".
                setText(it)
                // The cursor goes after the text as it ended up, so the index is always in range.
                setSelection(text.length)
            }
        }
        content.addView(input, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val buttons = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.END
            if (builder.showButtonSeparator) {
                showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
                dividerPadding = padding / 2
            }
        }
        // dismiss() does not fire the OnCancelListener, so the cancel button runs the callback
        // itself.
        buttons.addView(createButton(context.getString(android.R.string.cancel), textColor) {
            builder.cancelCallback?.invoke()
            dismiss()
        })
        // With no action name set, the platform's OK text is used.
        val actionName = builder.actionNameRes?.let { context.getString(it) } ?: context.getString(android.R.string.ok)
        buttons.addView(createButton(actionName, textColor) { confirm() })
        content.addView(buttons)
        setContentView(content)
        // This comes after setContentView so the window spans the full width instead of wrapping
        // the content.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        // Back presses and outside taps call cancel(), which fires this listener, so those paths
        // also reach the callback.
        setOnCancelListener { builder.cancelCallback?.invoke() }
    }

    private fun createButton(label: CharSequence, color: Int, onClick: () -> Unit) = TextView(context).apply {
        text = label
        setTextColor(color)
        val padding = 12.dpToPxInt()
        setPadding(padding, padding, padding, padding)
        setOnClickListener { onClick() }
    }

    private fun confirm() {
        val value = input.text.toString().trim()
        // Trimming runs first, so "  " counts as empty and is refused when the check is on. With
        // the check off, "" is passed to onConfirm.
        if (builder.needEmptyCheck && value.isEmpty()) return
        onConfirm(value)
        dismiss()
    }

    /** Collects the dialog's settings; each setter returns the builder for chaining. */
    class Builder(private val context: Context, val title: CharSequence) {

        /**
         * The resource title is resolved to text right away.
         */
        constructor(context: Context, @StringRes titleRes: Int) : this(context, context.getString(titleRes))

        /**
         * The renamed JVM setters keep each property setter from clashing with the fluent set
         * method of the same name and parameter.
         */
        @set:JvmName("assignOriginContent")
        var originContent: String? = null

        @set:JvmName("assignHintRes")
        @StringRes
        var hintRes: Int? = null

        @set:JvmName("assignActionNameRes")
        @StringRes
        var actionNameRes: Int? = null

        @set:JvmName("assignNeedEmptyCheck")
        var needEmptyCheck = false

        @set:JvmName("assignSingleLine")
        var isSingleLine = true

        /** The longest text the field takes; 0 for no limit. */
        @set:JvmName("assignMaxLength")
        var maxLength = 0

        @set:JvmName("assignStyle")
        var style = Style.White

        /**
         * This is set only through the fluent setters below.
         */
        internal var showButtonSeparator = false
        internal var cancelCallback: (() -> Unit)? = null

        fun setOriginContent(content: String?) = apply { originContent = content }
        fun setText(content: String?) = setOriginContent(content)
        fun setHintRes(@StringRes id: Int) = apply { hintRes = id }
        fun setActionNameRes(@StringRes id: Int) = apply { actionNameRes = id }
        fun setNeedEmptyCheck(check: Boolean) = apply { needEmptyCheck = check }
        fun setSingleLine(singleLine: Boolean) = apply { isSingleLine = singleLine }
        fun setMaxLength(length: Int) = apply { maxLength = length }
        fun setInputLengthFilter(length: Int) = setMaxLength(length)
        fun setStyle(style: Style) = apply { this.style = style }
        fun setShowButtonSeparator(show: Boolean) = apply { showButtonSeparator = show }

        /** Runs when the dialog is closed without confirming. */
        fun setCancelCallback(callback: () -> Unit) = apply { cancelCallback = callback }

        /**
         * The dialog is built but not shown.
         */
        fun build(onConfirm: (String) -> Unit): Dialog = EditStringDialog(context, this, onConfirm)

        /**
         * This is the same as build().
         */
        fun setOnConfirmListener(onConfirm: (String) -> Unit): Dialog = build(onConfirm)
    }
}

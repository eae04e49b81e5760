/*
 * Builds the whole view tree once in init: a column holding the title, message, number field and
 * error line, then a bar with Cancel and Confirm at equal weight. Confirm runs confirm(), which
 * reads the trimmed field and then either reports it, shows an error, or resets the field to the
 * formatter's limit. The formatter and onConfirm are the only state set from outside, and each
 * keeps the last value given. The many alias setters all lead to setFormatter, setOnConfirm or
 * setHandicap. Both callbacks are read at tap time, so they can be set at any point before
 * Confirm.
 */
package com.raldalin.i8birdies.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.InputType
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import app.dialog2.ViewFactory
import app.resources.DimenRes
import app.resources.ResourceIds
import app.resources.StringRes as Themes
import com.raldalin.i8birdies.R

/**
 * Asks for a handicap: a title, an optional message or hint, a number field, then Cancel and
 * Confirm. On Confirm an empty field reports null (no handicap); a number is checked by the
 * formatter, which answers [message, limit]: a non-empty message is shown, the field takes the
 * limit and the dialog stays open; an empty message reports the text and closes the dialog.
 */
class HandicapInputDialog(context: Context) : Dialog(context, Themes.dialogTheme) {

    private val titleView: TextView
    private val messageView: TextView
    private val input: EditText
    private val errorView: TextView
    /**
     * Null skips the check, so any number that parses is accepted.
     */
    private var formatter: ((Float) -> Array<Any>)? = null
    /**
     * Null means Confirm only closes the dialog without reporting anything.
     */
    private var onConfirm: ((String?) -> Unit)? = null

    init {
        val root = ViewFactory.createVerticalLayout(context)
        setContentView(root)
        // Without this the window keeps whatever width the dialog theme gives it.
        window?.let { window ->
            val params = window.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes = params
        }
        val contentLayout = ViewFactory.createVerticalLayout(context)
        contentLayout.setBackgroundResource(ResourceIds.dialogBackground)
        root.addView(contentLayout)

        titleView = ViewFactory.createLabel(context, "")
        titleView.paint.isFakeBoldText = true
        contentLayout.addView(titleView)

        messageView = ViewFactory.createLabel(context, "")
        messageView.visibility = View.GONE
        contentLayout.addView(messageView)

        input = EditText(context)
        input.setBackgroundResource(ResourceIds.inputBackground)
        // Lets the user type a sign and a decimal point; toFloatOrNull in confirm still rejects
        // text such as a lone "-".
        input.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
        input.setSingleLine()
        contentLayout.addView(input, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))

        errorView = ViewFactory.createTextView(context)
        errorView.setTextColor(Color.RED)
        errorView.visibility = View.GONE
        contentLayout.addView(errorView)

        val buttonArea = LinearLayout(context)
        buttonArea.orientation = LinearLayout.HORIZONTAL
        root.addView(buttonArea, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            context.resources.getDimensionPixelSize(DimenRes.buttonBarHeight)))

        val cancelButton = ViewFactory.createButton(context, ResourceIds.leftButtonBackground)
        cancelButton.setText(R.string.cancel)
        // Cancel only closes the dialog; onConfirm is not called.
        cancelButton.setOnClickListener { dismiss() }
        buttonArea.addView(cancelButton, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))

        val confirmButton = ViewFactory.createButton(context, ResourceIds.rightButtonBackground)
        confirmButton.setText(R.string.confirm)
        confirmButton.setOnClickListener { confirm() }
        buttonArea.addView(confirmButton, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
    }

    private fun confirm() {
        // Trimmed, so a field holding only spaces counts as empty and reports null.
        val text = input.text?.toString()?.trim().orEmpty()
        if (text.isEmpty()) {
            onConfirm?.invoke(null)
            dismiss()
            return
        }
        // Text that does not parse, such as "-" or "1.2.3", keeps the dialog open with the
        // handicap hint shown as the error.
        val value = text.toFloatOrNull()
        if (value == null) {
            showError(context.getString(R.string.handicap_hint))
            return
        }
        val check = formatter?.invoke(value)
        // A missing or null first element reads as empty. For example, ["", 0] accepts the value,
        // while ["Too high", 54] shows the error, puts 54 in the field and keeps the dialog open.
        val message = check?.getOrNull(0)?.toString().orEmpty()
        if (message.isNotEmpty()) {
            showError(message)
            // Goes through setHandicap, so the field is overwritten and the cursor moves to the
            // end.
            check?.getOrNull(1)?.let { setHandicap(it.toString()) }
            return
        }
        // Reports the trimmed string as typed rather than the parsed float, so "+5" or "05" passes
        // through unchanged.
        onConfirm?.invoke(text)
        dismiss()
    }

    private fun showError(message: CharSequence) {
        errorView.text = message
        errorView.visibility = View.VISIBLE
    }

    /**
     * Titles go into titleView, the label at the top of the content column.
     */
    override fun setTitle(@StringRes titleId: Int) {
        titleView.setText(titleId)
    }

    override fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

    fun setMessage(@StringRes messageId: Int) {
        messageView.setText(messageId)
        messageView.visibility = View.VISIBLE
    }

    fun setDescription(@StringRes messageId: Int) = setMessage(messageId)

    fun setHint(@StringRes hintId: Int) {
        input.setHint(hintId)
    }

    /** The handicap shown when the dialog opens, or none. */
    fun setHandicap(handicap: String?) {
        input.setText(handicap.orEmpty())
        // Puts the cursor after the text so that typing adds to it.
        input.setSelection(input.text.length)
    }

    fun setValue(handicap: String?) = setHandicap(handicap)

    /** The handicap typed (set: as setHandicap); accessors renamed so setValue stays callable. */
    var value: String?
        @JvmName("getValueText") get() = input.text?.toString()
        /**
         * The getter returns the raw field text, untrimmed, unlike the text confirm reports.
         */
        @JvmName("setValueText") set(handicap) = setHandicap(handicap)

    fun setHintRes(@StringRes hintId: Int) = setHint(hintId)

    /** As setOnConfirm. */
    fun setOnValueEntered(listener: (String?) -> Unit) = setOnConfirm(listener)

    fun setFormatter(formatter: (Float) -> Array<Any>) {
        this.formatter = formatter
    }

    fun setValueChecker(formatter: (Float) -> Array<Any>) = setFormatter(formatter)

    fun setHandicapFormatter(formatter: (Float) -> Array<Any>) = setFormatter(formatter)

    /** Called on Confirm with the handicap typed, or null when the field was left empty. */
    fun setOnConfirm(listener: (String?) -> Unit) {
        // Only one listener is kept, and each alias below replaces it.
        onConfirm = listener
    }

    fun setOnConfirmListener(listener: (String?) -> Unit) = setOnConfirm(listener)

    fun setOnHandicapSelected(listener: (String?) -> Unit) = setOnConfirm(listener)

    fun setOnCompleteListener(listener: (String?) -> Unit) = setOnConfirm(listener)

    fun setOnHandicapEntered(listener: (String?) -> Unit) = setOnConfirm(listener)
}

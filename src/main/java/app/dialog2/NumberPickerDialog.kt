/*
 * Builds a bottom-half dialog that shows a list of string options in a number picker, with a title
 * label and confirm and cancel labels. The setters only store fields, and createContentView reads
 * those fields when it builds the view, so they must be set first; show() does this by calling
 * every setter before build(). Confirming dismisses the dialog and passes the picker's current
 * value, which is used as an index into the options, to the value listener. Cancelling dismisses
 * the dialog and calls the cancel listener if one is set. The companion show() turns an integer
 * range into options and maps the picked index back to a number.
 */
package app.dialog2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.ui.binding.NumberPickerBinding
import com.raldalin.i8birdies.dialog.base.BottomHalfDialog
import com.raldalin.i8birdies.dialog.base.DialogBuilder

class NumberPickerDialog constructor(context: Context)
    : DialogBuilder<BottomHalfDialog>(context) {
    protected override fun createDialog(context: Context): BottomHalfDialog =
            BottomHalfDialog(context)

    protected override fun createContentView(context: Context): View {
        // The first label cancels and the second confirms; the third label shows title3, which
        // stays empty unless setTitle3 was called.
        val binding = NumberPickerBinding.inflate(LayoutInflater.from(context)).apply {
            firstLabel.setOnClickListener { onCancelClick(it) }
            secondLabel.setOnClickListener { onConfirmClick(this, it) }
            thirdLabel.text = title3
            // A replacement label is applied only when it is non-empty; otherwise the text from
            // the layout stays.
            if (!confirmText.isNullOrEmpty()) {
                secondLabel.text = confirmText
            }
            if (!cancelText.isNullOrEmpty()) {
                firstLabel.text = confirmText
            }
            numberPicker.setValues(options?.toTypedArray())
            // selectedIndex is a position within options, not a value that is shown.
            numberPicker.setValue(selectedIndex)
        }
        return binding.root
    }

    /**
     * Defaults to the first option.
     */
    private var selectedIndex: Int = 0;
    private var valueListener: ((Int) -> Unit)? = null
    private var cancelListener: (() -> Unit)? = null
    private var options: List<String>? = null
    private var confirmText: String? = null
    private var cancelText: String? = null
    private var title3: String = ""

    fun setSelectedIndex(value: Int): NumberPickerDialog {
        this.selectedIndex = value
        return this
    }

    fun setOnValueSelected(l: ((Int) -> Unit)?): NumberPickerDialog {
        this.valueListener = l
        return this
    }

    fun setOptions(options: List<String>): NumberPickerDialog {
        this.options = options
        return this
    }

    fun setTitle3(title: String): NumberPickerDialog {
        this.title3 = title
        return this
    }

    /**
     * The dialog is dismissed before the listener runs, and the picker's value is passed
     * unchanged; show() treats it as an index into its list.
     */
    private fun onConfirmClick(binding: NumberPickerBinding, view: View) {
        dialog.dismiss()
        valueListener?.invoke(binding.numberPicker.value)
    }

    private fun onCancelClick(view: View) {
        dialog.dismiss()
        cancelListener?.invoke()
    }

    companion object {
        /**
         * Picks a whole number from min to max, with selected (or min) preselected; the picked
         * number goes to onSelected.
         */
        fun show(context: Context, min: Int, max: Int, title: String?, selected: Int?, onSelected: (Int) -> Unit) {
            // Example: min 1, max 5 and selected 3 give values [1..5], options "1".."5" and index
            // 2. A selected value outside the range makes indexOf return -1, which coerceAtLeast
            // turns into 0. If min > max, values is empty.
            val values = (min..max).toList()
            NumberPickerDialog(context)
                .setOptions(values.map { it.toString() })
                .setTitle3(title.orEmpty())
                .setSelectedIndex(values.indexOf(selected ?: min).coerceAtLeast(0))
                .setOnValueSelected { index -> values.getOrNull(index)?.let(onSelected) }
                .build()
                .show()
        }
    }
}

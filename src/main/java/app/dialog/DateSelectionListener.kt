/*
 * Callback for a date dialog reporting the chosen year, month and day, or cancellation.
 */
package app.dialog

interface DateSelectionListener {
    fun onDateSelected(year: Int, month:Int, day:Int)
    fun onDateDialogCancelled()
}

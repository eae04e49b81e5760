/*
 * Callback for a time dialog reporting the chosen hour of day and minute, or cancellation.
 */
package app.dialog

interface TimeSelectionListener {
    fun onTimeSelected(hourOfDay:Int, minute:Int)
    fun onTimeDialogCancelled()
}

/*
 * Callback for a selection dialog reporting a chosen Long time value, or cancellation.
 */
package app.dialog

interface ItemSelectionListener {
    fun onItemSelected(time: Long)
    fun onDialogCancelled()
}

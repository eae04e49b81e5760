package app.callback

import app.model.PayloadData

/**
 * Callback for notifying listener on receiving data
 */
interface DataListener {

    /**
     * Called when new data is received.
     *
     * @param data the received data
     */
    fun onDataReceived(data: PayloadData)
}

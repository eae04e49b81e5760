package app.callback

import android.content.Context
import app.model.ContextData

/**
 * Callback for notifying listener on receiving context data
 */
fun interface ContextDataListener {

    /**
     * Called when new context data is received
     *
     * @param context not null context
     * @param data the received context data
     */
    fun onContextDataReceived(context: Context, data: ContextData)
}

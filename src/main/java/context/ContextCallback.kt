/*
 * Declares one callback that receives a Context to attach.
 */
package context

import android.content.Context

interface ContextCallback {

    fun attach(context: Context)
}

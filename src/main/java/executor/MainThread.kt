/*
 * Posts blocks to run on the main thread after a delay, through one handler created on first use.
 */
package executor

import android.os.Handler
import android.os.Looper

/** Runs code on the main thread. */
object MainThread {

    private val handler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun postDelayed(block: () -> Unit, delayMillis: Long) {
        handler.postDelayed({ block() }, delayMillis)
    }
}

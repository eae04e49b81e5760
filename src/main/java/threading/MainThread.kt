package threading

import android.os.Handler
import android.os.Looper

/** Runs work on the main (UI) thread through one shared handler. */
object MainThread {
    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun post(runnable: Runnable) {
        handler.post(runnable)
    }

    @JvmStatic
    fun postDelayed(runnable: Runnable, delayMillis: Long) {
        handler.postDelayed(runnable, delayMillis)
    }

    @JvmStatic
    fun removeCallbacks(runnable: Runnable) {
        handler.removeCallbacks(runnable)
    }
}

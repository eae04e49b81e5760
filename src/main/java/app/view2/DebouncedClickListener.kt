/*
 * A click listener that forwards a click to onDebouncedClick only when at least delayTime
 * milliseconds have passed since the last forwarded click.
 */
package app.view2

import android.os.SystemClock
import android.view.View

abstract class DebouncedClickListener @JvmOverloads constructor(
        private val delayTime: Int = DEFAULT_MINIMUM_INTERVAL) : View.OnClickListener {

    private var previousClickTimestamp: Long = 0

    override fun onClick(v: View) {
        val currentClickTimestamp = SystemClock.elapsedRealtime()
        val elapsedTime = currentClickTimestamp - previousClickTimestamp

        // Dropped clicks leave the timestamp unchanged. With the 500 ms default, clicks at 1000,
        // 1300 and 1600 ms forward the first and the third.
        if (elapsedTime >= delayTime) {
            previousClickTimestamp = currentClickTimestamp
            onDebouncedClick(v)
        }
    }

    abstract fun onDebouncedClick(v: View)

    companion object {

        private const val DEFAULT_MINIMUM_INTERVAL = 500
    }
}

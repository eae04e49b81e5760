package requestcode

import app.util2.Clock

/**
 * Request codes for activity results, each new within the process.
 */
object RequestCodes {
    @JvmStatic
    fun next(): Int = Clock.nextRequestCode().toInt()
}

/*
 * Prints lazily built messages only while enabled is true, which it starts false.
 */
package log

import com.github.kittinunf.fuel.core.l_2

object LazyLogger {

    private var enabled = false

    private val fuelInstance = l_2.a()

    fun log(message: () -> String) {
        if (enabled) {
            println(message())
        }
    }
}

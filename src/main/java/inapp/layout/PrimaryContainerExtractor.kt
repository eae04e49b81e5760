/*
 * Reads payload.j(), throws IllegalStateException if it is null, and returns its c() result cast
 * to e_2.
 */
package inapp.layout

import A7.u_2
import I7.e_2

object PrimaryContainerExtractor {
    @JvmStatic
    @Throws(IllegalStateException::class)
    fun getPrimaryContainer(payload: u_2): e_2 {
        val primaryContainer = payload.j() ?: throw IllegalStateException("no primary container found")
        return primaryContainer.c() as e_2
    }
}

/*
 * DataStore corruption handler that passes the exception to the supplied lambda; DataStore then
 * uses whatever data the lambda returns.
 */
package app.datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler

class LambdaCorruptionHandler<T>(private val produceNewData: (ex: CorruptionException) -> T): CorruptionHandler<T> {
    override suspend fun handleCorruption(ex: CorruptionException): T {
        return produceNewData(ex)
    }
}

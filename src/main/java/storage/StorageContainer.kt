/*
 * Bundles a preference store, a database adapter and a key-value store into one object.
 */
package storage

import com.moengage.core.internal.storage.database.d_2

internal class StorageContainer(
    val preference: com.moengage.core.internal.storage.preference.b_2,
    val dbAdapter: d_2,
    val keyValueStore: com.moengage.core.internal.repository.local.d_2
)

/*
 * Returns the companion's single shared empty PersistentMap instead of building a new one.
 */
package persistent

fun emptyPersistentMap(): PersistentMap = PersistentMap.empty

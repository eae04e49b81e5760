package mapentry

/**
 * An abstract base class for implementing set views for map entries.
 *
 * Implements [contains] by delegating to [matchesEntry].
 *
 * @param E the type of elements held in this collection
 * @param K the type of keys stored in the map
 * @param V the type of values stored in the map
 */
internal abstract class MapEntrySet<E: Map.Entry<K, V>, K, V> : AbstractMutableSet<E>() {

  /**
   * Membership is decided only by matchesEntry; the override is final so subclasses cannot bypass
   * it through contains.
   */
  final override fun contains(element: E): Boolean = matchesEntry(element)

  override fun remove(element: E): Boolean = super.remove(element)

  abstract fun matchesEntry(element: Map.Entry<K, V>): Boolean
}

/*
 * Map from CompositionLocal to ValueHolder that passes a root node of type j_2 and an entry count
 * to v.b_2, and also implements Map and h_2. The companion keeps one shared empty instance.
 */
package persistent

import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.ValueHolder
import androidx.compose.runtime.h_2
import v.j_2

class PersistentMap(
    node: j_2<CompositionLocal<Any?>, ValueHolder<Any?>>, size: Int
) : v.b_2<CompositionLocal<Any?>, ValueHolder<Any?>>(node, size),
    Map<CompositionLocal<Any?>, ValueHolder<Any?>>, h_2 {

    companion object {
        /**
         * The result of j_2.a() is cast to these generic types without a runtime check, because
         * the type arguments are erased.
         */
        @Suppress("UNCHECKED_CAST")
        private val EMPTY = PersistentMap(
            j_2.a() as j_2<CompositionLocal<Any?>, ValueHolder<Any?>>, 0
        )

        val empty: PersistentMap
            get() = EMPTY
    }
}

/*
 * Mutable box for one Int; toString shows the value plus the hash code in hex.
 */
package persistent

class IntRef(var element: Int = 0) {
    override fun toString(): String = "IntRef(element = $element)@${hashCode().toString(16)}"
}

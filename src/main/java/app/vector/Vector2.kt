/*
 * Holds a mutable pair of floats with array conversion; toString labels it Float2.
 */
package app.vector

data class Vector2(var x: Float = 0f, var y: Float = 0f) {
    fun toArray(): FloatArray {
        return floatArrayOf(x, y)
    }

    override fun toString(): String {
        return "Float2(x=$x, y=$y)"
    }
}

/*
 * Holds a mutable four-float vector with array conversion.
 */
package app.vector

data class Vector4(var x: Float = 0f, var y: Float = 0f, var z: Float = 0f, var w: Float = 0f) {
    /**
     * w defaults to 0, so Vector3(1,2,3) becomes (1,2,3,0).
     */
    constructor(v: Vector3, w: Float = 0f) : this(v.x, v.y, v.z, w)

    fun toArray(): FloatArray {
        return floatArrayOf(x, y, z, w)
    }

    override fun toString(): String {
        return "Float4(x=$x, y=$y, z=$z, w=$w)"
    }
}

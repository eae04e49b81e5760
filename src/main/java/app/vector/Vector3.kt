/*
 * Holds a mutable three-float vector with numeric and named-component access. The xyz, rgb and stp
 * component names are aliases for the same three fields.
 */
package app.vector

import dev.romainguy.kotlin.math.VectorComponent

data class Vector3(var x: Float = 0f, var y: Float = 0f, var z: Float = 0f) {
    /**
     * Fills all three components with v.
     */
    constructor(v: Float) : this(v, v, v)
    /**
     * Copies the components, so later changes to either vector do not affect the other.
     */
    constructor(v: Vector3) : this(v.x, v.y, v.z)

    fun getAt(index: Int): Float {
        // Indices 0, 1 and 2 map to x, y and z; any other index throws.
        return when (index) {
            0 -> x
            1 -> y
            2 -> z
            else -> throw IllegalArgumentException("index must be in 0..2")
        }
    }

    fun getComponent(index: VectorComponent): Float {
        return when (index) {
            // Each alias group reads one field; for example, R and S both return x.
            VectorComponent.X, VectorComponent.R, VectorComponent.S -> x
            VectorComponent.Y, VectorComponent.G, VectorComponent.T -> y
            VectorComponent.Z, VectorComponent.B, VectorComponent.P -> z
            else -> throw IllegalArgumentException("index must be X, Y, Z, R, G, B, S, T or P")
        }
    }

    fun setAt(index: Int, v: Float) {
        when (index) {
            0 -> x = v
            1 -> y = v
            2 -> z = v
            else -> throw IllegalArgumentException("index must be in 0..2")
        }
    }

    fun setComponent(index: VectorComponent, v: Float) {
        when (index) {
            // These use the same alias mapping as getComponent, and any other component throws.
            VectorComponent.X, VectorComponent.R, VectorComponent.S -> x = v
            VectorComponent.Y, VectorComponent.G, VectorComponent.T -> y = v
            VectorComponent.Z, VectorComponent.B, VectorComponent.P -> z = v
            else -> throw IllegalArgumentException("index must be X, Y, Z, R, G, B, S, T or P")
        }
    }

    fun toArray(): FloatArray {
        return floatArrayOf(x, y, z)
    }

    /**
     * Returns a new vector and leaves the receiver unchanged.
     */
    fun negate(): Vector3 {
        return Vector3(-x, -y, -z)
    }

    override fun toString(): String {
        return "Float3(x=$x, y=$y, z=$z)"
    }
}

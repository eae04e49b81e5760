// A replacement for the kotlin-math library (dev.romainguy:kotlin-math is not served): the vector
// and quaternion value types the 3-D green code uses, and the names of vector components.
package dev.romainguy.kotlin.math

/** The names a vector component goes by: position (x y z w), colour (r g b a), texture (s t p q). */
enum class VectorComponent {
    X, Y, Z, W,
    R, G, B, A,
    S, T, P, Q
}

/** A point or direction in 3-D space. */
data class Float3(var x: Float = 0f, var y: Float = 0f, var z: Float = 0f) {
    constructor(v: Float) : this(v, v, v)

    operator fun get(index: Int): Float = when (index) {
        0 -> x
        1 -> y
        2 -> z
        else -> throw IllegalArgumentException("index must be in 0..2")
    }

    operator fun set(index: Int, v: Float) = when (index) {
        0 -> x = v
        1 -> y = v
        2 -> z = v
        else -> throw IllegalArgumentException("index must be in 0..2")
    }
}

/** A 4-component vector, such as an RGBA colour. */
data class Float4(var x: Float = 0f, var y: Float = 0f, var z: Float = 0f, var w: Float = 0f)

/** A rotation as a unit quaternion: (x, y, z) the axis scaled by sin(angle / 2), w = cos(angle / 2). */
data class Quaternion(var x: Float = 0f, var y: Float = 0f, var z: Float = 0f, var w: Float = 1f)

/** A point or direction in 2-D, such as a position on the screen. */
data class Float2(var x: Float = 0f, var y: Float = 0f)

/** A ray: the points origin + t * direction for t of 0 or more. */
data class Ray(var origin: Float3 = Float3(), var direction: Float3 = Float3())

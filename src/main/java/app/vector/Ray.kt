package app.vector

/** A ray of the hit tests: [origin] and the [direction] it runs along, in world space. */
data class Ray(val origin: Vector3, val direction: Vector3)

/** The same ray in the vector types of the hit tests. */
fun dev.romainguy.kotlin.math.Ray.convert(): Ray =
    Ray(Vector3(origin.x, origin.y, origin.z), Vector3(direction.x, direction.y, direction.z))

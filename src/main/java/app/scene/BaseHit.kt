package app.scene

/** Where a ray met a shape: the distance along the ray, unset (infinite) until a hit. */
open class BaseHit {
    private var hitDistance = Float.MAX_VALUE

    fun distance(): Float = hitDistance

    fun setDistance(distance: Float) {
        hitDistance = distance
    }
}

package app.scene

import app.vector.Ray
import io.github.sceneview.node.Node

/** A shape that rays are tested against; a hit stores its distance in [hit]. */
interface CollisionShape {
    fun intersect(ray: Ray, hit: BaseHit): Boolean
}

/** Ties a [node] of the scene to the [shape] hit tests see for it; no shape, no hits. */
class Collider(val node: Node, var shape: CollisionShape? = null)

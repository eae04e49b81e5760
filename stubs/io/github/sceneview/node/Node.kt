// Stand-in for SceneView's Node (the 3-D renderer is not served): a node of the scene graph. Its
// position, rotation (degrees about x, then y, then z) and scale are kept as plain values, relative
// to its parent; nothing is drawn.
package io.github.sceneview.node

import com.google.android.filament.Engine
import dev.romainguy.kotlin.math.Float3
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

open class Node(val engine: Engine) {
    var parent: Node? = null
        private set
    private val children = mutableListOf<Node>()
    val childNodes: List<Node>
        get() = children.toList()

    var position: Float3 = Float3()
    var rotation: Float3 = Float3()
    var scale: Float3 = Float3(1f)
    /** Whether hit tests may pick this node. */
    var isHittable: Boolean = true

    /** The position in the scene, through the transforms of every parent. */
    val worldPosition: Float3
        get() = parent?.localToWorld(position) ?: position.copy()

    fun addChildNode(node: Node) {
        node.parent?.children?.remove(node)
        node.parent = this
        children.add(node)
    }

    /** Turns the node about y and x so that its +z axis points along [lookDirection]. A zero
     * direction points nowhere and leaves the rotation as it is. */
    fun lookTowards(lookDirection: Float3) {
        val (x, y, z) = lookDirection
        if (x == 0f && y == 0f && z == 0f) return
        val yaw = Math.toDegrees(atan2(x, z).toDouble()).toFloat()
        val pitch = -Math.toDegrees(atan2(y, sqrt(x * x + z * z)).toDouble()).toFloat()
        rotation = Float3(pitch, yaw, 0f)
    }

    /** Called by the SceneView on every frame while it is attached to a window. */
    open fun onFrame(frameTimeNanos: Long) {
    }

    internal fun dispatchFrame(frameTimeNanos: Long) {
        onFrame(frameTimeNanos)
        for (child in childNodes) child.dispatchFrame(frameTimeNanos)
    }

    /** A point given in this node's space, in the scene's: scaled, rotated, then moved. */
    private fun localToWorld(point: Float3): Float3 {
        var p = Float3(point.x * scale.x, point.y * scale.y, point.z * scale.z)
        p = rotateAbout(p, Math.toRadians(rotation.x.toDouble()), 0)
        p = rotateAbout(p, Math.toRadians(rotation.y.toDouble()), 1)
        p = rotateAbout(p, Math.toRadians(rotation.z.toDouble()), 2)
        val moved = Float3(p.x + position.x, p.y + position.y, p.z + position.z)
        return parent?.localToWorld(moved) ?: moved
    }

    private fun rotateAbout(p: Float3, angle: Double, axis: Int): Float3 {
        val c = cos(angle).toFloat()
        val s = sin(angle).toFloat()
        return when (axis) {
            0 -> Float3(p.x, c * p.y - s * p.z, s * p.y + c * p.z)
            1 -> Float3(c * p.x + s * p.z, p.y, -s * p.x + c * p.z)
            else -> Float3(c * p.x - s * p.y, s * p.x + c * p.y, p.z)
        }
    }
}

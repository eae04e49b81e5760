/*
 * Keeps a list of colliders and tests a ray against each one. A screen touch can also be turned
 * into a ray through the view first. Hits on hittable nodes are returned nearest first.
 */
package app.scene

import android.view.MotionEvent
import dev.romainguy.kotlin.math.Ray
import app.vector.convert
import com.google.android.filament.View

class HitTester(private var view: View) {
    private val colliders: MutableList<Collider> = mutableListOf()

    companion object {
        private val TAG: String = HitTester::class.java.simpleName

        /**
         * Least distance first
         */
        private fun compareByDistance(a: HitResult, b: HitResult): Int {
            return a.distance().compareTo(b.distance())
        }
    }

    fun addCollider(collider: Collider) {
        colliders.add(collider)
    }

    fun removeCollider(collider: Collider) {
        colliders.remove(collider)
    }

    fun hitTest(ray: Ray): List<HitResult> {
        // Each collider gets a fresh HitResult that intersect fills. Colliders with no shape, a
        // miss or a non-hittable node are dropped.
        return colliders.mapNotNull { collider ->
            HitResult()
                .takeIf {
                    collider.shape?.intersect(ray.convert(), it) == true
                }
                ?.apply {
                    node = collider.node
                }?.takeIf {
                    it.node.isHittable
                }
        }.sortedWith(::compareByDistance)
    }

    fun hitTest(motionEvent: MotionEvent): List<HitResult> {
        // Turns the touch position into a ray through the view.
        return hitTest(io.github.sceneview.utils.screenToRay(view, motionEvent))
    }
}

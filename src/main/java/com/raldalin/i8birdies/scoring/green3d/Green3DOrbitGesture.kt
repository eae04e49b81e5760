/*
 * Changes how an orbit camera handles drags and pinches over the green model. Drags are tracked
 * from onDragBegin until onTouchEnd: a downward drag made while the camera sits below its look-at
 * target keeps its last accepted y. Pinches are checked against how large the model box appears on
 * screen, so zooming stops once the box looks too small or too large.
 */
package com.raldalin.i8birdies.scoring.green3d

import com.google.android.filament.Box

import camera.CameraGestures
import app.vector.Vector2
import app.vector.Vector3

import io.github.sceneview.SceneView
import io.github.sceneview.utils.worldToScreen

import kotlin.math.sqrt

internal class Green3DOrbitGesture(
    private val sceneView: SceneView,
    private val green3DBox: Box,
    orbitHomePosition: Vector3?,
    targetPosition: Vector3?) : CameraGestures.OrbitManipulator(orbitHomePosition, targetPosition) {
    companion object {
        private const val trackingEnabled: Boolean = true
        private const val pinchFilterEnabled: Boolean = true
    }

    /**
     * Returns the axis-aligned min and max corners of the points, or null for an empty list.
     */
    private fun findPointBounds(points: List<Vector2>): Pair<Vector2, Vector2>? {
        return if (points.isEmpty()) null
        else {
            var lowerX = points[0].x
            var lowerY = points[0].y
            var upperX = points[0].x
            var upperY = points[0].y
            for (point in points) {
                if (point.x < lowerX) lowerX = point.x
                if (point.y < lowerY) lowerY = point.y
                if (point.x > upperX) upperX = point.x
                if (point.y > upperY) upperY = point.y
            }
            Vector2(lowerX, lowerY) to Vector2(upperX, upperY)
        }
    }

    /**
     * Last accepted drag position; -1 means no drag is being tracked.
     */
    private var lastX: Int = -1
    private var lastY: Int = -1

    override fun onDrag(x: Int, y: Int) {
        if (trackingEnabled) {
            // Only downward moves (larger y) are checked: when the first look-at vector is lower
            // than the second, the drag is replayed at the old y and lastY is left unchanged, so
            // later moves are still measured from it.
            if (y > lastY) {
                val temp = Array(3) { FloatArray(3) }
                this.manipulator.getLookAt(temp[0], temp[1], temp[2])
                if (temp[0][1] < temp[1][1]) {
                    super.onDrag(x, lastY)
                    return
                }
            }
            lastX = x
            lastY = y
        }
        super.onDrag(x, y)
    }

    override fun onTouchEnd() {
        super.onTouchEnd()
        if (trackingEnabled) {
            lastX = -1
            lastY = -1
        }
    }

    override fun onDragBegin(x: Int, y: Int, strafe: Boolean) {
        super.onDragBegin(x, y, strafe)
        if (trackingEnabled) {
            lastX = x
            lastY = y
        }
    }

    override fun onScaleBegin(x: Int, y: Int, separation: Float) {
        super.onScaleBegin(x, y, separation)
    }

    override fun onScale(x: Int, y: Int, prevSeparation: Float, currSeparation: Float) {
        if (pinchFilterEnabled) {
            // Example: a 1080 x 1920 view has a diagonal near 2203 px, so fingers moving together
            // are ignored once the box spans under about 441 px, and fingers moving apart once it
            // spans over about 11015 px.
            val viewMaxDistance =
                sqrt(
                    sceneView.width * 1.0 * sceneView.width + sceneView.height * 1.0 * sceneView.height)
            val vertices = green3DBox.boxCorners
            val screenVertices = vertices.map { sceneView.view.worldToScreen(it).let { p -> Vector2(p.x, p.y) } }
            val screenBounds = findPointBounds(screenVertices)
            // With no projected corners the size is 0, which blocks fingers moving together but
            // never apart.
            val sceneViewMaxVertexDistance = if (screenBounds == null) {
                0f
            } else {
                val diffX = (screenBounds.second.x - screenBounds.first.x)
                val diffY = (screenBounds.second.y - screenBounds.first.y)
                sqrt((diffX * diffX + diffY * diffY))
            }

            if ((currSeparation < prevSeparation &&
                    sceneViewMaxVertexDistance < viewMaxDistance / 5) ||
                (currSeparation > prevSeparation &&
                    sceneViewMaxVertexDistance > viewMaxDistance * 5)) {
                return
            }
        }
        super.onScale(x, y, prevSeparation, currSeparation)
    }
}

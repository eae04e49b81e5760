package camera

import app.vector.Vector3
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

/** Touch gestures that move a 3-D camera. */
object CameraGestures {

    /**
     * A camera orbiting [targetPosition] from [orbitHomePosition] (both default to the origin, the
     * home one to 1 along +z): a drag turns it around the target, a strafing drag moves the target
     * with it, a pinch moves it closer or farther.
     */
    open class OrbitManipulator(orbitHomePosition: Vector3?, targetPosition: Vector3?) {
        val manipulator = Orbit(orbitHomePosition ?: Vector3(0f, 0f, 1f), targetPosition ?: Vector3())

        private var dragX = 0
        private var dragY = 0
        private var strafing = false
        private var dragging = false

        open fun onDragBegin(x: Int, y: Int, strafe: Boolean) {
            dragX = x
            dragY = y
            strafing = strafe
            dragging = true
        }

        open fun onDrag(x: Int, y: Int) {
            if (!dragging) return
            val dx = (x - dragX).toFloat()
            val dy = (y - dragY).toFloat()
            if (strafing) manipulator.pan(dx, dy) else manipulator.rotate(dx, dy)
            dragX = x
            dragY = y
        }

        open fun onTouchEnd() {
            dragging = false
        }

        open fun onScaleBegin(x: Int, y: Int, separation: Float) {
            dragging = false
        }

        /** Spreading the fingers brings the camera closer by the ratio of the separations. */
        open fun onScale(x: Int, y: Int, prevSeparation: Float, currSeparation: Float) {
            if (prevSeparation > 0f && currSeparation > 0f) {
                manipulator.zoom(prevSeparation / currSeparation)
            }
        }
    }

    /** The orbit: target, distance from it and the two angles of the eye around it. */
    class Orbit(home: Vector3, target: Vector3) {
        private val target = floatArrayOf(target.x, target.y, target.z)
        private var distance: Float
        private var yaw: Float
        private var pitch: Float

        init {
            val dx = home.x - target.x
            val dy = home.y - target.y
            val dz = home.z - target.z
            distance = sqrt(dx * dx + dy * dy + dz * dz).coerceAtLeast(MIN_DISTANCE)
            yaw = kotlin.math.atan2(dx, dz)
            pitch = kotlin.math.asin((dy / distance).coerceIn(-1f, 1f))
        }

        /** Writes the eye, the target and the up vector (x, y, z each). */
        fun getLookAt(eyePosition: FloatArray, targetPosition: FloatArray, upward: FloatArray) {
            eyePosition[0] = target[0] + distance * cos(pitch) * sin(yaw)
            eyePosition[1] = target[1] + distance * sin(pitch)
            eyePosition[2] = target[2] + distance * cos(pitch) * cos(yaw)
            target.copyInto(targetPosition)
            upward[0] = 0f
            upward[1] = 1f
            upward[2] = 0f
        }

        fun rotate(dx: Float, dy: Float) {
            yaw -= dx * RADIANS_PER_PIXEL
            pitch = max(-MAX_PITCH, min(MAX_PITCH, pitch + dy * RADIANS_PER_PIXEL))
        }

        /** Moves the target in the view plane, farther for a camera farther away. */
        fun pan(dx: Float, dy: Float) {
            val scale = distance * PAN_PER_PIXEL
            target[0] -= (cos(yaw) * dx) * scale
            target[2] += (sin(yaw) * dx) * scale
            target[1] += dy * scale
        }

        fun zoom(factor: Float) {
            distance = (distance * factor).coerceAtLeast(MIN_DISTANCE)
        }

        private companion object {
            const val RADIANS_PER_PIXEL = 0.01f
            const val PAN_PER_PIXEL = 0.002f
            const val MIN_DISTANCE = 0.01f
            const val MAX_PITCH = 1.55f
        }
    }
}

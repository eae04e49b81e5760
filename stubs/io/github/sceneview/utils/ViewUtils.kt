// Stand-in for SceneView's screen and world conversions on a Filament View (the 3-D renderer is
// not served). With no camera and nothing drawn there is no projection: every point of the scene
// lands on the view's origin, and a touch gives a ray of no direction, which reaches nothing.
package io.github.sceneview.utils

import android.view.MotionEvent
import com.google.android.filament.View
import dev.romainguy.kotlin.math.Float2
import dev.romainguy.kotlin.math.Float3
import dev.romainguy.kotlin.math.Ray

/** Where a point of the scene shows on the view, in pixels. */
fun View.worldToScreen(worldPosition: Float3): Float2 = Float2()

/** The ray through the scene under a touch on the view. */
fun screenToRay(view: View, motionEvent: MotionEvent): Ray =
    Ray(Float3(motionEvent.x, motionEvent.y, 0f), Float3())

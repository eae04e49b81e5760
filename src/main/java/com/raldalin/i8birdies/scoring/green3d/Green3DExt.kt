package com.raldalin.i8birdies.scoring.green3d

import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.GoogleMap
import com.google.android.filament.Box
import com.google.android.gms.maps.model.GroundOverlayOptions
import com.google.android.gms.maps.model.LatLngBounds
import com.selvoza.framework.util.JkLog
import com.raldalin.i8birdies.round.ScoringContext
import de.javagl.jgltf.model.AccessorFloatData
import de.javagl.jgltf.model.AccessorIntData
import de.javagl.jgltf.model.AccessorShortData
import de.javagl.jgltf.model.MeshModel
import app.geo.geoPointToLatLng
import io.github.sceneview.SceneView
import io.github.sceneview.node.CubeNode
import io.github.sceneview.node.ModelNode
import io.github.sceneview.node.Node
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.sqrt
import dev.romainguy.kotlin.math.Float3
import dev.romainguy.kotlin.math.Float4
import dev.romainguy.kotlin.math.Quaternion

/**
 * Loads a model and adds it, wrapped in a container node placed at [position],
 * to [parentNode] or, without one, to the scene.
 */
fun SceneView.addModelNode(
    asset: String,
    position: Float3,
    rotation: Float3,
    scale: Float,
    parentNode: Node?,
): Node {
    val modelInstance = modelLoader.createModelInstance(asset)
    val modelNode = ModelNode(modelInstance)
    // Rotation and scale sit on the inner model node and position on the returned container, so
    // moving the container keeps the model's orientation and size.
    modelNode.rotation = rotation
    modelNode.scale = Float3(scale)

    val containerNode = ModelContainerNode(this)
    containerNode.position = position
    containerNode.addChildNode(modelNode)

    if (parentNode != null) {
        parentNode.addChildNode(containerNode)
    } else {
        addChildNode(containerNode)
    }
    return containerNode
}

fun SceneView.drawBox(
    box: com.google.android.filament.Box,
    parentNode: Node?,
) {

    var corners = box.boxCorners

    var lines = arrayOf(
        Pair(corners[0], corners[1]), // Bottom Front
        Pair(corners[1], corners[2]), // Bottom Right
        Pair(corners[2], corners[3]), // Bottom Back
        Pair(corners[3], corners[0]), // Bottom Left
        Pair(corners[4], corners[5]), // Top Front
        Pair(corners[5], corners[6]), // Top Right
        Pair(corners[6], corners[7]), // Top Back
        Pair(corners[7], corners[4]), // Top Left
        Pair(corners[0], corners[4]), // Connecting Bottom Front Left to Top Front Left
        Pair(corners[1], corners[5]), // Connecting Bottom Front Right to Top Front Right
        Pair(corners[2], corners[6]), // Connecting Bottom Back Right to Top Back Right
        Pair(corners[3], corners[7])  // Connecting Bottom Back Left to Top Back Left
    )

    val stickThickness = 0.005f
    val color = Float4(1f, 0f, 0f, 1f)

    for (line in lines) {
        drawLine(
            line.first,
            line.second,
            stickThickness,
            color,
            parentNode
        )
    }
}

/**
 * Function to draw a line between two points using a thin box.
 * @param start Start point of the line
 * @param end End point of the line
 * @param thickness Thickness of the line
 * @param color Color of the line
 * @param parentNode Node to attach the line to, or null to add it to the scene
 */
fun SceneView.drawLine(
    start: Float3,
    end: Float3,
    thickness: Float,
    color: Float4,
    parentNode: Node?,
) {

    // the box is built this many times thicker and scaled back down on x and y
    val scaleRatio = 8f

    // Calculate the direction vector from start to end
    val direction = Float3(end.x - start.x, end.y - start.y, end.z - start.z)

    // Calculate the midpoint to position the box
    val sphereCenter = Float3(
        start.x + end.x,
        start.y + end.y,
        start.z + end.z
    ).let { Float3(it.x / 2.0f, it.y / 2.0f, it.z / 2.0f) }

    // Calculate the length of the box
    val length = sqrt(direction.x * direction.x + direction.y * direction.y + direction.z * direction.z)

    // Create a material with the specified color
    val mi = materialLoader.createColorInstance(color)

    // Calculate rotation to align the box with the direction
    val yaw = Math.atan2(direction.x.toDouble(), direction.z.toDouble()).toFloat() * 180f / Math.PI.toFloat()
    // Pitch is measured against the horizontal length in x and z; a direction of (0, 1, 1) gives
    // yaw 0 and pitch -45.
    val pitch = -Math.atan2(direction.y.toDouble(), Math.sqrt((direction.z * direction.z + direction.x * direction.x).toDouble()).toFloat().toDouble()).toFloat() * 180f / Math.PI.toFloat()

    // Roll stays 0 because the cross-section is square in x and y.
    val rotation = Float3(pitch, yaw, 0f)

    // Create the box node
    val modelNode = CubeNode(engine, Float3(thickness * scaleRatio / 2, thickness * scaleRatio / 2, length), materialInstance = mi).apply {
            // The x and y size passed is four times the thickness, and the 1/8 scale leaves half
            // of it, so 0.005 from drawBox shows as 0.0025.
            position = sphereCenter
            scale = Float3(1f / scaleRatio, 1f / scaleRatio, 1f) // Adjust scale for thickness
            this.rotation = rotation
        }

    // Add the box node to the parent node or scene
    if (parentNode != null) {
        parentNode.addChildNode(modelNode)
    } else {
        addChildNode(modelNode)
    }
}


/**
 * Adds the hole's 2D green image to the map as a ground overlay
 * stretched over the green's boundary.
 */
suspend fun ScoringContext.addGreen2DOverlay(googleMap: GoogleMap?, holeNumber: Int) : GroundOverlay? {
    if (this.hasGreen2D(holeNumber)) {
        val resourceName = this.getGreen2DResourceName(holeNumber)

        if( resourceName != null ) {

            // Each missing step returns null and adds no overlay; a null googleMap also yields
            // null.
            val uri = this.club2.getGreen2DImageUri(this.club2.getCourse(this.courseId), resourceName) ?: return null
            val authUri = Green3DManager.buildAuthorizedUrl(uri) ?: return null
            val bitmap = authUri.loadBitmap() ?: return null

            get2DGreenMeta()?.let {
                //full 2d image set to fit the whole green

                val green2dMeta = it.getGreenBoundary(resourceName)

                // LatLngBounds takes the southwest corner first, so boundary entry 0 must be
                // southwest and entry 1 northeast; a southwest latitude above the northeast one
                // makes it throw.
                green2dMeta?.let { bounds->
                    return googleMap?.addGroundOverlay(
                        GroundOverlayOptions()
                            .zIndex(-1f)
                            .image(BitmapDescriptorFactory.fromBitmap(bitmap))
                            .positionFromBounds(
                                LatLngBounds(
                                    bounds[0].geoPointToLatLng(),
                                    bounds[1].geoPointToLatLng()
                                )
                            )
                    )
                }
            }
        }
    }

    return null
}

/**
 * Raycast against the mesh's triangles and return the hit with the highest y, if any.
 */
fun raycastMesh(
    meshModel: MeshModel,
    rayFrom: Float3,
    rayTo: Float3
): Float3? {

    val primitive = meshModel.meshPrimitiveModels[0]

    primitive.attributes["POSITION"]?.let { positionAccessor ->

        var n : Float3? = null

        val positionData = positionAccessor.accessorData as AccessorFloatData
        val vertexCount = positionData.numElements
        positionData.numComponentsPerElement

        val indid = primitive.indices.accessorData
        // Three indices make one triangle; 10 indices give 3 triangles and the last index is
        // ignored.
        val triangleCount = indid.numElements / 3

        JkLog.logInfo("Green3DExt", "vertex count: $vertexCount, triangle count: $triangleCount")

        // These vectors are overwritten for every triangle; a hit is always a new vector, so
        // keeping it in n is not affected.
        val v0 = Float3()
        val v1 = Float3()
        val v2 = Float3()

        val triIds = IntArray(3)
        for (y in 0 until triangleCount) {

            // Only these two index data types are read; any other makes the whole raycast throw.
            when (indid) {
                is AccessorShortData -> {
                    triIds[0] = indid.getInt(3 * y + 0, 0);
                    triIds[1] = indid.getInt(3 * y + 1, 0);
                    triIds[2] = indid.getInt(3 * y + 2, 0);
                }

                is AccessorIntData -> {
                    triIds[0] = indid.get(3 * y + 0, 0);
                    triIds[1] = indid.get(3 * y + 1, 0);
                    triIds[2] = indid.get(3 * y + 2, 0);
                }

                else -> {
                    throw IllegalStateException("Unsupported index data type")
                }
            }

            v0[0] = positionData.get(triIds[0], 0)
            v0[1] = positionData.get(triIds[0], 2)
            // the mesh's z becomes y and its y becomes -z
            v0[2] = positionData.get(triIds[0], 1)*-1

            v1[0] = positionData.get(triIds[1], 0)
            v1[1] = positionData.get(triIds[1], 2)
            // the mesh's z becomes y and its y becomes -z
            v1[2] = positionData.get(triIds[1], 1)*-1

            v2[0] = positionData.get(triIds[2], 0)
            v2[1] = positionData.get(triIds[2], 2)
            // the mesh's z becomes y and its y becomes -z
            v2[2] = positionData.get(triIds[2], 1)*-1

            val hit = rayIntersection(rayFrom, rayTo, v0, v1, v2)
            if (hit != null) {
                JkLog.logInfo("Green3DExt", "rayIntersection: $hit, v0: $v0, v1: $v1, v2: $v2")

                // Since the mesh's z is mapped to y, y is the vertical axis here, and the highest
                // hit is the topmost surface the ray crosses.
                if (n == null || hit.y > n.y) {
                    n = hit
                }
            }
        }

        return n
    }

    return null
}

fun rayIntersection(
    rayFrom: Float3,
    rayTo: Float3,
    v0: Float3,
    v1: Float3,
    v2: Float3
): Float3? {

    // rayDir is left unnormalised, so t, computed below, is a fraction of the segment starting at
    // rayFrom.
    val rayDir = Float3(rayTo.x - rayFrom.x, rayTo.y - rayFrom.y, rayTo.z - rayFrom.z)

    val edge1 = Float3(v1.x - v0.x, v1.y - v0.y, v1.z - v0.z)
    val edge2 = Float3(v2.x - v0.x, v2.y - v0.y, v2.z - v0.z)
    val h = rayDir.cross(edge2)
    val a = edge1.dot(h)

    // If a is close to 0, the ray is parallel to the triangle plane
    if (Math.abs(a) < 1e-7f) return null

    // f is the inverse determinant, reused to scale u, v and t instead of dividing three times.
    val f = 1f / a
    val sub = Float3(rayFrom.x - v0.x, rayFrom.y - v0.y, rayFrom.z - v0.z)
    // u and v are barycentric weights of edge1 and edge2; a point lies inside only when both are
    // at least 0 and their sum is at most 1.
    val u = sub.dot(h) * f

    // The intersection point is outside the triangle
    if (u < 0f || u > 1f) return null

    val q = sub.cross(edge1)
    val v = rayDir.dot(q) * f

    // The intersection point is outside the triangle
    if (v < 0f || u + v > 1f) return null

    // compute the intersection point on the line
    val t = f * edge2.dot(q)
    // t counts whole lengths of rayTo minus rayFrom, so t equal to 1 lands on rayTo; only hits
    // behind rayFrom or on it are rejected here.
    if (t > 1e-7f) {
        val scaledRayDir = Float3(rayDir.x * t, rayDir.y * t, rayDir.z * t)
        return Float3(rayFrom.x + scaledRayDir.x, rayFrom.y + scaledRayDir.y, rayFrom.z + scaledRayDir.z) // Ray intersection
    }

    // No intersection found
    return null
}

// Component-wise product
fun Float3.scaled(scale: Float3): Float3 {
    return Float3(this.x * scale.x, this.y * scale.y, this.z * scale.z)
}

// Cross product
fun Float3.cross(other: Float3): Float3 {
    return Float3(
        this.y * other.z - this.z * other.y,
        this.z * other.x - this.x * other.z,
        this.x * other.y - this.y * other.x
    )
}

// Dot product
fun Float3.dot(other: Float3): Float {
    return this.x * other.x + this.y * other.y + this.z * other.z
}



/**
 * drawBox pairs these corners by index, so reordering them changes which edges get drawn.
 */
val Box.boxCorners: Array<Float3>
    get() {
        val min = Float3(
            this.center[0] - this.halfExtent[0],
            this.center[1] - this.halfExtent[1],
            this.center[2] - this.halfExtent[2]
        )

        val max = Float3(
            this.center[0] + this.halfExtent[0],
            this.center[1] + this.halfExtent[1],
            this.center[2] + this.halfExtent[2]
        )

        return arrayOf(
            Float3(min.x, min.y, min.z),  // 0: Bottom Front Left
            Float3(max.x, min.y, min.z),  // 1: Bottom Front Right
            Float3(max.x, min.y, max.z),  // 2: Bottom Back Right
            Float3(min.x, min.y, max.z),  // 3: Bottom Back Left
            Float3(min.x, max.y, min.z),  // 4: Top Front Left
            Float3(max.x, max.y, min.z),  // 5: Top Front Right
            Float3(max.x, max.y, max.z),  // 6: Top Back Right
            Float3(min.x, max.y, max.z)   // 7: Top Back Left
        )
    }


/**
 * Format a float3 for display.
 *
 * @return A formatted string of the vector's values, or "invalid float3" if the input is null.
 */
fun Float3?.formatFloat3(): String {
    return this?.let {
        "x: ${it[0]}, y: ${it[1]}, z: ${it[2]}"
    } ?: "invalid float3"
}

/**
 * Check if the position has changed beyond a threshold
 */
fun Float3?.isPositionChanged(position: Float3?): Boolean {
    // A null on either side counts as a change; otherwise any axis differing by more than 0.01
    // does.
    return this == null || position == null ||
            kotlin.math.abs(this[0] - position[0]) > 0.01f ||
            kotlin.math.abs(this[1] - position[1]) > 0.01f ||
            kotlin.math.abs(this[2] - position[2]) > 0.01f
}

/**
 * Only the first three elements are printed; a shorter array throws.
 */
fun FloatArray.formatFloatArray(): String =
    "${this[0]}, ${this[1]}, ${this[2]}"

/**
 * Get the heading angle in degrees from the rotation quaternion.
 * @receiver The quaternion representing the rotation of the object.
 * @return The heading angle in degrees.
 */
fun Quaternion.toHeadingDegrees(): Float {

    // Calculate the rotation angle in degrees
    val w = Math.toDegrees(acos(this.w).toDouble()).toFloat() * 2

    // No rotation
    return if( abs(w) < 1e-6 ) 0f
    else {
        // the sign follows whether the rotation axis points up or down
        val axis = Float3(this.x, this.y, this.z)
        // This is the angle between the axis and +y; below 90 degrees means the axis points up.
        val angleY = acos(this.y / sqrt(axis.x * axis.x + axis.y * axis.y + axis.z * axis.z))
        // For example, a 90 degree turn about (0, -1, 0) gives angleY of pi and a heading of -90.
        if( angleY < (PI/2.0f) )
            w
        else w * -1.0f
    }
}

fun Float.normalizeDegrees(): Float { // Reduce the angle
    var degrees = this // Negative angles are shifted by one turn, angles of 360 or more are wrapped

    // For example, -30 becomes 330 and 725 becomes 5.
    if (degrees < 0f) {
        degrees += 360f
    } else if (degrees >= 360f) {
        degrees %= 360f
    }

    return degrees
}

/** Draws the hole's 2D green heat map on the map (see addGreen2DOverlay); null when the hole has none. */
suspend fun drawGreenHeatMap(scoringContext: ScoringContext, googleMap: GoogleMap?, rawHoleIndex: Int): GroundOverlay? =
    scoringContext.addGreen2DOverlay(googleMap, rawHoleIndex)

/** Whether the hole has a 2D green heat map (see hasGreen2D). */
suspend fun hasGreenHeatMap(scoringContext: ScoringContext?, rawHoleIndex: Int): Boolean =
    scoringContext.hasGreen2D(rawHoleIndex)

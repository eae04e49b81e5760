package com.raldalin.i8birdies.scoring.green3d

import app.vector.Vector3

import io.github.sceneview.SceneView
import io.github.sceneview.node.k_2

/**
 * Node that turns horizontally towards the camera on every frame.
 */
class CameraFollowNode(private val sceneView: SceneView) : k_2(sceneView.engine) {
    override fun b0(frameTimeNanos: Long) {
        super.b0(frameTimeNanos)
        // Get the position difference between the camera and the node
        val cameraPosition = sceneView.cameraNode.K()
        val nodePosition = K()
        val diff = Vector3(
            cameraPosition.x - nodePosition.x,
            cameraPosition.y - nodePosition.y,
            cameraPosition.z - nodePosition.z
        )
        // Dropping height keeps the turn horizontal. With the camera straight above, the
        // difference becomes all zeros.
        diff.y = 0f
        Z(diff)
    }
}

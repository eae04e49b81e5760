package com.raldalin.i8birdies.scoring.green3d

import app.vector.Vector3

import io.github.sceneview.SceneView
import io.github.sceneview.node.Node

/**
 * Node that turns horizontally towards the camera on every frame.
 */
class CameraFollowNode(private val sceneView: SceneView) : Node(sceneView.engine) {
    override fun onFrame(frameTimeNanos: Long) {
        super.onFrame(frameTimeNanos)
        // Get the position difference between the camera and the node
        val cameraPosition = sceneView.cameraNode.worldPosition
        val nodePosition = worldPosition
        val diff = Vector3(
            cameraPosition.x - nodePosition.x,
            cameraPosition.y - nodePosition.y,
            cameraPosition.z - nodePosition.z
        )
        // Dropping height keeps the turn horizontal. With the camera straight above, the
        // difference becomes all zeros and the node keeps its rotation.
        diff.y = 0f
        if (diff.x == 0f && diff.z == 0f) return
        lookTowards(dev.romainguy.kotlin.math.Float3(diff.x, diff.y, diff.z))
    }
}

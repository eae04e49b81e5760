package com.raldalin.i8birdies.scoring.green3d

import io.github.sceneview.SceneView
import io.github.sceneview.node.Node

/**
 * An empty node of [sceneView]'s scene that only carries a position for the model nodes placed
 * under it.
 */
class ModelContainerNode(sceneView: SceneView) : Node(sceneView.engine)

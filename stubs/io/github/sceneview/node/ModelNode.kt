// Stand-in for SceneView's ModelNode (the 3-D renderer is not served): a node showing a loaded
// model. It keeps the model instance; nothing is drawn.
package io.github.sceneview.node

import io.github.sceneview.model.ModelInstance

open class ModelNode(val modelInstance: ModelInstance) : Node(modelInstance.engine)

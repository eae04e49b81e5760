// Stand-in for SceneView's CameraNode (the 3-D renderer is not served): the node the scene is seen
// from. It only keeps its place, like any Node.
package io.github.sceneview.node

import com.google.android.filament.Engine

open class CameraNode(engine: Engine) : Node(engine)

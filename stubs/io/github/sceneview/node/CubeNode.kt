// Stand-in for SceneView's CubeNode (the 3-D renderer is not served): a node showing a box of the
// given size around the given centre, in the given material. It keeps them; nothing is drawn.
package io.github.sceneview.node

import com.google.android.filament.Engine
import com.google.android.filament.MaterialInstance
import dev.romainguy.kotlin.math.Float3

open class CubeNode(
    engine: Engine,
    val size: Float3 = Float3(1f),
    val center: Float3 = Float3(0f),
    val materialInstance: MaterialInstance? = null,
) : Node(engine)

// Stand-in for SceneView's MaterialLoader (the 3-D renderer is not served): makes material
// instances. The colour is not kept, since nothing is drawn.
package io.github.sceneview.loaders

import com.google.android.filament.Engine
import com.google.android.filament.MaterialInstance
import dev.romainguy.kotlin.math.Float4

class MaterialLoader(val engine: Engine) {
    fun createColorInstance(color: Float4): MaterialInstance = MaterialInstance()
}

// Stand-in for SceneView's ModelLoader (the 3-D renderer is not served): makes model instances from
// asset files. No model is parsed, since nothing is drawn.
package io.github.sceneview.loaders

import com.google.android.filament.Engine
import io.github.sceneview.model.ModelInstance

class ModelLoader(val engine: Engine) {
    fun createModelInstance(assetFileLocation: String): ModelInstance =
        ModelInstance(engine, assetFileLocation)
}

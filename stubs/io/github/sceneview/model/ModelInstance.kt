// Stand-in for SceneView's ModelInstance (the 3-D renderer is not served): one instance of a model
// asset. Nothing is read from the asset; the instance only names it.
package io.github.sceneview.model

import com.google.android.filament.Engine

class ModelInstance(val engine: Engine, val assetFileLocation: String)

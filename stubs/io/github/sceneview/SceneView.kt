// Stand-in for SceneView's SceneView (the 3-D renderer is not served): an Android view holding a
// scene of nodes, a camera node and the loaders for models and materials. Nothing is drawn, so a
// frame is only needed when the scene changes: every node gets its onFrame call on the next frame
// after the view is attached to a window and after a node is added (not continuously, which would
// keep a host's main looper busy for ever).
package io.github.sceneview

import android.content.Context
import android.util.AttributeSet
import android.view.Choreographer
import android.view.SurfaceView
import com.google.android.filament.Engine
import com.google.android.filament.View
import io.github.sceneview.loaders.MaterialLoader
import io.github.sceneview.loaders.ModelLoader
import io.github.sceneview.node.CameraNode
import io.github.sceneview.node.Node

open class SceneView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : SurfaceView(context, attrs, defStyleAttr) {
    val engine: Engine = Engine.create()
    val view: View = engine.createView()
    val cameraNode: CameraNode = CameraNode(engine)
    val modelLoader: ModelLoader = ModelLoader(engine)
    val materialLoader: MaterialLoader = MaterialLoader(engine)

    private val nodes = mutableListOf<Node>()
    val childNodes: List<Node>
        get() = nodes.toList()

    private val frameCallback = object : Choreographer.FrameCallback {
        override fun doFrame(frameTimeNanos: Long) {
            cameraNode.dispatchFrame(frameTimeNanos)
            for (node in childNodes) node.dispatchFrame(frameTimeNanos)
        }
    }

    /** Adds a node at the top of the scene. */
    fun addChildNode(node: Node) {
        if (node !in nodes) nodes.add(node)
        if (isAttachedToWindow) {
            Choreographer.getInstance().removeFrameCallback(frameCallback)
            Choreographer.getInstance().postFrameCallback(frameCallback)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Choreographer.getInstance().postFrameCallback(frameCallback)
    }

    override fun onDetachedFromWindow() {
        Choreographer.getInstance().removeFrameCallback(frameCallback)
        super.onDetachedFromWindow()
    }
}

package app.scene

import io.github.sceneview.node.Node as k_2

class HitResult constructor(
    node: k_2? = null,
) : BaseHit() {
    private var backingNode = node
    /**
     * Reading node before it is set throws NullPointerException.
     */
    var node: k_2
        get() = backingNode!!
        set(value) {
            backingNode = value
        }
}

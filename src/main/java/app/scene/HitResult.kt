/*
 * Hit result whose node may start null; reading node before it is assigned throws.
 */
package app.scene

import io.github.sceneview.node.Node

class HitResult constructor(
    node: Node? = null,
) : BaseHit() {
    private var backingNode = node
    var node: Node
        get() = backingNode!!
        set(value) {
            backingNode = value
        }
}

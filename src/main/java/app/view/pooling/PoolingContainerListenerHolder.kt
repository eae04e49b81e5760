/*
 * Holds pooling container listeners and calls each one's onRelease, from last to first.
 */
package app.view.pooling

internal class PoolingContainerListenerHolder {
  private val listeners = ArrayList<PoolingContainerListener>()
  fun notifyRelease() {
    for (i in listeners.lastIndex downTo 0) {
      listeners[i].onRelease()
    }
  }
}

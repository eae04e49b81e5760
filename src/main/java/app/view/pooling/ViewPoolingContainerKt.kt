package app.view.pooling

import android.view.View
import android.view.ViewGroup
import androidx.core.view.j0_2
import androidx.core.view.k0_2

/** Notifies the pooling container listeners of the views in this view's hierarchy. */
fun View.releaseDescendants() {
  k0_2.a(this).forEach { child -> child.getListenerHolder().notifyRelease() }
}

/** Notifies the pooling container listeners of the views under this group. */
fun ViewGroup.releaseChildren() {
  j0_2.a(this).forEach { child -> child.getListenerHolder().notifyRelease() }
}

private val listenerHolderTagKey = PoolingContainerTags.listenerHolder
/**
 * Created on first use and stored as a tag, so later calls on the same view get the same holder.
 */
private fun View.getListenerHolder(): PoolingContainerListenerHolder {
  // A tag of any other type under this key makes the cast throw.
  val currentHolder = getTag(listenerHolderTagKey) as PoolingContainerListenerHolder?
  return if (currentHolder != null) {
    currentHolder
  } else {
    PoolingContainerListenerHolder().also { setTag(listenerHolderTagKey, it) }
  }
}

/**
 * Reads true only when the stored tag equals true; an unset tag reads as false.
 */
private val isPoolingContainerTagKey = PoolingContainerTags.isPoolingContainer
@get:JvmSynthetic
var View.isPoolingContainer: Boolean
  get() = getTag(isPoolingContainerTagKey) == true
  set(value) {
    setTag(isPoolingContainerTagKey, value)
  }

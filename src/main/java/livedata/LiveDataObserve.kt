/*
 * Adds a LifecycleOwner extension that observes LiveData and passes each value to a callback.
 */
package livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

fun <T> LifecycleOwner.observeNonNull(
  data: LiveData<T>,
  onObserve: (T) -> Unit
) {
  data.observe(this, { onObserve(it) })
}

/*
 * Drops a set or post whose value equals the current value.
 */
package livedata

import androidx.lifecycle.MutableLiveData

/**
 * A LiveData class that has `distinctUntilChanged()` applied by default.
 */
class DistinctLiveData<T> : MutableLiveData<T?>() {
  @Volatile
  private var initialized = false

  override fun setValue(value: T?) {
    // The first call always goes through, even with null, so observers receive an initial value.
    if (!initialized) {
      initialized = true
    } else if (value == getValue()) {
      return
    }
    super.setValue(value)
  }

  override fun postValue(value: T?) {
    if (!initialized) {
      initialized = true
    } else if (value == getValue()) {
      return
    }
    super.postValue(value)
  }
}

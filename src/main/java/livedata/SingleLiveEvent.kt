package livedata

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.selvoza.framework.util.JkLog
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A LiveData class that group livedata `observe()` & `setValue()` together,
 * minimizing the chance of misuses. It takes care of 2 requirements:
 *
 * 1. When multiple observers are registered, only one will be notified of changes.
 * 2. The observer callback is only invoked when live data is changed with `setValue()` after the observe call happens.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {
  companion object {
    private const val TAG = "SingleLiveEvent"
  }

  /**
   * Set by setValue and cleared by the first observer wrapper that sees it, which is what limits
   * delivery to one observer.
   */
  private val pending = AtomicBoolean(false)

  @MainThread
  override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
    // Only a warning: extra observers are still registered but race for the same pending flag.
    if (hasActiveObservers()) {
      JkLog.logWarn(TAG, "Multiple observers registered but only one will be notified of changes.")
    }

    // Only forward a value that was set after the last delivery
    super.observe(owner, { t ->
      if (pending.compareAndSet(true, false)) {
        observer.onChanged(t)
      }
    })
  }

  @MainThread
  override fun setValue(t: T?) {
    // Must be set before super.setValue, which dispatches to observers synchronously on the main
    // thread.
    pending.set(true)
    super.setValue(t)
  }
}

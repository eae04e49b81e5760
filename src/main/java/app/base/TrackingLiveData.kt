/*
 * Keeps a record of every owner and observer passed to observe, so they can all be detached before
 * a quiet update and registered again later. setValueQuietly empties the live observers, and the
 * next setValue that finds no active observer restores them from the record.
 */
package app.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class TrackingLiveData<T> : MutableLiveData<T>() {

    private val pairs = mutableListOf<Pair<LifecycleOwner, Observer<in T>>>()

    // Detaches the observers of every tracked owner; the pairs stay recorded.
    private fun reattachOwners() {
        pairs.forEach { (owner, _) ->
            removeObservers(owner)
        }
    }

    // Registers every recorded observer again with its owner.
    private fun reobserveAll() {
        pairs.forEach { (owner, observer) ->
            super.observe(owner, observer)
        }
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        pairs.add(owner to observer)
        super.observe(owner, observer)
    }

    override fun removeObserver(observer: Observer<in T>) {
        // A pair is forgotten only once its owner is DESTROYED; otherwise it stays recorded, and
        // reobserveAll will register it again.
        pairs.removeAll { (owner, obs) ->
            obs == observer && owner.lifecycle.currentState == Lifecycle.State.DESTROYED
        }
        super.removeObserver(observer)
    }

    override fun setValue(value: T?) {
        super.setValue(value)
        if (!hasActiveObservers()) {
            reobserveAll()
        }
    }

    fun setValueQuietly(value: T?) {
        reattachOwners()
        super.setValue(value)
        println("Not notifying value $value")
    }
}

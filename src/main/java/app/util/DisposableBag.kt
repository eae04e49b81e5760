package app.util

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** The subscriptions of a screen or view model, dropped together when it ends. */
class DisposableBag {

    private val disposables = CompositeDisposable()

    fun add(disposable: Disposable) {
        disposables.add(disposable)
    }

    /** Disposes what the bag holds; the bag stays usable. */
    fun clear() = disposables.clear()

    /** Disposes what the bag holds and anything added later. */
    fun dispose() = disposables.dispose()
}

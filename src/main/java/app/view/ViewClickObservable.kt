/*
 * Turns a View's clicks into an RxJava Observable: subscribing on the main thread installs a click
 * listener that emits the view, and cancellation removes it. Each subscribe replaces the view's
 * previous click listener.
 */
package app.view

import android.os.Looper
import android.view.View
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class ViewClickObservable(private val view: View) : ObservableOnSubscribe<View> {

    private fun emitClick(
        emitter: ObservableEmitter<View>,
        view: View?
    ) {
        if (!emitter.isDisposed) {
            // Emits the view held by this observable rather than the listener's argument.
            emitter.onNext(this@ViewClickObservable.view)
        }
    }

    override fun subscribe(e: ObservableEmitter<View>) {
        check(Looper.getMainLooper() == Looper.myLooper()) {
            "Must be called from the main thread. Was: ${Thread.currentThread()}"
        }

        view.setOnClickListener { clickedView ->
            emitClick(e, clickedView)
        }
        e.setCancellable { view.setOnClickListener(null) }
    }
}

/*
 * Launches requests for a result from a headless fragment and routes each result to a subject
 * stored by request code. Subscribing registers the subject and launches, and onActivityResult
 * removes it, emits one ActivityResultInfo and completes.
 */
package activityresult

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

internal class ActivityResultFragment : Fragment() {

    private val pendingResults = HashMap<Int, PublishSubject<ActivityResultInfo>>()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        pendingResults.remove(requestCode)?.let { subject ->
            subject.onNext(ActivityResultInfo(requestCode, resultCode, data))
            subject.onComplete()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
    }

    fun launchForResult(launch: (Fragment, Int) -> Unit, requestCode: Int): Observable<ActivityResultInfo> {
        val subject = PublishSubject.create<ActivityResultInfo>()
        return subject.doOnSubscribe {
            // Storing the subject before launching means it is registered before any result can
            // arrive.
            pendingResults[requestCode] = subject
            // When detached, the subject stays registered but nothing is launched, so no value
            // arrives.
            if (isAdded && activity != null) {
                launch(this@ActivityResultFragment, requestCode)
            }
        }
    }
}

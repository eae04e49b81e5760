package activityresult

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable

class ActivityResultHelper(activity: FragmentActivity) {

    // Helper fragment that holds subjects by request code
    private val helperLazy: Lazy<ActivityResultFragment?> = lazy { getOrCreateHelper(activity) }

    private fun findHelperFragment(activity: FragmentActivity): ActivityResultFragment? {
        return activity.supportFragmentManager.findFragmentByTag(OnActivityResultHelper)
            as? ActivityResultFragment
    }

    private fun getHelper(): ActivityResultFragment? = helperLazy.value

    /**
     * Returns null for a finishing or destroyed activity; otherwise it reuses the fragment found
     * by tag, so helpers on one activity share it.
     */
    private fun getOrCreateHelper(activity: FragmentActivity): ActivityResultFragment? {
        if (activity.isFinishing || activity.isDestroyed) return null

        val fragmentManager = activity.supportFragmentManager
        var fragment: ActivityResultFragment? = findHelperFragment(activity)
        if (null == fragment) {
            fragment = ActivityResultFragment()
            fragmentManager
                .beginTransaction()
                .add(fragment, OnActivityResultHelper)
                .commitNow()
        }
        return fragment
    }

    fun startForResult(
        launch: (Fragment, Int) -> Unit,
        requestCode: Int
    ): Observable<ActivityResultInfo> {
        // Without a helper fragment nothing is launched; Observable.just is used with resultCode 0 and null
        // data instead.
        val helper: ActivityResultFragment? = getHelper()
        val subject = helper?.launchForResult(launch, requestCode)

        return subject
            ?: Observable.just(ActivityResultInfo(requestCode, 0, null))
    }

    /**
     * Starts the activity of the intent built from the helper fragment's context; the result
     * arrives on the request's observable.
     */
    fun startForResult(createIntent: (Context) -> Intent, requestCode: Int): PendingResult =
        PendingResult(startForResult({ fragment, code ->
            fragment.startActivityForResult(createIntent(fragment.requireContext()), code)
        }, requestCode))

    /** A started request; its result is read through asObservable. */
    class PendingResult(private val result: Observable<ActivityResultInfo>) {
        fun asObservable(): Observable<ActivityResultInfo> = result
    }

    companion object {
        /**
         * Tag used to find an existing helper fragment before a new one is added.
         */
        private const val OnActivityResultHelper = "OnActivityResultHelper"
    }
}

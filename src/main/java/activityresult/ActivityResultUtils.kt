/*
 * Sets an OK result carrying the given extras on an activity, then finishes it after a short
 * delay.
 */
package activityresult

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.util.ThreadUtils
import java.io.Serializable

object ActivityResultUtils {

    fun setResultAndFinish(activity: FragmentActivity, bundle: Bundle = Bundle()) {
        val resultIntent = Intent()
        resultIntent.putExtras(bundle)
        activity.setResult(Activity.RESULT_OK, resultIntent)
        // The result is set before this post, so it is already in place when finish runs 200 ms
        // later.
        ThreadUtils.postDelayed(Runnable { finishActivity(activity) }, 200)
    }

    fun setResultValueAndFinish(activity: FragmentActivity, name: String, value: Serializable?) {
        val bundle = Bundle()
        bundle.putSerializable(name, value)
        setResultAndFinish(activity, bundle)
    }

    private fun finishActivity(activity: FragmentActivity) {
        activity.finish()
    }
}

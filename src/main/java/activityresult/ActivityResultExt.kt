package activityresult

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import java.io.Serializable

// The result helpers of ActivityResultUtils, as extensions and top-level calls: the result is
// RESULT_OK with the bundle as extras, then the activity finishes.

fun FragmentActivity.setResultAndFinish(bundle: Bundle = Bundle()) = ActivityResultUtils.setResultAndFinish(this, bundle)

@JvmName("setResultAndFinishOf")
fun setResultAndFinish(activity: FragmentActivity, bundle: Bundle = Bundle()) =
    ActivityResultUtils.setResultAndFinish(activity, bundle)

fun FragmentActivity.setResultValueAndFinish(name: String, value: Serializable?) =
    ActivityResultUtils.setResultValueAndFinish(this, name, value)

@JvmName("setResultValueAndFinishOf")
fun setResultValueAndFinish(activity: FragmentActivity?, name: String, value: Serializable?) {
    activity?.let { ActivityResultUtils.setResultValueAndFinish(it, name, value) }
}

fun FragmentActivity.finishWithResultOk() = ActivityResultUtils.setResultAndFinish(this)

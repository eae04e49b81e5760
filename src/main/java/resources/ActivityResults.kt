package resources

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.resources.startActivityForResultAnimated
import com.raldalin.i8birdies.activity.BaseActivity

/** Starts [nextActivity]; [callback] gets its result. */
fun BaseActivity.startActivityForResult(nextActivity: Class<out Activity>, callback: (ActivityResult) -> Unit) =
    startActivityForResultAnimated(nextActivity, callback = ActivityResultCallback { callback(it) })

/*
 * Checks whether both location permissions are held and, if not, asks for them by starting
 * PermissionActivity for a result, then routes the outcome to a granted or denied callback.
 * requestLocationPermission runs checkLocationPermission first, and only its denied branch leads
 * to launchPermissionRequest. That function goes through ActivityResultHelper with request code
 * 2000 and observes the result on the main thread. A stream error is logged and handled as a
 * denial.
 */
package activityresult

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.selvoza.framework.util.JkLog
import io.reactivex.android.schedulers.AndroidSchedulers
import com.raldalin.i8birdies.ext.PermissionActivity

fun FragmentActivity.checkLocationPermission(
    grantedCallback: () -> Unit,
    deniedCallback: (Array<String>) -> Unit
) {
    val permissions = arrayOf(
        "android.permission.ACCESS_COARSE_LOCATION",
        "android.permission.ACCESS_FINE_LOCATION"
    )
    // Both permissions must be granted. If either is missing, the whole array goes to
    // deniedCallback.
    if (permissions.arePermissionsGranted(this)) {
        grantedCallback.invoke()
    } else {
        deniedCallback.invoke(permissions)
    }
}


fun String.isPermissionGranted(context: Context): Boolean {
    return ContextCompat.checkSelfPermission(context, this) == PackageManager.PERMISSION_GRANTED
}

/**
 * Stops at the first permission that is not granted. An empty array returns true, because the loop
 * finds nothing missing.
 */
fun Array<String>.arePermissionsGranted(context: Context): Boolean {
    forEach {
        if (ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED) return false
    }
    return true
}

fun FragmentActivity.requestLocationPermission(grantedCallback: () -> Unit, deniedCallback: () -> Unit) {
    // If the permissions are already granted, grantedCallback runs at once and no activity is
    // started.
    checkLocationPermission(
        grantedCallback = grantedCallback,
        deniedCallback = { permissions ->
            launchPermissionRequest(this, grantedCallback, deniedCallback, permissions)
        }
    )
}

private fun launchPermissionRequest(
    activity: FragmentActivity,
    grantedCallback: () -> Unit,
    deniedCallback: () -> Unit,
    permissions: Array<String>
) {
    ActivityResultHelper(activity).startForResult(
        { fragment: Fragment, requestCode: Int ->
            Intent(fragment.context, PermissionActivity::class.java).apply {
                // The requested permissions are handed to PermissionActivity as an ArrayList extra
                // under "extra_permission_list".
                putStringArrayListExtra(
                    "extra_permission_list",
                    permissions.toCollection(ArrayList())
                )
            }.also {
                fragment.startActivityForResult(
                    it,
                    requestCode
                )
            }
        }, requestCode = 2000
    )
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // Only RESULT_OK counts as granted; any other result code, including a cancel,
                    // goes to deniedCallback.
                    grantedCallback.invoke()
                } else {
                    deniedCallback.invoke()
                }
            },
            { throwable ->
                JkLog.logErrorWithThrowable(
                    "PermissionActivity",
                    "launchRecordPermission fail",
                    throwable
                )
                // An error in the result stream ends in deniedCallback as well, so callers see a
                // failure the same way as a refusal.
                deniedCallback.invoke()
            })

}

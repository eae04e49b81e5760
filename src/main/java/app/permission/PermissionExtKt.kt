/*
 * Android extensions for checking media-read and storage-write permissions, requesting permissions
 * at runtime, and opening this app's settings page. checkReadMediaPermission tests the newer grant
 * models before the older one and returns the status of the first match. saveMedia runs its action
 * at once if write access is already held. Otherwise it calls requestPermissions, which adds a
 * headless ActivityResultFragment to the caller's fragment manager, and the action runs only if
 * the result reports the permission granted. The JvmName sets the Java class name to
 * PermissionExtKt.
 */
@file:JvmName("PermissionExtKt")

package app.permission

import android.app.Activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.core.content.ContextCompat
import androidx.fragment.app.commit
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import app.lifecycle.ActivityResultFragment
import com.selvoza.framework.activity.EventActivity
import com.selvoza.framework.activity.EventFragment
import com.selvoza.framework.util.JkLog
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.util.permission.ReadMediaPermissionStatus

private val TAG = "PermissionExt"

/**
 * Check permissions on different Android SDK levels
 */
fun Context.checkReadMediaPermission(): ReadMediaPermissionStatus {
    JkLog.logInfo(TAG, "checkReadMediaPermission")
    // Full access on Android 13 (API level 33) or higher
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
        (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED)
    ) {
        //full access
        JkLog.logInfo(TAG, "Full access on Android 13 (API level 33) or higher")
        return ReadMediaPermissionStatus.FULL
    }
    // Partial access on Android 14 (API level 34) or higher
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
        ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED
    ) {
        JkLog.logInfo(TAG, "Partial access on Android 14 (API level 34) or higher")
        // Reached only when neither READ_MEDIA_IMAGES nor READ_MEDIA_VIDEO is granted, so holding
        // full and selected access together still yields FULL.
        return ReadMediaPermissionStatus.PARTIAL
    }
    // Full access up to Android 12 (API level 32)
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
        JkLog.logInfo(TAG, "Full access up to Android 12 (API level 32)")
        // This check has no SDK gate, so on any API level a granted READ_EXTERNAL_STORAGE returns
        // FULL.
        return ReadMediaPermissionStatus.FULL
    }

    JkLog.logInfo(TAG, "Access denied")
    // Example: on API 34 with only READ_MEDIA_VISUAL_USER_SELECTED granted, the first check fails
    // and the second returns PARTIAL. With nothing granted, every check fails and this line is
    // reached.
    return ReadMediaPermissionStatus.DENY
}

/**
 * Check permissions on different Android SDK levels
 */
fun Context.hasWriteStoragePermission(): Boolean {
    // Returns true without any check from API 29 up, so callers such as saveMedia never request
    // WRITE_EXTERNAL_STORAGE there.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        //u are fine on Android 10 or above no need to check write storage.
        true
    } else {
        ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }
}

fun ActivityResultCaller.requestPermissions(
    permissions: Array<String>,
    callback: ActivityResultCallback<Map<String, Boolean>>
) {
    JkLog.logInfo(TAG, "requestPermissions: ${permissions.joinToString()}")
    // Only EventActivity and EventFragment are matched; any other caller gets no request, and
    // callback is never invoked.
    when (this) {
        is EventActivity -> {
            // The fragment receives the permissions, the multiple-permission contract and the
            // callback, and is added by tag without a container.
            val frag = ActivityResultFragment(permissions, RequestMultiplePermissions(), callback)
            supportFragmentManager.commit {
                add(frag, "LaunchRequestPermissionFragment")
            }
        }
        is EventFragment -> {
            // Uses childFragmentManager so the helper fragment is nested under the calling
            // fragment.
            val frag = ActivityResultFragment(permissions, RequestMultiplePermissions(), callback)
            childFragmentManager.commit {
                add(frag, "LaunchRequestPermissionFragment")
            }
        }
    }
}

/**
 * Save Media
 */
fun BaseActivity.saveMedia(action: ()-> Unit) {
    JkLog.logInfo(TAG, "saveMediaAction")
    // Example: on API 29 or above this is true and action runs at once. On API 28 without the
    // grant, a request is made instead.
    if (hasWriteStoragePermission()) {
        JkLog.logInfo(TAG, "saveMedia since permission granted")
        action()
    } else {
        JkLog.logInfo(TAG, "request permission to saveMedia")
        // action::onPermissionResult binds the lambda as receiver, and SAM conversion turns that
        // reference into the ActivityResultCallback.
        requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), action::onPermissionResult)
    }
}

private fun (() -> Unit).onPermissionResult(result: Map<String, Boolean>) {
    // A missing key gives null, which is not true, so both a denial and an absent entry skip the
    // action silently.
    if (result[Manifest.permission.WRITE_EXTERNAL_STORAGE] == true) {
        //permission granted now save media
        JkLog.logInfo(TAG, "saveMedia after permission granted")
        invoke()
    }
}

fun Context.openAppSettings() {
    /* Open application settings page where user can control manually application permissions  */
    val intent = Intent()
    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
    // The package URI tells the settings screen which app's details page to open.
    val uri = Uri.fromParts("package", packageName, null)
    intent.data = uri
    // resolveActivity returns null when no activity handles the intent, and the call is skipped in
    // that case, since starting it would throw ActivityNotFoundException.
    if (intent.resolveActivity(packageManager) != null) {
        startActivity(intent)
    }
}

/**
 * A distinct JVM name is needed because the extension above also compiles to a static
 * openAppSettings(Context), which would clash with this function.
 */
@JvmName("openAppSettingsOf")
fun openAppSettings(context: Context) = context.openAppSettings()

/** The app's settings page, where a permanently denied permission can still be granted. */
fun openPermissionSettings(activity: Activity) = activity.openAppSettings()

package com.raldalin.i8birdies.ext

import android.Manifest
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.util.permission.PermissionUtils

/** The location permission request of the course screens. */
object PermissionExtensions {

    /** Asks for the location permission; [onGranted] runs once it is given, [onDenied] when refused. */
    @JvmStatic
    fun requestPermission(activity: BaseActivity, onGranted: () -> Unit, onDenied: () -> Unit) {
        PermissionUtils.requestPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) { granted ->
            if (granted == true) onGranted() else onDenied()
        }
    }
}

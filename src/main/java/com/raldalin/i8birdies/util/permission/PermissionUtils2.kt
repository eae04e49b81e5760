package com.raldalin.i8birdies.util.permission

import android.Manifest
import com.raldalin.i8birdies.activity.BaseActivity

/** The follow-up of a refused location permission. */
object PermissionUtils2 {

    /**
     * Asks once more; a user who refused before is taken to the app's settings by
     * [PermissionUtils.requestPermission]. Nothing follows this second answer.
     */
    @JvmStatic
    fun requestAgain(activity: BaseActivity) {
        PermissionUtils.requestPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION, null)
    }
}

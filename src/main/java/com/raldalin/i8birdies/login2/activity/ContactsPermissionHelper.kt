package com.raldalin.i8birdies.login2.activity

import android.Manifest
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.util.permission.PermissionUtils

/**
 * Asks for the contacts permission on behalf of the onboarding and home screens.
 */
object ContactsPermissionHelper {

    /**
     * Runs [onGranted] when the contacts permission is (or becomes) granted and [onDenied] when it
     * is refused. A permission refused before sends the user to the app settings, as
     * PermissionUtils.requestPermission does. [fromOnboarding] says whether the onboarding flow
     * asks; neither flow is treated differently here.
     */
    @JvmStatic
    fun requestContactsPermission(
        activity: BaseActivity,
        fromOnboarding: Boolean,
        onGranted: (() -> Unit)?,
        onDenied: (() -> Unit)?
    ) {
        PermissionUtils.requestPermission(activity, Manifest.permission.READ_CONTACTS) { granted ->
            if (granted == true) {
                onGranted?.invoke()
            } else {
                onDenied?.invoke()
            }
        }
    }
}

/*
 * On true, requests the permission through PermissionExtensions with a PermissionGrantedAction
 * built from the callback and a PermissionRetryAction for the activity; false does nothing.
 */
package com.raldalin.i8birdies.course2

import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.ext.PermissionExtensions

/**
 * Requests the permission when invoked with true; does nothing otherwise.
 */
internal class PermissionResultHandler(private val context: BaseActivity, private val grantedCallback: () -> Unit) : (Boolean) -> Unit {
  override fun invoke(granted: Boolean) {
    if (granted) {
      PermissionExtensions.requestPermission(context, PermissionGrantedAction(grantedCallback), PermissionRetryAction(context))
    }
  }
}

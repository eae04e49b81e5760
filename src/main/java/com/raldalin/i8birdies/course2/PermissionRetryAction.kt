package com.raldalin.i8birdies.course2

import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.util.permission.PermissionUtils2

/**
 * The second callback of the permission request; hands the activity back to the permission helper.
 */
internal class PermissionRetryAction(private val context: BaseActivity) : () -> Unit {
  override fun invoke() {
    // Passed as the second callback to requestPermission; the same activity is handed back for
    // another request.
    PermissionUtils2.requestAgain(context)
  }
}

package com.raldalin.i8birdies.course2

import app.util.ViewUtils
import com.raldalin.i8birdies.location.LocationService

/**
 * The action run once the permission is granted: notifies the location service, then runs the
 * granted callback after a short delay.
 */
internal class PermissionGrantedAction(private val grantedCallback: () -> Unit) : () -> Unit {
  override fun invoke() {
    // The service is notified before the callback is scheduled, so the callback always runs after
    // it.
    LocationService.onPermissionGranted()
    ViewUtils.postDelayed(300, GrantedCallbackThunk(grantedCallback))
  }
}

/*
 * Runs the given action when a map camera animation finishes; cancellation is ignored.
 */
package com.raldalin.i8birdies.digitalcaddy.gps

import com.google.android.gms.maps.GoogleMap

class ConfirmCallback(private val action: () -> Unit) : GoogleMap.CancelableCallback {

    override fun onFinish() {
        action()
    }

    override fun onCancel() {}
}

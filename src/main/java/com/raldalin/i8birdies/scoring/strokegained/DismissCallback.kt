package com.raldalin.i8birdies.scoring.strokegained

import com.google.android.gms.maps.GoogleMap

class DismissCallback(private val callback: () -> Unit) :
    GoogleMap.CancelableCallback {
    /**
     * Both finishing and cancellation invoke the same callback.
     */
    override fun onFinish() {
        callback()
    }

    override fun onCancel() {
        callback()
    }
}

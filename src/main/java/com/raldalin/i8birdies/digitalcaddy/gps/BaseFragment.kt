package com.raldalin.i8birdies.digitalcaddy.gps

import android.view.MotionEvent
import com.google.android.gms.maps.model.CameraPosition

/** Map callbacks of the views laid over the scoring map: camera moves and touches on the map. */
interface BaseFragment {
    fun onCameraPositionChanged(cameraPosition: CameraPosition)

    fun onMapTouchEvent(e: MotionEvent)
}

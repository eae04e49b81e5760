/*
 * Callback interface that receives the map's CameraPosition whenever an implementer is notified of
 * a camera move.
 */
package com.raldalin.i8birdies.digitalcaddy.gps

import com.google.android.gms.maps.model.CameraPosition

interface CameraMoveListener {
    fun onCameraMove(cameraPosition: CameraPosition)
}

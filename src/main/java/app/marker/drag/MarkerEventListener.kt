package app.marker.drag

import com.google.android.gms.maps.model.Marker

/**
 * Every callback has an empty default, so implementers override only the events they handle.
 */
interface MarkerEventListener {
    /**
     * 拖拽开始回调
     * @param marker 被拖拽的标记
     */
    fun onMarkerDragStart(marker: Marker) {}

    /**
     * 拖拽中回调
     * @param marker 正在被拖拽的标记
     */
    fun onMarkerDrag(marker: Marker) {}

    /**
     * 拖拽结束回调
     * @param marker 拖拽的标记
     */
    fun onMarkerDragEnd(marker: Marker) {}

    /**
     * 标记点击回调
     * @param marker 点击的标记
     */
    fun onMarkerTap(marker: Marker) {}
}

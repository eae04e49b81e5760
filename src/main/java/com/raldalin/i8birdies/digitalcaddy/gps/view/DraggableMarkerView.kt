/*
 * Keeps a fixed 52 dp overlay, a marker icon with a close button at its top right, over a Google
 * Map marker, and lets the user drag it to move that marker. attachToMap must run after the parent
 * has given the view margin layout params. It stores the map and marker, places the view from the
 * marker's screen point and only then installs the touch listener. During a drag, each move turns
 * the view's new centre back into a LatLng and moves the view and the marker together. It reports
 * press, move, click and release to the mask touch listener.
 */
package com.raldalin.i8birdies.digitalcaddy.gps.view

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.android.gms.maps.model.LatLng
import com.raldalin.i8birdies.MyApplication
import app.view.dpToPxInt
import app.elevation.LatLngGeoUtils
import app.resources.ResourceIds
import app.resources.setOnClick
import screen.ScreenMetrics
import com.raldalin.i8birdies.digitalcaddy.gps.view.ShotMaskView as MaskView

@SuppressLint("ViewConstructor")
/***
 * view placed over the map; while its marker is draggable it can be dragged to move the marker
 */
class DraggableMarkerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var draggable = true
    private var marginParams: ViewGroup.MarginLayoutParams? = null
    /**
     * Side of the square the view is measured to, in pixels; onMeasure and every position
     * calculation use it, so the icon's centre lines up with the marker.
     */
    private val size = 52.dpToPxInt()
    private var googleMap: GoogleMap? = null
    private var marker: Marker? = null
    private var draggedLatLng: LatLng? = null
    private var dragThreshold = 0.0

    /**
     * Invoked when the close button is tapped; nothing happens while it is null.
     */
    var closeCallback: (() -> Unit)? = null

    private var onMaskTouchListener: MaskView.OnMaskTouchListener? = null

    init {
        // The marker icon is inset 10 dp from the top and right, so the close button added next
        // overlaps its top-right corner.
        FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            val hMargin = 10.dpToPxInt()
            setMargins(0, hMargin, hMargin, 0)
            addView(ImageView(context).also {
                it.setImageResource(ResourceIds.markerIcon)
            }, this)
        }

        // close button
        FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            gravity = Gravity.RIGHT
            addView(ImageView(context).also {
                it.setOnClick { view -> onCloseClicked(view) }
                it.setImageResource(ResourceIds.closeIcon)
            }, this)
        }
    }

    private fun onCloseClicked(view: View) {
        closeCallback?.invoke()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Both dimensions are forced to exactly size, whatever the parent asks, so the size / 2
        // offsets used for positioning stay correct.
        val spec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
        super.onMeasure(spec, spec)
    }

    fun setDraggable(draggable: Boolean) {
        this.draggable = draggable
    }

    fun setOnMaskTouchListener(onMaskTouchListener: MaskView.OnMaskTouchListener?) {
        this.onMaskTouchListener = onMaskTouchListener
    }

    fun attachToMap(googleMap: GoogleMap, marker: Marker) {
        this.googleMap = googleMap
        this.marker = marker
        // Throws a ClassCastException unless the parent has already given this view margin layout
        // params.
        marginParams = layoutParams as ViewGroup.MarginLayoutParams
        val point = googleMap.projection.toScreenLocation(marker.position)
        // Centres the view horizontally on the marker and raises it 10 dp; with size 104 px and 10
        // dp as 20 px, a marker at (300, 500) gives left 248 and top 428.
        marginParams?.setMargins(point.x - size / 2, point.y - size / 2 - 10.dpToPxInt(), 0, 0)
        this.layoutParams = marginParams
        setOnTouchListener(touchListener)
    }

    /**
     * Read on the first move; a finger must travel more than this paging slop before a press
     * becomes a drag.
     */
    private val touchSlop by lazy {
        ViewConfiguration.get(MyApplication.getInstance()).scaledPagingTouchSlop
    }

    @SuppressLint("ClickableViewAccessibility")
    private val touchListener = object : View.OnTouchListener {

        private var downX: Int = 0
        private var downY: Int = 0
        private var startLeftMargin: Int = 0
        private var startTopMargin: Int = 0
        private var dragging = false

        private val point = Point()
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            // Returning false lets the event pass on while dragging is off or the marker is
            // hidden; the !! calls hold because only attachToMap installs this listener.
            if (!draggable || !marker!!.isVisible) return false

            when (event.action) {
                // Every move is measured from this raw down point and these starting margins, not
                // from the previous move.
                MotionEvent.ACTION_DOWN -> {
                    downX = event.rawX.toInt()
                    downY = event.rawY.toInt()
                    startLeftMargin = marginParams?.leftMargin ?: 0
                    startTopMargin = marginParams?.topMargin ?: 0
                    dragging = false
                }
                MotionEvent.ACTION_MOVE -> {
                    val deltaX = event.rawX.toInt() - downX
                    val deltaY = event.rawY.toInt() - downY
                    // A drag starts once either axis exceeds the slop; onMarkerPressed fires once
                    // per gesture, because dragging stays true until the next down.
                    if (!dragging && (Math.abs(deltaX) > touchSlop || Math.abs(deltaY) > touchSlop)) {
                        dragging = true
                        onMaskTouchListener?.onMarkerPressed(marker)
                    }
                    if (dragging) {
                        val targetTop = startTopMargin + deltaY + ScreenMetrics.verticalOffset()
                        val targetLeft = startLeftMargin + deltaX
                        // Reverses the placement in attachToMap, adding back size / 2 and 10 dp,
                        // so the marker goes where attachToMap would have placed this view.
                        point.set(
                            targetLeft + size / 2, targetTop + size / 2 + 10.dpToPxInt()
                        )

                        val latLng = googleMap!!.projection.fromScreenLocation(point)
                        if (draggedLatLng == null || LatLngGeoUtils.distanceBetween(
                                latLng, draggedLatLng!!
                            ) < dragThreshold
                        ) {
                            marginParams?.leftMargin = targetLeft
                            marginParams?.topMargin = targetTop
                            layoutParams = marginParams
                            marker!!.position = latLng
                            onMaskTouchListener?.onMarkerMoved(marker)
                        }
                    }
                }
                MotionEvent.ACTION_CANCEL -> {
                    onMaskTouchListener?.onMarkerReleased(marker)
                    draggedLatLng = null
                }
                MotionEvent.ACTION_UP -> {
                    // A gesture that never passed the slop counts as a click; a release is
                    // reported either way, and a cancel reports only the release.
                    if (!dragging) {
                        onMaskTouchListener?.onMarkerClicked(marker)
                    }
                    onMaskTouchListener?.onMarkerReleased(marker)
                    draggedLatLng = null
                }
            }
            // Consuming the down event is what makes the following move and up events reach this
            // listener.
            return true
        }
    }

}

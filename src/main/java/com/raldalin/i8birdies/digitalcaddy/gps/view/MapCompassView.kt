/*
 * Shows a compass dial over the map that points at the shot target relative to the device heading,
 * with a close button that backs out of the activity. The view must sit in a BaseActivity, whose
 * lifecycle is given to the orientation sensor listener. bindMapView must be called before any
 * method or heading callback touches mapView. On each heading change, the sensor listener turns
 * the camera around the origin marker to that heading and rotates the dial. animateToHoleView and
 * animateCameraTo move the camera into and out of this view and run the caller's action when the
 * animation ends.
 */
package com.raldalin.i8birdies.digitalcaddy.gps.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.selvoza.framework.getActivity
import com.selvoza.framework.inflaterOf
import com.selvoza.golf.common.bean.domain.digitalcaddy.WeatherCondition
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.digitalcaddy.util.MapViewUtil
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import app.ui.binding.GpsCompassBinding
import app.view.applyWindowInsets
import app.elevation.LatLngGeoUtils
import app.elevation.buildCameraPositionWithTilt
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap

@SuppressLint("ViewConstructor")
class MapCompassView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val compassRotator: MapViewUtil.OrientationSensorListener
    /**
     * Property initializers and init blocks run in textual order, so binding already exists when
     * the init block below uses it.
     */
    private val binding = GpsCompassBinding.inflate(inflaterOf(), this, true)

    private lateinit var mapView: MapView

    init {
        binding.ivClose.setOnClickListener { handleCloseClick(context, it) }

        // Throws unless the context resolves to a BaseActivity; that activity's lifecycle is
        // handed to the sensor listener.
        val activity = context.getActivity() as BaseActivity
        compassRotator = CompassRotationCallback(context, this, activity.lifecycle)
        compassRotator.attachToView(this)
        binding.ivClose.applyWindowInsets()
    }

    fun bindMapView(mapView: MapView) {
        this.mapView = mapView
    }

    // Bearing from the origin to the target (normalized to 0..360), relative to the given sensor heading.
    private fun relativeBearing(sensorDegree: Float): Float {
        // Falls back to the hole's finish point when the target marker is hidden; targetPos!!
        // throws if that point is null as well.
        val targetPos = if (mapView.markersLines.targetMarker.isVisible) {
            mapView.markersLines.targetMarker.position
        } else {
            mapView.currentHoleFinishPoint
        }
        val originPos = mapView.originLatLng
        // A bearing of -30 becomes 330, and with a sensor heading of 300 the dial gets 30; the
        // subtraction is not wrapped, so a bearing of 10 with a heading of 350 gives -340.
        return LatLngGeoUtils.bearingBetween(originPos, targetPos!!).toFloat().run {
            when {
                this < 0 -> this + 360
                this > 360 -> this - 360
                else -> this
            }
        } - sensorDegree
    }

    fun animateCameraTo(prevCameraPosition: CameraPosition, action: () -> Unit) {
        // Animates back to the saved camera over 800 ms; the action runs whether the animation
        // finishes or is cancelled.
        mapView.googleMap.animateCamera(
            CameraUpdateFactory.newCameraPosition(prevCameraPosition),
            800,
            DismissAnimationCallback(action)
        )
    }

    fun animateToHoleView(prevCameraPosition: CameraPosition, action: () -> Unit) {
        with(mapView) {
            // Centres the camera on the origin, facing the current sensor heading, and keeps the
            // zoom of the view being left.
            val compassCameraPosition = buildCameraPositionWithTilt(
                originLatLng,
                compassRotator.heading,
                prevCameraPosition.zoom
            )
            googleMap.animateCamera(
                CameraUpdateFactory.newCameraPosition(compassCameraPosition),
                800,
                ShowAnimationCallback(action)
            )
            // The compass use is recorded when the animation starts, not when it ends.
            MapViewUtil.adjustHoleNumber(scoringContext, holeIndex).run {
                StatisticsUtil.trackBlindShotCompassUse(this)
            }
        }
    }

    fun refreshCompass() {
        binding.compassView.setDegrees(relativeBearing(compassRotator.heading))
    }

    fun showStartLabel(
        startPoint: LatLng,
        labelStyle: MapViewUtil.LabelStyle,
        targetFixed: Boolean,
        weatherCondition: WeatherCondition?,
        elevationNotAllowed: Boolean
    ) {
        // The label measures from startPoint to the target and aim markers, in the S2M placement.
        MapViewUtil.setLabelText(
            binding.labelView,
            startPoint,
            mapView.markersLines.targetMarker.position,
            mapView.markersLines.aimMarker.position,
            MapViewUtil.LabelPlace.S2M,
            labelStyle,
            targetFixed,
            weatherCondition,
            elevationNotAllowed
        )
        // The target marker is set visible after the label is filled, whatever its earlier state.
        mapView.markersLines.targetMarker.isVisible = true
    }

    fun resetCameraBearing() {
        // Does nothing when the map's current bearing already equals the heading. Otherwise it
        // re-centres on the origin and keeps the current zoom.
        if (mapView.googleMap.cameraPosition.bearing == compassRotator.heading) return
        mapView.googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(
            buildCameraPositionWithTilt(
                mapView.originLatLng,
                compassRotator.heading,
                mapView.googleMap.cameraPosition.zoom
            )
        ))
    }

    /** The target moved: the dial points at it again. */
    fun updateTarget() = refreshCompass()

    /** The camera came to rest: the dial follows the new view. */
    fun onCameraIdle() = refreshCompass()

    /** Back to the heading's view, the dial pointing at the target. */
    fun reset() {
        resetCameraBearing()
        refreshCompass()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Asks for insets again once the view is attached, so the close button set up in init
        // receives them.
        ViewCompat.requestApplyInsets(binding.ivClose)
    }

    /**
     * Keeps a reference to the compass view so sensor callbacks can reach its mapView and binding.
     */
    private class CompassRotationCallback(
        context: Context, private val compass: MapCompassView, lifecycle: Lifecycle
    ) : MapViewUtil.OrientationSensorListener(context, lifecycle, 50L) {
        /**
         * Each heading change rebuilds the camera around the origin with the new degree and the
         * map's current zoom. It then turns the dial to the target's bearing relative to that
         * same degree.
         */
        override fun onHeadingChanged(degree: Float) {
            compass.mapView.googleMap.moveCamera(
                CameraUpdateFactory.newCameraPosition(
                    compass.mapView.run {
                        buildCameraPositionWithTilt(
                            originLatLng,
                            degree,
                            googleMap.cameraPosition.zoom
                        )
                    }
                )
            )
            compass.binding.compassView.setDegrees(compass.relativeBearing(degree))
        }
    }

    /**
     * Runs the action on finish and on cancel alike, so the caller's follow-up happens once,
     * however the animation ends.
     */
    private class DismissAnimationCallback(
        private val action: () -> Unit
    ) : GoogleMap.CancelableCallback {
        override fun onFinish() {
            action()
        }

        override fun onCancel() {
            action()
        }
    }

    /**
     * Behaves the same as DismissAnimationCallback and is used for the animation into the compass
     * view.
     */
    private class ShowAnimationCallback(
        private val action: () -> Unit
    ) : GoogleMap.CancelableCallback {
        override fun onFinish() {
            action()
        }

        override fun onCancel() {
            action()
        }
    }

    companion object {

        private fun handleCloseClick(context: Context, view: View) {
            // The cast allows null, in which case the click does nothing; a non-null activity that
            // is not a BaseActivity makes the cast throw.
            val activity = AppUtil.getActivity(context) as BaseActivity?
            activity?.onBackPressed()
        }
    }
}

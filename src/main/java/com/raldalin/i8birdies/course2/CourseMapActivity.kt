/*
 * Map screen for a club search; its starting filter, city or point comes from intent extras
 * written by launch. The MapView is created here, and every lifecycle call is forwarded to it.
 * Once the map is ready, a search starts at once when a city or point was given; otherwise it
 * waits for a location from the view model. showCourseMap installs a camera-idle listener, so each
 * time the camera settles, reloadCourse searches the visible rectangle. Tapping a count marker
 * narrows the search to its city or region.
 */
package com.raldalin.i8birdies.course2

import android.Manifest
import android.content.Intent
import android.os.Bundle
import app.geo.geoPointToLatLng
import app.geo.toGeoPoint
import app.permission.PermissionRequestDialog
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.selvoza.golf.common.bean.domain.course.listing.ClubCard
import com.selvoza.golf.common.bean.domain.course.listing.ClubFilter3
import com.selvoza.golf.common.bean.domain.course.CityId
import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.selvoza.golf.common.bean.domain.geo.GeoRectangle
import com.selvoza.golf.common.bean.request.course.GetClubCountMarkersResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.permission.PermissionUtils

/**
 * The clubs matching a filter as markers on a map: count markers for areas, club markers for
 * single clubs. Moving the map searches the visible area again.
 */
class CourseMapActivity : BaseActivity() {

    private lateinit var mapView: MapView
    /**
     * This stays null until getMapAsync delivers the map, and every method that needs it returns
     * early until then.
     */
    private var map: GoogleMap? = null
    private lateinit var viewModel: CourseMapViewModel
    private var cityId: CityId? = null
    private var geoPoint: GeoPoint? = null

    /** Where the map was first centred on the user's location, null until a location has come. */
    var currentLocation: LatLng? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or wrongly typed filter extra falls back to a default ClubFilter3, so the view
        // model always gets a filter.
        val filter = intent.getSerializableExtra(EXTRA_FILTER) as? ClubFilter3 ?: ClubFilter3()
        cityId = intent.getSerializableExtra(EXTRA_CITY_ID) as? CityId
        geoPoint = intent.getSerializableExtra(EXTRA_GEO_POINT) as? GeoPoint
        viewModel = CourseMapViewModel(this, filter)
        mapView = MapView(this)
        setContentView(mapView)
        // MapView needs onCreate forwarded with the saved state before it can render; the
        // overrides below forward the rest of the lifecycle.
        mapView.onCreate(savedInstanceState)
        mapView.getMapAsync { googleMap ->
            map = googleMap
            // The first search waits for a location when none is given.
            if (cityId != null || geoPoint != null) {
                ShowCourseMapAction(this).invoke()
            } else {
                // The observer fires on every latLngData change, so each new location runs
                // CheckLocationAction again.
                viewModel.latLngData.observe(this) { CheckLocationAction(this).invoke() }
            }
            googleMap.setOnMarkerClickListener { marker ->
                val counts = marker.tag as? GetClubCountMarkersResponseData.ClubCountMarker
                if (counts?.cityId != null) {
                    viewModel.searchCity(counts.cityId)
                } else if (counts?.regionId != null) {
                    viewModel.searchRegion(counts.regionId, counts.geoPoint)
                }
                // Returning false keeps the map's default marker handling: it centres on the
                // marker and shows its info window.
                false
            }
        }
    }

    /** Centres the map on the given city, point or current location and searches there. */
    fun showCourseMap() {
        val googleMap = map ?: return
        val city = cityId
        if (city != null) {
            viewModel.searchCity(city)
            // The city path does not move the camera itself; only later camera settles trigger
            // area searches.
            googleMap.setOnCameraIdleListener { ReloadCourseAction(this).invoke() }
            return
        }
        // A given point takes precedence over the view model's location. With neither, the method
        // returns without searching or adding the idle listener.
        val center = geoPoint?.geoPointToLatLng() ?: viewModel.latLngData.value ?: return
        // This is recorded only when the centre is the user's own location.
        if (geoPoint == null) currentLocation = center
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, DEFAULT_ZOOM))
        googleMap.setOnCameraIdleListener { ReloadCourseAction(this).invoke() }
    }

    /** Searches the clubs of the visible map area. */
    fun reloadCourse() {
        // Returns without searching while the map or its projection is not ready.
        val bounds = map?.projection?.visibleRegion?.latLngBounds ?: return
        viewModel.searchArea(GeoRectangle(bounds.southwest.toGeoPoint(), bounds.northeast.toGeoPoint()))
    }

    fun clearMarkers() {
        map?.clear()
    }

    fun showConfirmDialog(message: CharSequence, offsetY: Int) {
        val window = DialogUtil.showAlertText(this, message)?.window ?: return
        // This shifts the dialog window vertically by offsetY pixels from where its gravity places
        // it.
        window.attributes = window.attributes.apply { y = offsetY }
    }

    fun showClubMarkers(
        countClusterList: List<GetClubCountMarkersResponseData.ClubCountMarker>,
        clubClusterList: List<ClubCard>,
        isMoveCamera: Boolean,
        moveCenter: GeoPoint?,
        cityId: CityId?
    ) {
        val googleMap = map ?: return
        // A later showCourseMap takes the city path for this id, and a null argument clears it.
        this.cityId = cityId
        val points = mutableListOf<LatLng>()
        countClusterList.forEach {
            val position = it.geoPoint.geoPointToLatLng()
            points.add(position)
            // The tag is the count marker itself, which the click listener reads back to search
            // its city or region.
            googleMap.addMarker(
                MarkerOptions().position(position).icon(viewModel.createCountMarker(it.count, this))
            )?.tag = it
        }
        clubClusterList.forEach {
            // A club without a geo point gets no marker and does not count toward the camera
            // bounds.
            val point = it.clubBrief?.geoPoint ?: return@forEach
            val position = point.geoPointToLatLng()
            points.add(position)
            googleMap.addMarker(MarkerOptions().position(position).icon(viewModel.createClubMarker(it, this)))
                ?.tag = it
        }
        // The camera moves only when asked and when at least one marker was placed, because
        // LatLngBounds cannot be built from no points.
        if (!isMoveCamera || points.isEmpty()) return
        if (moveCenter != null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(moveCenter.geoPointToLatLng()))
        } else {
            // The camera fits every placed marker with zero padding.
            val bounds = LatLngBounds.builder().apply { points.forEach { include(it) } }.build()
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0))
        }
    }

    override fun onStart() {
        super.onStart()
        mapView.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        // Pause, stop and destroy go to the MapView before super, which mirrors the start and
        // resume order.
        mapView.onPause()
        super.onPause()
    }

    override fun onStop() {
        mapView.onStop()
        super.onStop()
    }

    override fun onDestroy() {
        mapView.onDestroy()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_SCREEN_NAME = "screen_name"
        private const val EXTRA_FILTER = "filter"
        private const val EXTRA_CITY_ID = "city_id"
        private const val EXTRA_GEO_POINT = "geo_point"
        private const val DEFAULT_ZOOM = 10f

        /**
         * Null filter, city or point extras come back as null in onCreate, and a null filter
         * becomes the default one.
         */
        fun launch(activity: BaseActivity, screenName: String?, filter: ClubFilter3?, cityId: CityId?, geoPoint: GeoPoint?) {
            val intent = Intent(activity, CourseMapActivity::class.java)
            intent.putExtra(EXTRA_SCREEN_NAME, screenName)
            intent.putExtra(EXTRA_FILTER, filter)
            intent.putExtra(EXTRA_CITY_ID, cityId)
            intent.putExtra(EXTRA_GEO_POINT, geoPoint)
            activity.startActivity(intent)
        }

        /**
         * The location step before a search near the user: runs the callback at once when fine location is
         * granted, else asks for it with the location prompt and runs the callback once it is given.
         */
        fun launchWithCallback(activity: BaseActivity, callback: () -> Unit) {
            // Only fine location counts here; a grant of coarse location alone still shows the
            // prompt.
            if (PermissionUtils.isPermissionGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                callback()
            } else {
                PermissionRequestDialog(activity, 100, activity, PermissionResultHandler(activity, callback)).create().show()
            }
        }
    }
}

/*
 * Backs a course map screen: it feeds the device location into LiveData, draws marker icons for
 * clubs and count clusters, and runs club searches by city, map area or region. Location updates
 * are tied to the activity lifecycle through an observer registered at construction, so they flow
 * only between onStart and onStop. Each search adds the shared ClubFilter3, shows the activity's
 * loading state and submits through RequestMerger. The listener later clears the activity's
 * markers and then either shows a no-courses dialog or hands both result lists back to the
 * activity to render.
 */
package com.raldalin.i8birdies.course2

import android.content.Context
import android.graphics.Color
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.coroutineScope
import app.ui.binding.TwoTextRowBinding
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.framework.setBoldText
import com.selvoza.framework.util.BitmapUtil
import com.selvoza.golf.common.bean.domain.course.CityId
import com.selvoza.golf.common.bean.domain.course.RegionId
import com.selvoza.golf.common.bean.domain.course.listing.ClubCard
import com.selvoza.golf.common.bean.domain.course.listing.ClubFilter3
import com.selvoza.golf.common.bean.domain.course.listing.ClubSearchCondition3
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.selvoza.golf.common.bean.domain.geo.GeoRectangle
import com.selvoza.golf.common.bean.request.course.SearchClubCards3RequestData
import com.selvoza.golf.common.bean.request.course.SearchClubCards3ResponseData
import com.raldalin.i8birdies.MyApplication
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.location.LocationService
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.ScreenUtil
import app.dialog3.showConfirmDialog
import app.geo.androidLocationToLatLng
import app.geo.geoPointToLatLng
import kotlinx.coroutines.launch
import app.golf.localization.clubLocalizedName
import app.resources.ResourceIds
import com.selvoza.framework.StringIds
import app.resources.setTextSizeSp
import resources.toIconSpanText
import app.view.dpToPxInt

class CourseMapViewModel(val activity: CourseMapActivity, val clubFilter: ClubFilter3) : ViewModel() {

    /**
     * Read once at construction and used only to cap the width of club marker labels.
     */
    private val screenSize = ScreenUtil.getRealDisplaySize(activity)

    // Store current location, updated when user location changes. Init it with last cached location.
    val latLngData: MutableLiveData<LatLng?> = MutableLiveData(LocationService.getLastGeoPoint()?.let { it.geoPointToLatLng() })

    /**
     * Built from the application instance rather than the activity.
     */
    private val locationClient = LocationServices.getFusedLocationProviderClient(MyApplication.getInstance())

    /**
     * Only the newest fix of each result is used, and a result with no location leaves the
     * previous LiveData value in place.
     */
    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            val location = result.lastLocation
            if (location != null) {
                latLngData.value = location.androidLocationToLatLng()
            }
        }
    }

    init {
        // Lifecycle callbacks run on the main thread, so Looper.myLooper() delivers fixes there,
        // which lets the callback set latLngData.value directly.
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                locationClient.requestLocationUpdates(LocationRequest.create(), locationCallback, Looper.myLooper())
            }

            override fun onStop(owner: LifecycleOwner) {
                // Removal matches by callback instance, which is why the callback is kept as a
                // field rather than created inline.
                locationClient.removeLocationUpdates(locationCallback)
            }
        })
    }

    /**
     * Create a marker icon showing [count].
     */
    fun createCountMarker(count: Int, context: Context): BitmapDescriptor {
        // The label shows the count; the value text is changed to the singular course string only
        // when the count is exactly 1.
        val binding = TwoTextRowBinding.inflate(LayoutInflater.from(context))
        binding.labelText.setText(count.toString())
        if (count == 1) {
            binding.valueText.setText(StringIds.courseSingular)
        }

        // Rendered into a fixed 70 by 70 dp bitmap, whatever the text length.
        return BitmapDescriptorFactory.fromBitmap(BitmapUtil.captureViewSized(binding.root, dpToPxInt(70), dpToPxInt(70)))
    }

    fun createClubMarker(clubCard: ClubCard, context: Context, selected: Boolean = false): BitmapDescriptor {
        val view = TextView(context)
        view.ellipsize = TextUtils.TruncateAt.END
        // Falls back to a formatted hole count, using 0 when the club brief is missing.
        view.text = (clubCard.clubBrief?.clubLocalizedName) ?: AppUtil.getFormattedString(StringIds.holeCountFormat, clubCard.clubBrief?.totalHoleCount
                ?: 0)
        view.maxLines = 2
        // Integer math multiplies before dividing: a 1080 px wide screen gives 1080 * 5 / 12 = 450
        // px.
        view.maxWidth = screenSize.x * 5 / 12
        view.gravity = Gravity.CENTER
        // Selected markers get the selected background with white text; others get the plain
        // background with black text.
        if (selected) {
            view.setBackgroundResource(ResourceIds.markerBackgroundSelected)
            view.setTextColor(Color.WHITE)
        } else {
            view.setBackgroundResource(ResourceIds.markerBackground)
            view.setTextColor(Color.BLACK)
        }
        view.setPadding(dpToPxInt(15), dpToPxInt(22), dpToPxInt(15), dpToPxInt(22))
        view.setTextSizeSp(14)
        view.setBoldText(true)
        return BitmapDescriptorFactory.fromBitmap(BitmapUtil.captureView(view))
    }

    /**
     * Moves the camera to the results unless the caller passes false.
     */
    fun searchCity(cityId: CityId, isMoveCamera: Boolean = true) {
        val clubSearchCondition = ClubSearchCondition3(cityId, true)
        searchClubMarkers(clubSearchCondition, isMoveCamera)
    }

    /**
     * Searches inside the given rectangle and never moves the camera.
     */
    fun searchArea(geoRect: GeoRectangle) {
        val clubSearchCondition = ClubSearchCondition3(geoRect)
        searchClubMarkers(clubSearchCondition, false)
    }

    /**
     * Moves the camera and passes geoPoint on as the center to move to.
     */
    fun searchRegion(regionId: RegionId, geoPoint: GeoPoint) {
        val clubSearchCondition = ClubSearchCondition3(regionId)
        searchClubMarkers(clubSearchCondition, true, geoPoint)
    }

    /**
     * The lock covers only building and submitting the request; the response is handled later in
     * the listener, outside it.
     */
    @Synchronized
    private fun searchClubMarkers(clubSearchCondition: ClubSearchCondition3, isMoveCamera: Boolean, moveCenter: GeoPoint? = null) {
        // Mutates the caller's condition so that every search carries the same filter.
        clubSearchCondition.setClubFilter(clubFilter)

        activity.showLoading()
        val requestData = SearchClubCards3RequestData(clubSearchCondition, null)
        val lifecycle = activity.lifecycle
        val progressIndicator: ProgressIndicator? = null
        val request = CommonApiRequestUtil.createRequest(requestData)
        request.setApiRequestExecutor(null)
        RequestMerger.instance.submit(request, object : ApiRequestListener {
            // Runs on the lifecycle's coroutine scope when one is available.
            override fun onRequestStarted(request: ApiRequest?) {
                val handler = lifecycle.coroutineScope
                handler?.launch {
                    progressIndicator?.show()
                } ?: run {
                    progressIndicator?.show()
                }
            }

            // Work launched on the lifecycle coroutine scope runs on the main thread and is
            // cancelled once the lifecycle is destroyed, so a late response then does no UI work.
            override fun OnRequestFinished(request: ApiRequest?, response: ApiResponse) {
                val handler = lifecycle.coroutineScope
                handler?.launch {
                    handleResponse(request, response)
                } ?: run {
                    handleResponse(request, response)
                }
            }

            private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                val data = response.apiResponseData
                val e = response.getException()

                progressIndicator?.dismiss()

                // Every branch below ends with hideLoading, so the loading state shown at submit
                // time is always cleared.
                if (e == null) {
                    // A success with no payload is reported as a server error instead of being
                    // rendered as an empty result.
                    if (data == null) {
                        ApiManager.handleError(request, ServerException("response data is null"))
                        activity.hideLoading()
                        return
                    }

                    val responseData = data as SearchClubCards3ResponseData
                    // Old markers are removed first, so an empty result leaves the map blank under
                    // the dialog.
                    activity.clearMarkers()

                    val countClusterList = responseData.clubCountMarkers ?: listOf()
                    val clubClusterList = responseData.clubCards ?: listOf()
                    // Taken from the search condition whatever kind of search was run, and passed
                    // on to the activity along with the results.
                    val cityId = clubSearchCondition.cityId

                    // The no-courses dialog appears only when both the count markers and the club
                    // cards are empty or missing.
                    if (countClusterList.isEmpty() && clubClusterList.isEmpty()) {
                        val message = activity.getString(StringIds.noCoursesFound).toIconSpanText()
                        activity.showConfirmDialog(message, dpToPxInt(150))
                    } else {
                        activity.showClubMarkers(countClusterList, clubClusterList, isMoveCamera, moveCenter, cityId)
                    }

                    activity.hideLoading()
                } else {
                    // Failures go to the shared API error handler, and no markers are cleared.
                    ApiManager.handleError(request, e)
                    activity.hideLoading()
                }
            }
        })
    }
}

/*
 * Shows a course on the GPS map as a preview outside a round. The start method packs the club,
 * course id, starting hole and flags into intent extras, and onInit reads them back. onInit
 * applies the locally cached club, or the passed one when none is cached, to a shared
 * ScoringContext, then asks the server for a newer revision and reapplies the club if one arrives.
 * The activity implements the hole, scoring-state, context, weather, camera, shot-line and
 * hole-area listener interfaces and forwards each callback to every overlay that implements the
 * same interface. A stack of scoring states lets back presses step to an earlier state before the
 * screen closes.
 */
package com.raldalin.i8birdies.digitalcaddy.gps

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import app.club.widget.ManualEditDefaults
import app.resources.ResourceIds2
import app.ui.binding.GpsMapBinding
import activityresult.ClubCourseUtils
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.golf.common.bean.domain.course.Club2
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.digitalcaddy.WeatherCondition
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.selvoza.golf.common.bean.request.course.GetClub2RequestData
import com.selvoza.golf.common.bean.request.course.GetClub2ResponseData
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.manager.ClubManager
import com.raldalin.i8birdies.manager.FeedManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.showCoursePreviewTip
import com.raldalin.i8birdies.scoring.HoleChangeListener
import com.raldalin.i8birdies.scoring.ScoringState
import com.raldalin.i8birdies.scoring.ScoringStateListener
import com.raldalin.i8birdies.scoring.isInScoringFlow
import com.raldalin.i8birdies.scoring.showTeeSelection
import com.raldalin.i8birdies.scoring.green3d.getFirstEnabledGreen3DHole
import com.raldalin.i8birdies.scoring.green3d.hasGreen2D
import com.raldalin.i8birdies.scoring.green3d.isGreen3DHoleEnabled
import com.raldalin.i8birdies.util.StatisticsUtil
import java.util.ArrayDeque
import kotlinx.coroutines.launch
import course.CourseHandicapUtil
import app.scoring.ScoringContextListener

/**
 * Holds one ScoringContext for its whole life, and every listener method here only relays.
 * Overlays learn of changes only through these calls, so any local edit of scoringContext must be
 * followed by onScoringContextChanged to reach them.
 */
class CoursePreviewActivity : OverlayTrackingActivity(),
    HoleChangeListener, ScoringStateListener, ScoringContextListener, WeatherListener, CameraMoveListener,
    HoleAreaListener, ShotLineListener {

    companion object {
        @JvmOverloads
        fun start(
            context: Context,
            club: Club2,
            courseId: CourseId,
            showGreen3D: Boolean = false,
            source: String? = null,
            holeIndex: Int = 0,
            selectTee: Boolean = false,
            exitEnhancedSetting: Boolean = false
        ) {
            // createArguments does not include the exit flag, so it is added to the bundle here.
            val bundle = createArguments(club, courseId, showGreen3D, source, holeIndex, selectTee)
            // Opened from the play tab's nearby-club card: the caller's flag travels with the extras.
            bundle.putBoolean("EXIT_ENHANCED_SETTING", exitEnhancedSetting)
            context.startActivity(Intent(context, CoursePreviewActivity::class.java).apply { putExtras(bundle) })
        }

        /**
         * The keys written here must match the ones read in onInit, showGreen3D, selectTeeIfNeeded
         * and the selectable field. Club2 and CourseId go in as Serializable, so both must stay
         * serializable for the intent to carry them.
         */
        fun createArguments(club: Club2,
                         courseId: CourseId,
                         showGreen3D: Boolean,
                         source: String?,
                         holeIndex: Int,
                         selectTee: Boolean): Bundle {
            return Bundle().apply {
                putBoolean("SHOW_GREEN_3D", showGreen3D)
                putSerializable("CLUB", club)
                putSerializable("COURSE_ID", courseId)
                putString("SOURCE_TAG", source)
                putInt("HOLE_INDEX", holeIndex)
                putBoolean("SELECTABLE", selectTee)
            }
        }
    }

    /**
     * Back-navigation history. A state inside the scoring flow resets the stack to that single
     * entry, other states pile on top, and onBackPressed pops from the end.
     */
    private val scoringStateStack = ArrayDeque<ScoringState>()
    /**
     * Last state passed to onScoringStateChanged; it is null until applyClubAndCourse first runs.
     */
    private var currentScoringState: ScoringState? = null

    /**
     * Read lazily from the SELECTABLE extra; when true, selectTeeIfNeeded applies a saved tee or
     * asks for one.
     */
    private val selectable by lazy { intent.getBooleanExtra("SELECTABLE", false) }

    private val binding by lazy { GpsMapBinding.inflate(layoutInflater) }
    private val scoringContext = ScoringContext()

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)

        setExcludedViewIds(-1)
        setToolbarItems(ResourceIds2.coursePreviewToolbarItems)
        setContentView(binding.root)

        StatisticsUtil.isCoursePreviewMode = true

        UserManager.putBooleanUserData("startRoundCoursePreviewShowed", true)

        // These four events reach onActivityEvent2 while the screen is in the foreground. The
        // hole-index event moves the hole, and the other three rebroadcast the scoring context.
        registerForegroundEvent("EVENT_HOLE_INDEX_CHANGED")
        registerForegroundEvent("EVENT_IAB_INVENTORY_UPDATED")
        registerForegroundEvent("EVENT_DIGITAL_CADDY_CHANGED")
        registerForegroundEvent("EVENT_MEASURE_UNIT_CHANGE")

        // Reset here on entry and again in onDestroy, so manual edit defaults neither carry into
        // the preview nor out of it.
        ManualEditDefaults.reset()

        // The course id may be null; the validity check below must run before the !! at
        // applyClubAndCourse.
        val courseId = getSerializableExtra2<CourseId?>("COURSE_ID")
        val club = getSerializableExtra2<Club2>("CLUB")
        // Prefers the copy already held by FeedManager, whose revision and layout hash are also
        // sent with the request below.
        val existingClub = FeedManager.instance.getClub(club.id)

        // Every branch of handleResponse dismisses this again once the request completes.
        secondaryPresenter.show()

        // An invalid club and course pair ends the screen before any state is set up.
        if (!CourseHandicapUtil.isValidClubAndCourse(club, courseId)) {
            finish()
            return
        }

        // Applied at once so the map has data before the network answers. showTip is true only in
        // this call, so the preview tip appears once per screen.
        applyClubAndCourse(existingClub ?: club, courseId!!, true)

        val lifecycle = this.lifecycle
        val loadingHint: ProgressIndicator? = null
        // A changed fingerprint requests the club without revisions. Otherwise the request sends
        // the cached revision and layout hash, or 0 and 0 when nothing is cached, and the response
        // may then report isNoNewerRevision.
        val apiRequest = if (ClubManager.isFingerprintChanged(club.id)) {
            val requestData = GetClub2RequestData(club.id)
            CommonApiRequestUtil.createRequest(requestData)
        } else {
            val requestData = GetClub2RequestData(club.id, existingClub?.revision ?: 0, existingClub?.layoutRevisionHashCode ?: 0)
            CommonApiRequestUtil.createRequest(requestData)
        }

        apiRequest.apiRequestExecutor = null
        // Callbacks re-enter through the activity's lifecycle coroutine scope, so handleResponse
        // runs in that scope and is cancelled once the lifecycle is destroyed.
        RequestMerger.instance.submit(apiRequest, object : ApiRequestListener {
            override fun onStart(apiRequest: ApiRequest?) {
                if (lifecycle != null) {
                    lifecycle.coroutineScope.launch {
                        loadingHint?.show()
                    }
                } else {
                    loadingHint?.show()
                }
            }

            override fun onResponse(apiRequest: ApiRequest?, apiResponse: ApiResponse) {
                if (lifecycle != null) {
                    lifecycle.coroutineScope.launch {
                        handleResponse(apiRequest, apiResponse)
                    }
                } else {
                    handleResponse(apiRequest, apiResponse)
                }
            }

            // There are three outcomes. No exception with no data is reported as a
            // ServerException. Data flagged isNoNewerRevision keeps the club already applied. A
            // newer club is cached and applied again without the tip.
            private fun handleResponse(apiRequest: ApiRequest?, apiResponse: ApiResponse) {
                val response = apiResponse.apiResponseData
                val error = apiResponse.exception
                loadingHint?.dismiss()
                if (apiResponse.exception == null) {
                    if (response == null) {
                        ApiManager.handleError(apiRequest, ServerException("response data is null"))
                        secondaryPresenter.dismiss()
                    } else {
                        val clubResponse = response as GetClub2ResponseData
                        if (!clubResponse.isNoNewerRevision) {
                            FeedManager.instance.cacheClub(clubResponse.club)
                            val cachedClub = clubResponse.club
                            // Reapplying sets the first green name again and pushes the SCORING
                            // state once more.
                            applyClubAndCourse(cachedClub, courseId!!)
                        }
                        secondaryPresenter.dismiss()
                    }
                } else {
                    ApiManager.handleError(apiRequest, error)
                    // the failure path expects a non-null exception
                    error!!
                    secondaryPresenter.dismiss()
                }
            }
        })

        // Both calls read the club and course, so they must run after the first applyClubAndCourse
        // has filled the context.
        showGreen3D()

        selectTeeIfNeeded()
    }

    /**
     * Sets the club and course and takes the first green name of that course, or null when the
     * club or its green list is missing. It then tells overlays about the new context and pushes
     * SCORING through onScoringStateChanged.
     */
    private fun applyClubAndCourse(club: Club2?, courseId: CourseId, showTip: Boolean = false) {
        scoringContext.club2 = club
        scoringContext.courseId = courseId
        scoringContext.currentGreenName = club?.getGreenNames(courseId)?.firstOrNull()

        if (showTip) {
            showCoursePreviewTip()
        }

        onScoringContextChanged(scoringContext)

        onScoringStateChanged(ScoringState.SCORING)
    }

    /**
     * With SHOW_GREEN_3D set, it waits for the map to load, jumps to the first hole with 3D green
     * enabled and opens the viewer when that hole has 2D green data or 3D enabled. Hole numbers
     * are 1-based, so hole 5 becomes index 4, and HOLE_INDEX is ignored in this case. Without the
     * flag, the screen starts on HOLE_INDEX, which defaults to 0.
     */
    private fun showGreen3D() {
        val showGreen3D = intent.getBooleanExtra("SHOW_GREEN_3D", false)
        if (showGreen3D) {
            binding.mapView.onMapLoadedListener = {
                lifecycleScope.launch {
                    // If the course id does not resolve to a course, the listener stops and no
                    // hole is selected.
                    val course = scoringContext.club2.getCourse(scoringContext.courseId) ?: return@launch
                    val holeNumber = course.getFirstEnabledGreen3DHole()
                    onHoleChanged(holeNumber - 1)
                    if (scoringContext.hasGreen2D(holeNumber) || course.isGreen3DHoleEnabled(holeNumber)) {
                        binding.mapView.green3DViewer.open("course_preview")
                    }
                }
            }
        } else {
            onHoleChanged(intent.getIntExtra("HOLE_INDEX", 0))
        }
    }

    /**
     * Acts only when SELECTABLE was passed and the club has tees. A tee saved for this course is
     * matched by name and gender and applied without prompting. Otherwise showTeeSelection is
     * called, and its callback rebroadcasts the context.
     */
    private fun selectTeeIfNeeded() {
        if (selectable) {
            val club = scoringContext.club2
            if (club?.tees.isNullOrEmpty()) {
                return
            }
            val tee = UserManager.getCourseTee(scoringContext.courseId)
            if (tee != null) {
                scoringContext.teeIndex = ClubCourseUtils.findTeeIndex(scoringContext.club2, tee.name, tee.gender)
                onScoringContextChanged(scoringContext)
            } else {
                StatisticsUtil.logEvent2("select_tee_for_course_preview", Bundle())
                showTeeSelection(scoringContext, this, null, null) { onScoringContextChanged(scoringContext) }
            }
        }
    }

    /**
     * Clearing before adding leaves a flow state alone on the stack. For example, flow state F
     * followed by non-flow states A and B gives [F, A, B].
     */
    override fun onScoringStateChanged(scoringState: ScoringState) {
        currentScoringState = scoringState
        if (scoringState.isInScoringFlow()) {
            scoringStateStack.clear()
        }
        scoringStateStack.add(scoringState)
        for (scoringStateListener in collectOverlays().filterIsInstance(ScoringStateListener::class.java)) {
            scoringStateListener.onScoringStateChanged(scoringState)
        }
    }

    /**
     * Example: with [F, A, B] and current state B, the first poll drops B and the second returns
     * A. A is re-entered through onScoringStateChanged, which pushes it back and leaves [F, A].
     * When a single entry remains, the second poll is null and the activity closes as usual. A
     * state inside the scoring flow always closes it.
     */
    override fun onBackPressed() {
        val state = currentScoringState
        if (state != null && !state.isInScoringFlow()) {
            scoringStateStack.pollLast()
            val scoringState = scoringStateStack.pollLast()
            if (scoringState != null) {
                onScoringStateChanged(scoringState)
                return
            }
            super.onBackPressed()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * This is also called by the activity itself after each local change to scoringContext, such
     * as applying a club or a tee.
     */
    override fun onScoringContextChanged(scoringContext: ScoringContext) {
        for (scoringContextListener in getOverlaysOfType(ScoringContextListener::class.java)) {
            scoringContextListener.onScoringContextChanged(scoringContext)
        }
    }

    /**
     * Hole indices are 0-based here, which is why showGreen3D subtracts one from a hole number.
     */
    override fun onHoleChanged(holeIndex: Int) {
        for (holeChangeListener in collectOverlays().filterIsInstance(HoleChangeListener::class.java)) {
            holeChangeListener.onHoleChanged(holeIndex)
        }
    }

    /**
     * This and the weather, shot-line, hole-area and camera relays below collect overlays again on
     * each call, so an overlay added later still receives events.
     */
    override fun onWeatherChanged(weatherCondition: WeatherCondition) {
        for (weatherListener in collectOverlays().filterIsInstance(WeatherListener::class.java)) {
            weatherListener.onWeatherChanged(weatherCondition)
        }
    }

    override fun onShotLineChanged(startPoint: LatLng, endPoint: LatLng, heading: Double) {
        for (shotLineListener in collectOverlays().filterIsInstance(ShotLineListener::class.java)) {
            shotLineListener.onShotLineChanged(startPoint, endPoint, heading)
        }
    }

    override fun onHoleAreaChanged(inHoleArea: Boolean, geoPoint: GeoPoint?) {
        for (holeAreaListener in collectOverlays().filterIsInstance(HoleAreaListener::class.java)) {
            holeAreaListener.onHoleAreaChanged(inHoleArea, geoPoint)
        }
    }

    /**
     * Undoes the preview flag and the manual edit defaults set up in onInit.
     */
    override fun onDestroy() {
        super.onDestroy()
        StatisticsUtil.isCoursePreviewMode = false
        ManualEditDefaults.reset()
    }

    override fun onCameraMove(cameraPosition: CameraPosition) {
        for (cameraMoveListener in collectOverlays().filterIsInstance(CameraMoveListener::class.java)) {
            cameraMoveListener.onCameraMove(cameraPosition)
        }
    }

    /**
     * A hole-index event without a bundle is ignored. Every other registered event rebroadcasts
     * the unchanged scoringContext so overlays can read it again after purchase, caddy or unit
     * changes.
     */
    override fun onActivityEvent2(eventName: String, bundle: Bundle?) {
        super.onActivityEvent2(eventName, bundle)
        if (eventName == "EVENT_HOLE_INDEX_CHANGED") {
            if (bundle != null) {
                onHoleChanged(bundle.getInt("EVENT_BUNDLE_HOLE_INDEX"))
            }
        } else {
            onScoringContextChanged(scoringContext)
        }
    }
}

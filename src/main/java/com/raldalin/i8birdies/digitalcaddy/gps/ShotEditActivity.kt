/*
 * Lets the user edit one recorded golf shot on a map. The start and end points are draggable
 * markers, each with a touch mask in an overlay that follows it on camera moves, and the club,
 * lie, shape, height and notes are changed through dialogs. onActivityCreate checks the Shot extra
 * and the map. onMapInitialized places the markers, stores the shot in ShotStore and loads the
 * club, and onClubLoaded then fits the camera to the hole. Every edit mutates the one in-memory
 * shot and calls markChanged. Save and share send an update request first, and only when
 * ShotPolicy.canEdit allows it.
 */
package com.raldalin.i8birdies.digitalcaddy.gps

import com.app.hubert.guide.NewbieGuide
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import units.DistanceUnitConverter
import caddy.GeoCalc
import com.raldalin.i8birdies.util.CourseHoles
import caddy.ShotPolicy
import caddy.ShotStore
import callback.StringConsumer as ResultConsumer
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.HighLight
import com.app.hubert.guide.model.RelativeGuide
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.selvoza.framework.api.start
import app.view.gone
import app.view.visible
import app.view.setVisibleOrGone as visibleOrGone
import com.selvoza.framework.isViewVisible
import com.selvoza.framework.util.BitmapUtil
import com.selvoza.golf.common.bean.domain.course.Club2
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot
import com.selvoza.golf.common.bean.domain.geo.Location
import com.selvoza.golf.common.bean.request.digitalcaddy.UpdateShotRequestData
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.api.ApiRequestFactory
import com.raldalin.i8birdies.clicks
import com.raldalin.i8birdies.digitalcaddy.gps.view.ClubStickDialog
import com.raldalin.i8birdies.digitalcaddy.gps.view.MapView
import com.raldalin.i8birdies.digitalcaddy.gps.view.ShotView
import com.raldalin.i8birdies.digitalcaddy.gps.view.SnapshotOverlayView
import com.raldalin.i8birdies.digitalcaddy.gps.view.TrackingMaskView
import com.raldalin.i8birdies.digitalcaddy.shot.ShotNoteDialog
import com.raldalin.i8birdies.digitalcaddy.util.MapGeoUtil
import com.raldalin.i8birdies.digitalcaddy.util.MapViewUtil
import app.view.dpToPxInt as dipToPx
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.improve.aicoach.camera.SnapshotPaths
import com.raldalin.i8birdies.location.LocationService
import com.raldalin.i8birdies.manager.BagManager
import com.raldalin.i8birdies.manager.SessionManager
import com.raldalin.i8birdies.premium.IabManager
import app.resources.primaryColor
import app.resources.postDelayedBlock as runAfter
import com.raldalin.i8birdies.scoring.clubrecommendation.ClubRecommendation
import com.raldalin.i8birdies.scoring.trackshot.TrackShotController
import com.raldalin.i8birdies.scoring.trackshot.addTrackingMarker
import com.raldalin.i8birdies.share.ShareActivity
import com.raldalin.i8birdies.share.model.ShareMedia
import com.raldalin.i8birdies.share.model.ShareShot
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.AppsFlyerUtil
import com.raldalin.i8birdies.util.DebugFlags
import com.raldalin.i8birdies.util.StatisticsUtil
import app.ui.binding.ShotEditBinding
import event.Events as LocalEvents
import utils.NameUtil
import threading.BackgroundExecutor
import threading.MainThread
import com.raldalin.i8birdies.util.ToastUtil

/**
 * Passes itself as the listener to ShotStore's delete and elevation requests; elevation results
 * come back through onElevationUpdated.
 */
class ShotEditActivity : GpsBaseActivity(), ShotStore.Listener {
    /**
     * Inflated on first use; onActivityCreate sets its root as the content view before any other
     * method touches the views.
     */
    private val binding: ShotEditBinding by lazy { ShotEditBinding.inflate(this.layoutInflater) }

    /** The screen's views, for the tutorial callbacks posted from outside the class. */
    internal fun binding(): ShotEditBinding = binding

    /** The map's overlay views (aim mask, markers), for the same callbacks. */
    internal val ui: GpsBaseActivity.MapLayers
        get() = mapLayers
    /**
     * Read lazily from the intent. checkArguments forces the first read. Every edit writes into
     * this same object, so updateShot sends the accumulated changes, and the note dialog and share
     * screen receive it too.
     */
    private val shot by lazy { getExtra<Shot>(ARG_SHOT) }

    /** The shot being edited, with the user's changes (read by the update callback). */
    fun shotOf(): Shot = shot
    /**
     * Read only in onClubLoaded. When true and the shot has an end but no aim point, the add-aim
     * button is clicked automatically.
     */
    private val addAim by lazy { getExtra<Boolean>(ARG_ADD_AIM_POINT) }

    /**
     * Created in setupTrackingMarkers; until then the ?. calls on it do nothing.
     */
    private var trackShotController: TrackShotController? = null
    /**
     * These four are assigned in setupTrackingMarkers, which onMapInitialized calls.
     * onMapCameraChanged, onElevationUpdated and fitMapToHole read them, so those must not run
     * earlier, or Kotlin throws for an uninitialized lateinit.
     */
    private lateinit var trackingStartMask: TrackingMaskView
    private lateinit var trackingEndMask: TrackingMaskView
    private lateinit var trackingStart: Marker
    private lateinit var trackingEnd: Marker
    /**
     * Set only by markChanged and never cleared. Save sends an update request only when it is
     * true.
     */
    private var changed = false

    /**
     * Flags the shot as edited and restyles the save button as white text on the primary colour
     * with the save label.
     */
    private fun markChanged() {
        changed = true
        binding.tvSave.setTextColor(Color.WHITE)
        binding.tvSave.setText(R.string.save)
        binding.tvSave.setBackgroundColor(primaryColor())
    }

    /**
     * Asks for confirmation first; on confirm ShotStore deletes the shot and reports back to this
     * activity as listener.
     */
    private fun deleteShot(shot: Shot) {
        showConfirmDialog(this, R.string.delete_shot_title, R.string.delete_shot_message, R.string.delete, R.string.cancel) {
            ShotStore.deleteShot(shot, this)
        }
    }

    /**
     * Each camera move or zoom changes a marker's screen position, so both masks are re-placed
     * over their markers.
     */
    override fun onMapCameraChanged() {
        // keep the drag masks aligned with their markers
        trackingStartMask.syncWithMarker(googleMap, trackingStart)
        trackingEndMask.syncWithMarker(googleMap, trackingEnd)
    }

    /** The screen needs the shot it was opened with. */
    private fun checkArguments(): Boolean = intent.hasExtra(ARG_SHOT) && shot != null

    /**
     * The shot is drawn in a ShotView laid over the map (the overlay also holds the drag masks);
     * the screen's buttons are bound.
     */
    private fun initViews() {
        val overlay = binding.shotOverlay as? ViewGroup
        shotView = ShotView(this, null)
        overlay?.addView(shotView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // The masks created later in setupTrackingMarkers are added to this container, so
        // initViews must run before the map is initialised.
        mapLayers.maskContainer = overlay
        bindShotControls()
    }

    /** The shot's length, start to end, as the label's text. */
    private fun View.bind(item: ShotView.Item) {
        val start = MapGeoUtil.locationToLatLng(item.shot.startLocation)
        val end = MapGeoUtil.locationToLatLng(item.shot.endLocation)
        if (this is TextView && start != null && end != null) {
            text = app.elevation.DigitalCaddyHelper.formatRoundedDistance(app.elevation.LatLngGeoUtils.distanceBetween(start, end))
        }
    }

    /** Asks before deleting: the confirming button is [confirmRes]; it runs [onConfirm]. */
    private fun showConfirmDialog(activity: BaseActivity, titleRes: Int, messageRes: Int, confirmRes: Int, cancelRes: Int, onConfirm: () -> Unit) {
        DialogUtil.showStyledConfirmDialog(activity, titleRes, messageRes, confirmRes, cancelRes, { dialog, which ->
            dialog.dismiss()
            // 1: the confirming button
            if (which == 1) onConfirm()
        }, 0)
    }

    /** Redraws the edited shot on the map (see refreshShotView). */
    fun refresh() = refreshShotView()

    /**
     * Redraws the single edited shot. The ShotView is hidden when MapViewUtil.shouldHideShots says
     * so for the current map. The distance label is re-measured and moved to the shot's midpoint.
     * The controller refreshes the aim point only while the add-aim button is visible.
     */
    override fun refreshShotView() {
        shotView.visibleOrGone(!MapViewUtil.shouldHideShots(this.googleMap))
        val item = ShotView.Item(shot, false, true, true, true).apply {
            useLightStick = true
        }
        shotView.showShots(googleMap, listOf(item))
        binding.shotDistance.bind(item)
        // place the shot distance label in the middle of the shot
        if (shot.endLocation != null) {
            val midPoint = MapGeoUtil.midPoint(
                ClubRecommendation.toLatLng(item.shot.startLocation),
                ClubRecommendation.toLatLng(item.shot.endLocation)
            )
            MapViewUtil.placeViewAt(binding.shotDistance, googleMap, midPoint, -0.05f, 0.5f)
        }
        if (binding.addAim.isViewVisible()) {
            trackShotController?.updateAimPoint()
        }
    }

    /**
     * Called after an elevation request answers. It reads ShotStore's elevation at each marker's
     * current position and writes only the values below the mark into the shot. For example, a
     * start value of 35.0 with an end value at or above the mark updates only the start. If
     * neither qualifies, nothing is marked changed and nothing is redrawn.
     */
    override fun onElevationUpdated() {
        val startElevation = ShotStore.elevationOf(MapGeoUtil.toGeoPoint(trackingStart.position), elevationEnabled)
        val endElevation = ShotStore.elevationOf(MapGeoUtil.toGeoPoint(trackingEnd.position), elevationEnabled)
        var updated = false
        // values below this mark are real elevations
        if (startElevation < 9.99999998E8) {
            shot.startLocation.elevation = startElevation
            updated = true
        }
        if (endElevation < 9.99999998E8) {
            shot.endLocation.elevation = endElevation
            updated = true
        }
        if (!updated) return
        markChanged()
        refreshShotView()
    }

    /**
     * Order matters here. The content view is set before the argument check, initViews creates the
     * mask container before initMap, and a missing shot or map finishes the screen. When
     * EVENT_SHOT_UPDATED arrives, weather, club name and control bindings are refreshed.
     */
    override fun onActivityCreate(bundle: Bundle?) {
        super.onActivityCreate(bundle)
        setTitleRes(R.string.shot_edit_title)
        setTitlebarStyle(TitlebarStyle.WHITE)
        setContentView(this.binding.root)
        if (!checkArguments()) {
            finish()
            return
        }
        initViews()
        initMap()
        if (!checkMapAvailable()) {
            finish()
            return
        }
        LocalEvents.observe(this, "EVENT_SHOT_UPDATED") { updateShotInfo() }
    }

    /**
     * Leaves without an update request, so unsaved in-memory edits are not sent.
     */
    override fun onBackPressed() {
        this.finish()
    }

    /**
     * The markers are created first, because the loadClub callback ends in fitMapToHole, which
     * positions them. The shot is stored in ShotStore before the round and club loads start. In
     * debug builds, tapping a circle shows the elevation stored in its tag.
     */
    override fun onMapInitialized() {
        setupTrackingMarkers()
        MapViewUtil.applyMapConfig(this.googleMap, GpsBaseActivity.MAP_CONFIG)
        ShotStore.store(shot)
        loadRound(shot.localRoundId, shot.clubId, shot.courseId)
        loadClub(shot.clubId) { clubGet -> onClubLoaded(clubGet) }
        if (DebugFlags.isDebug) {
            this.googleMap.setOnCircleClickListener { circle ->
                val location = circle.tag as Location
                ToastUtil.show(this, "elevation=" + location.elevation + "m")
            }
        }
    }

    /**
     * Sets up the map at the last known location and hides the my-location marker. It then creates
     * the start and end markers with their drag masks and wires the TrackShotController to the aim
     * views.
     */
    private fun setupTrackingMarkers() {
        val location = LocationService.lastLatLng()
        lastLocation = location
        MapViewUtil.setupMap(this, this.googleMap, location, this.mapLayers)
        this.mapLayers.myLocationMarker.isVisible = false
        trackingStart = addTrackingMarker(this.googleMap, R.drawable.ic_tracking_start)
        trackingStart.isDraggable = true
        trackingStartMask = TrackingMaskView(this).apply {
            mapLayers.maskContainer.addView(this)
            syncWithMarker(googleMap, trackingStart)
            setDraggable(true)
            setOnMaskTouchListener(object : TrackingMaskView.MaskTouchListener {
                // Runs on every move during a drag. The new start takes ShotStore's elevation for
                // the point; the drop then requests fresh elevations, which arrive in
                // onElevationUpdated.
                override fun onMarkerMoved(marker: Marker) {
                    val elevation = ShotStore.elevationOf(MapGeoUtil.toGeoPoint(marker.position), elevationEnabled)
                    shot.startLocation = Location(marker.position.longitude, marker.position.latitude, elevation)
                    markChanged()
                    refreshShotView()
                }

                override fun onMarkerDropped(marker: Marker) = fetchElevations(listOf(marker.position))
            })
        }
        trackingEnd = addTrackingMarker(this.googleMap, R.drawable.ic_tracking_end)
        // Distance changes mark the shot edited. The touch callback also shows the add-aim button
        // and animates the camera over start to end, then shows the add-aim tutorial.
        trackShotController = TrackShotController(
            googleMap,
            shotView,
            this.mapLayers.greenMarker,
            this.mapLayers.aimMarker,
            this.mapLayers.aimMask,
            this.mapLayers.aimFirstLine,
            this.mapLayers.aimSecondLine,
            findViewById<TextView>(R.id.aim_first_distance),
            findViewById<TextView>(R.id.aim_second_distance),
            binding.shotDistance,
            findViewById<View>(R.id.aim_distance_layout),
            findViewById<TextView>(R.id.aim_target_distance),
            onDistanceChangeListener = { markChanged() },
            onShowTouchListener = {
                markChanged()
                binding.addAim.visible()
                animateCamera(
                    ClubRecommendation.toLatLng(shot.startLocation),
                    ClubRecommendation.toLatLng(shot.endLocation)
                ) { showAddAimTutorial() }
            }
        )
        trackShotController?.setEditable(true)
        trackingEnd.isDraggable = true
        trackingEndMask = TrackingMaskView(this).apply {
            mapLayers.maskContainer.addView(this)
            syncWithMarker(googleMap, trackingEnd)
            setDraggable(true)
        }
        // Places the aim point beyond the end, along the start-to-end bearing. The bearing runs
        // from the start (named target here) to the end, and the offset is AIM_POINT_DISTANCE
        // converted to meters. For example, a shot heading due north puts the aim point 20 units
        // further north of the end.
        binding.addAim.clicks {
            val endPoint = ClubRecommendation.toLatLng(shot.endLocation)
            val target = ClubRecommendation.toLatLng(shot.startLocation)
            val heading = GeoCalc.bearing(target, endPoint)
            val aimLatLng = GeoCalc.offset(endPoint, DistanceUnitConverter.toMeters(AIM_POINT_DISTANCE.toDouble()), heading)
            // the aim point starts without a known elevation
            shot.aimPoint = Location(aimLatLng.longitude, aimLatLng.latitude, 9.99999999E8)
            trackShotController?.showAimPoint()
            trackShotController?.updateAimPoint()
            binding.addAim.gone()
            markChanged()
            StatisticsUtil.logEvent("add_aim_point", Bundle())
            animateCamera(
                ClubRecommendation.toLatLng(shot.startLocation),
                ClubRecommendation.toLatLng(shot.aimPoint)
            ) { showDragAimTutorial() }
        }
        // Only a shot with an end location can get an aim point. The add button is shown exactly
        // when the shot has none yet.
        if (shot.endLocation != null) {
            binding.addAim.visibleOrGone(shot.aimPoint == null)
            if (shot.aimPoint == null) {
                trackShotController?.hideAimPoint()
            } else {
                trackShotController?.showAimPoint()
            }
        } else {
            binding.addAim.gone()
            trackShotController?.hideAimPoint()
        }
        trackingEndMask.setOnMaskTouchListener(object : TrackingMaskView.MaskTouchListener {
            // Mirrors the start mask's listener but rewrites endLocation. The shot is marked
            // changed before the new location is stored.
            override fun onMarkerMoved(marker: Marker) {
                markChanged()
                shot.endLocation = Location(
                    marker.position.longitude,
                    marker.position.latitude,
                    ShotStore.elevationOf(MapGeoUtil.toGeoPoint(marker.position), elevationEnabled)
                )
                refreshShotView()
            }

            override fun onMarkerDropped(marker: Marker) = fetchElevations(listOf(marker.position))
        })
    }

    /**
     * Converts each point to a Location and asks ShotStore for its elevation, with this activity
     * as listener.
     */
    private fun fetchElevations(psList: List<LatLng>) {
        ShotStore.requestElevation(shot.clubId, elevationEnabled, psList.map { ClubRecommendation.toLocation(it) }, this)
    }

    /**
     * GoogleMap.snapshot delivers the bitmap later on a callback, so the lock covers only showing
     * the loading view and issuing the request.
     */
    @Synchronized
    private fun captureSnapshot(shot: Shot, onSnapshotGenerated: ResultConsumer<String>) {
        showLoading()
        this.googleMap.snapshot { bitmap ->
            bitmap?.let {
                val w = it.width
                val h = it.height
                val stripHeight = AppUtil.dpToPx(120f)
                val view = SnapshotOverlayView(this)
                view.bindShot(shot, this.googleMap.cameraPosition.bearing)
                // Draws the shot overlay and then the overlay view onto the map bitmap itself,
                // both at the origin, so they land over the map at their on-screen positions.
                val canvas = Canvas(it)
                BitmapUtil.captureView(this@ShotEditActivity.binding.shotOverlay)?.let { shotOverlayBmp -> canvas.drawBitmap(shotOverlayBmp, 0f, 0f, null) }
                BitmapUtil.captureView(this@ShotEditActivity.overlayView)?.let { overlayViewBmp -> canvas.drawBitmap(overlayViewBmp, 0f, 0f, null) }
                // Crops a strip of stripHeight from both the top and the bottom. For example, a
                // 1080×2000 bitmap with a 360 px strip keeps rows 360 to 1639: height 2000 − 720 =
                // 1280.
                val citedBmp = Bitmap.createBitmap(it, 0, stripHeight, w, h - stripHeight * 2)

                view.setMapBitmap(citedBmp)
                val overlayBitmap = BitmapUtil.renderView(view, w, 0)

                // A random name gives each share its own file in the snapshot cache.
                val savePath = SnapshotPaths.cachePath(NameUtil.randomName() + "_snapshot.png")
                val runnable = Runnable {
                    hideLoading()
                    onSnapshotGenerated.accept(savePath)
                }

                // Writing the PNG happens on the background executor. Hiding the loading view and
                // calling the consumer are posted back to the main thread.
                val saveRunnable = Runnable {
                    BitmapUtil.save(overlayBitmap, savePath)
                    MainThread.post(runnable)
                }
                BackgroundExecutor.executor.submit(saveRunnable)
            }
        }
    }

    /**
     * Also called from updateShotInfo, which re-registers these click handlers. The note label
     * switches between add and edit depending on whether notes exist.
     */
    private fun bindShotControls() {
        binding.tvShapeHeight.clicks { changeStick(true) }
        binding.tvClub.clicks { changeStick(false) }
        binding.ivClose.clicks { finish() }
        binding.ivDelete.clicks {
            if (ShotPolicy.canEdit(this.shot)) {
                deleteShot(this.shot)
            } else {
                ShotPolicy.showEditRestricted(this)
            }
        }
        // An unedited shot closes without a request. An edited one is checked against ShotPolicy
        // and updated on the server before closing.
        binding.tvSave.clicks {
            StatisticsUtil.logClick("edit_shot")
            if (changed) runAfterCheck { finish() } else finish()
        }
        // Sharing always sends the update, even with no edits. It then waits 1000 ms before
        // capturing the snapshot.
        binding.ivShare.clicks { runAfterCheck { runAfter(1000L) { refreshImage() } } }
        if (shot.notes.isNullOrEmpty()) {
            binding.addNote.setText(R.string.add_note)
        } else {
            binding.addNote.setText(R.string.edit_note)
        }
        binding.addNote.clicks { ShotNoteDialog.show(this, shot) }
    }

    /**
     * The weather view is shown only to premium users and uses the current camera bearing. The
     * club label is rebuilt from the shot's stick type and number.
     */
    private fun updateShotInfo() {
        binding.shotWeatherView.setWeather(shot.weatherCondition)
        binding.shotWeatherView.setBearing(googleMap.cameraPosition.bearing)
        binding.shotWeatherView.visibleOrGone(IabManager.instance.isPremium())
        binding.tvClub.text = BagManager.stickName(shot.detail.stickType, shot.detail.stickNumber)
        bindShotControls()
    }

    /**
     * When the addAim flag auto-clicks the button, it returns at once; the click's camera
     * animation then shows the drag tutorial itself. Otherwise each tutorial is posted to its
     * view's queue, so createHighlight reads the on-screen position after the current pass.
     */
    private fun onClubLoaded(clubGet: Club2) {
        selectedClub = clubGet
        onClubChanged()
        fitMapToHole(selectedClub)
        if (shot.aimPoint == null && shot.endLocation != null && addAim) {
            binding.addAim.performClick()
            return
        }
        if (shot.aimPoint != null && shot.endLocation != null) {
            mapLayers.aimMask.post { showDragAimTutorial() }
        } else if (shot.endLocation != null) {
            binding.addAim.post { showAddAimTutorial() }
        }
    }

    private fun showDragAimTutorial() {
        showTutorial(this, "dragAimPointInEditTutorialShowed", mapLayers.aimMask, R.layout.guide_drag_aim_point)
    }

    private fun showAddAimTutorial() {
        showTutorial(this, "addAimPointInEditTutorialShowed", binding.addAim, R.layout.guide_add_aim_point)
    }

    /**
     * Gate for save and share. When ShotPolicy refuses the edit, a restriction message is shown
     * and the runnable never runs.
     */
    private fun runAfterCheck(runnable: Runnable) {
        if (ShotPolicy.canEdit(this.shot)) {
            updateShot(runnable)
        } else {
            ShotPolicy.showEditRestricted(this)
        }
    }

    /**
     * An empty path stops here. A shot that may not be edited is shared as plain media, and an
     * editable one as a ShareShot. This screen then closes.
     */
    private fun refreshImage() {
        captureSnapshot(shot) { s1 ->
            if (s1.isNullOrEmpty()) return@captureSnapshot
            if (!ShotPolicy.canEdit(shot)) {
                ShareActivity.start(this, ShareMedia(s1, AppsFlyerUtil.Campain.SHOT))
            } else {
                ShareActivity.start(this, ShareShot(shot, s1))
            }
            finish()
        }
    }

    /**
     * The confirm callback compares each returned value with the shot and writes only those that
     * differ. The shot is marked changed and redrawn only if at least one differed. A shot without
     * detail ignores the dialog's result, and the last callback argument is unused.
     */
    private fun changeStick(touching: Boolean) {
        val dialog = ClubStickDialog(this, touching)
        dialog.bindShot(shot)
        StatisticsUtil.logShotDetailShown()
        dialog.setOnConfirmListener { stick, solid, shotLie, shape, shotDirection, shotHeight2, stickContact, _ ->
            val shotDetail = shot.detail ?: return@setOnConfirmListener
            var modify = false
            if (!TextUtils.equals(shotDetail.stickNumber, stick.number)) {
                shotDetail.stickNumber = stick.number
                modify = true
            }
            if (shotDetail.stickType != stick.type) {
                shotDetail.stickType = stick.type
                modify = true
            }
            if (shotDetail.stickId != stick.id) {
                shotDetail.stickId = stick.id
                modify = true
            }
            if (shotDetail.shotLie != shotLie) {
                shotDetail.shotLie = shotLie
                modify = true
            }
            if (shotDetail.shape != shape) {
                shotDetail.shape = shape
                modify = true
            }
            if (shotDetail.shotDirection != shotDirection) {
                shotDetail.shotDirection = shotDirection
                modify = true
            }
            if (shotDetail.shotHeight2 != shotHeight2) {
                shotDetail.shotHeight2 = shotHeight2
                modify = true
            }
            if (shotDetail.stickContact != stickContact) {
                shotDetail.stickContact = stickContact
                modify = true
            }
            if (shot.solidShot != solid) {
                shot.solidShot = solid
                modify = true
            }
            if (modify) {
                binding.tvClub.text = BagManager.stickName(shot.detail.stickType, shot.detail.stickNumber)
                markChanged()
                refreshShotView()
            }
        }
        dialog.show()
    }

    /**
     * Looks up the hole by its 1-based number: holeNumber 3 reads index 2, and an index out of
     * range calls onHoleMissing. It then shows the tee and green markers, moves both tracking
     * markers and their masks, and installs the camera and click listeners. Finally it positions
     * the camera.
     */
    private fun fitMapToHole(club: Club2) {
        val holes = CourseHoles.getHolesForCourseId(club, shot.courseId)
        if (checkHolesMissing(club, holes)) {
            return
        }
        val hole = holes!!.getOrNull(shot.holeNumber - 1)
        if (hole == null) {
            onHoleMissing()
            return
        }
        val teeLatLng = MapGeoUtil.geoPointToLatLng(hole.startGeoPoint)
        val greenLatLng = MapGeoUtil.geoPointToLatLng(hole.middleGreenGeoPoint)
        mapLayers.teeMarker.isVisible = true
        mapLayers.teeMarker.position = teeLatLng
        mapLayers.greenMarker.isVisible = true
        mapLayers.greenMarker.position = greenLatLng
        val start = MapGeoUtil.locationToLatLng(shot.startLocation)
        val end = MapGeoUtil.locationToLatLng(shot.endLocation)
        trackingStart.position = start
        end?.let { trackingEnd.position = end }
        trackingStartMask.syncWithMarker(this.googleMap, trackingStart)
        trackingStart.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_tracking_start))
        trackingEndMask.syncWithMarker(this.googleMap, trackingEnd)
        this.mapLayout.visible()
        refreshShotView()
        MapViewUtil.applyPadding(this.googleMap, mapPadding)
        updateShotInfo()
        this.googleMap.setOnCameraMoveListener(this)
        this.googleMap.setOnCameraIdleListener(this)
        this.googleMap.setOnMapClickListener(this)
        binding.shotDistance.visibleOrGone(shot.endLocation != null)
        // With an aim point and an end, the camera frames all three points. Otherwise it targets
        // the midpoint of start and end, or start and green when there is no end, and turns to
        // that bearing. The zoom fits those two points but is capped at 19.9: a fitted zoom of 21
        // becomes 19.9, and 17.3 stays 17.3.
        val cp = if (shot.aimPoint != null && end != null) {
            val aim = MapGeoUtil.locationToLatLng(shot.aimPoint)
            MapGeoUtil.cameraForShotWithAim(
                this.cameraMap, start, end, aim,
                MapView.CAMERA_PADDING_HORIZONTAL, MapView.CAMERA_PADDING_VERTICAL, AppUtil.dpToPx(90f)
            ).build()
        } else {
            val maxZoom = 19.9f
            val minZoom = minOf(
                maxZoom,
                MapGeoUtil.cameraPositionFor(
                    this.cameraMap, start, 0.0, end ?: greenLatLng, 0.0,
                    MapView.CAMERA_PADDING_HORIZONTAL, MapView.CAMERA_PADDING_VERTICAL, AppUtil.dpToPx(150f), 0f
                ).zoom
            )
            val yardLevel = MapGeoUtil.cameraPositionFor(
                this.cameraMap, teeLatLng, 0.0, greenLatLng, 0.0,
                MapView.CAMERA_PADDING_HORIZONTAL, MapView.CAMERA_PADDING_VERTICAL, AppUtil.dpToPx(150f), 0f
            )
            val bearing = GeoCalc.bearing(start!!, (end ?: greenLatLng)!!).toFloat()
            CameraPosition.builder(yardLevel).target(MapGeoUtil.midPoint(start, end ?: greenLatLng)).bearing(bearing).zoom(minZoom).build()
        }
        this.googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cp))
    }

    /**
     * Sends the shot id, start, end, detail and solid flag, with null in the fifth slot, and sets
     * the aim point separately. The runnable is handed to the request as its callback.
     */
    private fun updateShot(runnable: Runnable) {
        val updateShotRequestData = UpdateShotRequestData(shot.id, shot.startLocation, shot.endLocation, shot.detail, null, shot.solidShot)
        updateShotRequestData.setAimPoint(shot.aimPoint)
        ApiRequestFactory.updateShotRequest(updateShotRequestData).start(lifecycle, activityHelper()) {
            runnable.run()
        }
    }

    /**
     * Animates over 800 ms to frame start and end. onFinish runs only when the animation
     * completes; a cancelled animation does nothing, so the follow-up tutorial is not shown.
     */
    private fun animateCamera(start: LatLng, end: LatLng, onFinish: () -> Unit) {
        val cp = MapGeoUtil.cameraPositionFor(
            cameraMap, start, 0.0, end, 0.0,
            MapView.CAMERA_PADDING_HORIZONTAL, MapView.CAMERA_PADDING_VERTICAL, AppUtil.dpToPx(150f), 0f
        )
        this.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cp), 800, object : GoogleMap.CancelableCallback {
            override fun onFinish() {
                onFinish.invoke()
            }

            override fun onCancel() {}
        })
    }

    companion object {
        private const val ARG_SHOT = "SHOT"
        private const val ARG_ADD_AIM_POINT = "ADD_AIM_POINT"
        private const val AIM_POINT_DISTANCE = 20

        fun start(activity: BaseActivity, shot: Shot) {
            start(activity, shot, false)
        }

        /**
         * Opened for a result with request code 1. The aim flag defaults to false through the
         * two-argument overload.
         */
        fun start(activity: BaseActivity, shot: Shot, addAimPoint: Boolean) {
            val intent = Intent(activity, ShotEditActivity::class.java).apply {
                putExtra(ARG_SHOT, shot)
                putExtra(ARG_ADD_AIM_POINT, addAimPoint)
            }
            activity.startForResult(intent, 1)
        }

        /** Java callers open the screen as `ShotEditActivity.launcher.startAim(activity, shot, addAim)`. */
        @JvmField
        val launcher = Launcher

        /**
         * Shows a tutorial at most once per key, with SessionManager as the gate. alwaysShow(true)
         * keeps the guide library from adding its own once-only check. The key is recorded as
         * shown right after show() is called, not on dismissal.
         */
        fun showTutorial(activity: BaseActivity, key: String, view: View, layoutResId: Int) {
            if (SessionManager.isShown(key)) return
            val builder = NewbieGuide.with(activity).setLabel(key).alwaysShow(true)
            builder.addGuidePage(createHighlight(view, layoutResId))
            builder.show()
            SessionManager.setShown(key, true)
        }

        /**
         * Puts the guide above a view in the lower half of the screen, with a 10 dp offset, and
         * below it otherwise, with −15 dp. For example, on a 2000 px screen a view at y 1500 gets
         * TOP. The view is highlighted with a circle padded by 15 dp.
         */
        private fun createHighlight(view: View, layoutResId: Int): GuidePage {
            val array = IntArray(2)
            view.getLocationOnScreen(array)
            // show the guide on the side of the screen with more room
            val position = if (array[1] > AppUtil.displayMetrics.heightPixels / 2) Gravity.TOP else Gravity.BOTTOM
            val offset = dipToPx(if (position == Gravity.TOP) 10 else -15)
            return GuidePage.newInstance().addHighLight(
                view,
                HighLight.Shape.CIRCLE,
                dipToPx(15),
                object : RelativeGuide(layoutResId, position, offset) {
                    override fun offsetMargin(marginInfo: RelativeGuide.MarginInfo, viewGroup: ViewGroup, guideView: View) {
                        // Centres the guide horizontally on the view. A view at x 300 and 100 px
                        // wide, with a 400 px guide, gives 300 + 50 − 200 = 150.
                        marginInfo.leftMargin = array[0] + view.width / 2 - guideView.width / 2
                    }
                }
            ).setEverywhereCancelable(true)
        }
    }

    /**
     * Named entry points that forward to the companion's start overloads.
     */
    object Launcher {
        fun startEdit(activity: BaseActivity, shot: Shot) = start(activity, shot)

        fun startAim(activity: BaseActivity, shot: Shot, addAimPoint: Boolean) = start(activity, shot, addAimPoint)
    }
}

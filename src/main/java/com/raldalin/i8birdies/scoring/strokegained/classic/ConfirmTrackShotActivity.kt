/*
 * Shows a hole's tracked shots on the map, along with candidate shots that DetectedShot finds
 * between the recommended strokes' start points, and lets the user turn a candidate into a
 * recorded shot. onInit2 sets up the screen. Once the map is ready, onMapReady frames the hole,
 * wires the shot views and calls refreshShotMarkers. refreshShotMarkers reloads shotInfoList from
 * the scoring context and redraws both the recorded and the detected shots. Closing or confirming
 * goes through the overridden finish, which opens the smart tracking preview until that round has
 * been shown there. The preview receives arguments rebuilt with temp strokes made from the current
 * shots.
 */
package com.raldalin.i8birdies.scoring.strokegained.classic

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.elevation.cameraBetween
import com.google.android.gms.maps.model.LatLng
import com.google.common.collect.Lists
import activityresult.createNewStrokeRecord
import com.raldalin.i8birdies.round.ScoringContext
import com.selvoza.golf.common.bean.domain.digitalcaddy.WeatherCondition
import com.selvoza.golf.common.bean.domain.play.StrokeRecord
import com.selvoza.framework.setGoneOrShow
import app.view.setVisible
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.digitalcaddy.gps.BaseMapActivity
import com.raldalin.i8birdies.digitalcaddy.gps.ShotDetailActivity
import com.raldalin.i8birdies.digitalcaddy.gps.view.ShotView
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.scoring.ScoringState
import com.raldalin.i8birdies.scoring.getGreenNameDefault
import com.raldalin.i8birdies.scoring.getCourseHole as getHole
import com.raldalin.i8birdies.scoring.getHoleGreenGeoPoint
import com.raldalin.i8birdies.scoring.green3d.get2DGreenMeta
import com.raldalin.i8birdies.scoring.green3d.getLayout2DMeta
import com.raldalin.i8birdies.scoring.strokegained.smarttracking.SmartTracking
import com.raldalin.i8birdies.scoring.strokegained.smarttracking.SmartTrackingMarkerUtils
import com.raldalin.i8birdies.scoring.strokegained.StrokeGainedUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import app.geo.toGeoPoint
import app.dialog3.toPixels
import event.Events
import app.geo.geoPointToLatLng
import app.geo.locationToLatLng
import view.applyWindowInsetsDefault
import app.view.getBottomInset
import kotlinx.coroutines.launch
import com.google.android.gms.maps.CameraUpdateFactory
import app.resources.ResourceIds2
import app.resources.setClickListener
import activityresult.isOnGreen
import app.ui.binding.StrokeGainedShotBinding

class ConfirmTrackShotActivity : BaseMapActivity() {
    /** The map of the base screen. */
    private val googleMap get() = map


    companion object {

        /**
         * The arguments go in under "EXTRA_DATA", which previewArgs reads back, and the activity
         * starts with request code 1.
         */
        fun launch(
            activity: BaseActivity,
            arguments: SmartTrackingPreviewArguments,
        ) {
            val intent = Intent(activity, ConfirmTrackShotActivity::class.java)
            intent.putExtra("EXTRA_DATA", arguments)
            activity.startActivityWithAnimation(intent, 1)
        }
    }

    private val binding by lazy {
        StrokeGainedShotBinding.inflate(layoutInflater)
    }

    /**
     * Reads the extras that launch writes. Because the property is lazy, the background green-data
     * load starts once, on first access, in lifecycleScope, so it is tied to this activity's
     * lifecycle.
     */
    private val previewArgs by lazy {
        val args = getSerializableExtra<SmartTrackingPreviewArguments>("EXTRA_DATA")

        // Loads the 2D green data for the round in the background
        lifecycleScope.launch {
            args.scoringContext.getLayout2DMeta()
            args.scoringContext.get2DGreenMeta()
        }

        args
    }

    /**
     * Written only by refreshShotMarkers. createStrokeRecordsFromShots and
     * openSmartTrackingPreview read it, so they see the shots from the last full reload.
     */
    private val shotInfoList by lazy {
        Lists.newArrayList<ShotView.ShotInfo>()
    }

    /**
     * Worked example: recommended strokes tee, fairway, putt1, putt2 give [tee start, fairway
     * start, putt1 start]; tee and fairway alone give [tee start, fairway start, hole green
     * point]. partition keeps stroke order. The list is computed once and feeds DetectedShot in
     * every refresh.
     */
    private val startLatLngs by lazy {
        val strokes = previewArgs.recommendedStrokes
        val (onGreenStrokes, notOnGreenStrokes) = strokes.partition { isOnGreen(it) }

        // Start points of the off-green strokes, then the first putt's start or the green point
        buildList<LatLng> {
            addAll(notOnGreenStrokes.map { locationToLatLng(it.startLocation) })
            add(
                onGreenStrokes.firstOrNull()?.startLocation?.let { locationToLatLng(it) }
                    ?: geoPointToLatLng(
                        previewArgs.scoringContext.getHoleGreenGeoPoint(previewArgs.holeIndex)
                    )
            )
        }
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)

        setToolbarItems(ResourceIds2.EMPTY_TOOLBAR_ITEM)
        setExcludedViewIds(View.NO_ID)
        setContentView(binding.root)

        // These early exits call super.finish so the overridden finish, which could launch the
        // preview, is skipped.
        if (!checkPlayServices()) {
            super.finish()
            return
        }

        bindMapViews()

        if (!initMapIfReady()) {
            super.finish()
            return
        }

        bindViews()

        // Runs the overridden finish, so this event also goes through the preview check.
        Events.observe(this, "EVENT_SMART_TRACKING_PREVIEW_SWITCHED") {
            finish()
        }
    }

    /**
     * The close and confirm buttons both call the overridden finish, so either one can open the
     * preview instead of closing. Inside the titleView.bind callback, the putt count, shot count
     * and edit-pin views are passed true to setGoneOrShow, and the smart tracking entry is made
     * visible to open the preview.
     */
    private fun bindViews() {
        val args = previewArgs!!
        binding.apply {
            bottomLayout.applyWindowInsetsDefault(true)
            closeIm.setClickListener {
                finish()
            }
            confirmTv.setClickListener {
                finish()
            }
            titleView.bind(
                args.scoringContext, args.holeIndex, args.playerIndex
            ) {
                puttCountTv.setGoneOrShow(true)
                shotCountTv.setGoneOrShow(true)
                editPinTv.setGoneOrShow(true)
                smartTrackingTv.setVisible(true)
                smartTrackingTv.setClickListener {
                    openSmartTrackingPreview()
                }
            }
        }
    }

    /**
     * Passes true, so the cached shotInfoList is reused and only the detected shots are redrawn
     * for the new camera position.
     */
    override fun onCameraIdle() {
        refreshShotMarkers(true)
    }

    override fun onCameraUpdated() {
        // do nothing
    }

    /**
     * The screen stays open and the preview is launched while isShownRound is false for this
     * round's localId. Once it is true, the activity closes normally.
     */
    override fun finish() {
        val scoringContext = previewArgs.scoringContext
        if (!SmartTrackingPreviewActivity.isShownRound(scoringContext.round.localId)) {
            openSmartTrackingPreview()
        } else {
            super.finish()
        }
    }

    /**
     * Refreshes without the camera flag, so shotInfoList is reloaded; the reload also runs when
     * the activity returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        refreshShotMarkers()
    }

    override fun onMapReady() {
        // The camera is framed by cameraBetween around the hole's start geo point and the green
        // point. It uses the stroke-gained top margin and the bottom inset plus 80 px. The !! on
        // getHole expects the hole index to exist in the context.
        googleMap.setMaxZoomPreference(20f)

        val args = previewArgs
        val scoringContext = args.scoringContext
        val imageGeoPoint = scoringContext.getGreenNameDefault().let {
            val hole = scoringContext.getHole(args.holeIndex)!!
            hole.getStartGeoPoint(it)
        }
        val cameraPosition = cameraBetween(
            geoPointToLatLng(imageGeoPoint),
            geoPointToLatLng(scoringContext.getHoleGreenGeoPoint(args.holeIndex)),
            ScoringState.STROKE_GAINED.totalMarginTop, getBottomInset() + 80.toPixels,
        )
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))

        TrackingMarkerController(this, googleMap).bind(previewArgs.scoringContext, previewArgs.holeIndex)

        shotView = findViewById<ShotView>(ResourceIds2.SHOT_VIEW)
        shotView.setVisible(true)
        shotView.setOnClickShotListener {
            openShotDetail(it)
        }
        // Edits to a detected shot come back through onDetectedShotChanged, which records them.
        binding.detectedShotView.apply {
            setVisible(true)
            setTrackShotListener(googleMap, ::onDetectedShotChanged)
        }

        refreshShotMarkers()

        // The total-putts marker is always added but shown only when some recommended stroke is on
        // the green. Only then is its z-index raised and its content filled from those strokes.
        val onGreenRecords = previewArgs.recommendedStrokes.filter { isOnGreen(it) }
        val putTotalMarker = SmartTrackingMarkerUtils.addTotalPuttsMarker(googleMap).apply {
            setVisible(onGreenRecords.isNotEmpty())
        }
        if (onGreenRecords.isNotEmpty()) {
            putTotalMarker.setZIndex(16f)
            SmartTrackingMarkerUtils.updatePuttMarker(
                putTotalMarker,
                this,
                previewArgs.scoringContext,
                previewArgs.holeIndex,
                onGreenRecords,
                false
            )
        }

        // The camera listeners are registered last, after shotView and the detected-shot view have
        // been set up for onCameraIdle's refresh to draw into.
        googleMap.setOnCameraIdleListener(this)
        googleMap.setOnCameraMoveListener(this)
    }

    private fun openShotDetail(shotInfo: ShotView.ShotInfo?) {
        // Tapping empty space yields null and does nothing. The !! on myUserId expects a signed-in
        // user.
        shotInfo ?: return

        StatisticsUtil.trackEditShotClick()

        ShotDetailActivity.startForShot(
            this, UserManager.instance.myUserId!!, shotInfo.shot, editable = true
        )
    }

    private fun onDetectedShotChanged(startLatLng: LatLng, endLatLng: LatLng) {
        val args = previewArgs
        // Stores the detected start and end as a manual shot on the hole. The full refresh after
        // it reloads shotInfoList so the new shot appears as a recorded one.
        args.scoringContext.recordManualShot(
            args.holeIndex,
            args.weatherCondition,
            startLatLng,
            endLatLng
        )

        refreshShotMarkers()
    }

    /**
     * One temp stroke a tracked shot, in shot order: it starts where and when the shot did, with
     * the shot's club (picked for the weather when the shot has none) and the lie of its spot.
     */
    private fun createStrokeRecordsFromShots(
        scoringContext: ScoringContext,
        holeIndex: Int,
        playerIndex: Int,
        weatherCondition: WeatherCondition?
    ): List<StrokeRecord> = shotInfoList.mapIndexed { index, shotInfo ->
        createNewStrokeRecord().apply {
            // index is the shot's position in shotInfoList, so SmartTracking picks the club and
            // lie by that order.
            startLocation = shotInfo.shot.startLocation
            strokeTimestamp = shotInfo.shot.createTimestamp
            if (shotInfo.shot.stickId != null) {
                setStickId(shotInfo.shot.stickId, false)
            } else {
                SmartTracking.updateStrokeStick(this, scoringContext, holeIndex, index, true, weatherCondition)
            }
            SmartTracking.updateStrokeShotLie(this, scoringContext, holeIndex, index, true)
        }
    }

    /**
     * With no shots the original arguments are passed on unchanged.
     */
    private fun openSmartTrackingPreview() {
        val args = previewArgs
        // This local shadows the lazy previewArgs property, and the launch call below uses the
        // local.
        val previewArgs = if (shotInfoList.isEmpty()) {
            args
        } else {
            // The temp strokes are added to the context returned by copyContext, and strokes are
            // recommended again with them in place. The weather and first-putt distance carry over
            // from the incoming arguments.
            val newScoringContext = SmartTracking.copyContext(args.scoringContext)

            val holeIndex = args.holeIndex
            val playerIndex = args.playerIndex

            val strokeRecordsFromShots = createStrokeRecordsFromShots(
                newScoringContext,
                holeIndex,
                playerIndex,
                args.weatherCondition
            )
            with(StrokeGainedUtil) {
                newScoringContext.getHoleStrokeRecord(holeIndex, playerIndex)
            }.tempStrokeRecords.addAll(strokeRecordsFromShots)

            SmartTrackingPreviewArguments(
                newScoringContext,
                holeIndex,
                args.weatherCondition,
                Lists.newArrayList(
                    SmartTracking.recommendStrokes(
                        newScoringContext,
                        holeIndex,
                        playerIndex,
                        args.weatherCondition,
                        args.toScoreData()
                    )
                ),
                args.firstPuttDistanceInMeters
            )
        }

        SmartTrackingPreviewActivity.launch(this, previewArgs!!)
    }

    private fun refreshShotMarkers(isCameraMove: Boolean = false) {
        // This does nothing when the base map is null.
        val googleMap = this.googleMap ?: return

        val args = previewArgs
        // A camera move skips the reload. Any other call replaces the list with the hole's current
        // shot infos.
        if (!isCameraMove) {
            shotInfoList.clear()
            shotInfoList.addAll(args.scoringContext.getHoleShotInfos(args.holeIndex))
        }

        // The start points and recorded shots go to DetectedShot.detectShots as geo points, with
        // the fixed values 20.0 and 30.0.
        val autoShots = DetectedShot.detectShots(startLatLngs.map {
            it.toGeoPoint()
        }, shotInfoList.map { it.shot }, 20.0, 30.0)
        binding.detectedShotView.showDetectedShots(googleMap, autoShots, isCameraMove)

        shotView?.setShotInfos(googleMap, shotInfoList)
    }

}

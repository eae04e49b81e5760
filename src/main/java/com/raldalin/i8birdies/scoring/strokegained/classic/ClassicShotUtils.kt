/*
 * Turns a golfer's shots on one hole into saved shots and stroke records. recordManualShot builds
 * a shot between two map points, picks a club through SmartTracking or a bag default, then
 * broadcasts, queues and stores it. getHoleShotInfos reads the current user's stored shots for a
 * hole in creation order. buildStrokeRecords turns those shots into one stroke record per distinct
 * location.
 */
package com.raldalin.i8birdies.scoring.strokegained.classic

import activityresult.createNewStrokeRecord
import app.club.widget.ManualEditDefaults
import android.os.Bundle
import app.geo.toGeoPoint
import app.elevation.LatLngGeoUtils
import app.elevation.ShotUtil
import app.event.EventBus2
import app.geo.distanceBetweenLocations
import app.geo.geoPointToLatLng
import app.geo.locationToLatLng
import com.google.android.gms.maps.model.LatLng
import com.google.common.collect.Lists
import com.selvoza.golf.common.bean.domain.digitalcaddy.WeatherCondition
import com.selvoza.golf.common.bean.domain.geo.Location
import com.selvoza.golf.common.bean.domain.play.StrokeRecord
import com.raldalin.i8birdies.digitalcaddy.bag.HomeBagManager
import com.raldalin.i8birdies.digitalcaddy.gps.view.ShotView
import com.raldalin.i8birdies.digitalcaddy.util.MapViewUtil
import com.raldalin.i8birdies.manager.BagStickManager
import com.raldalin.i8birdies.manager.ShotManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.manager.upload.AddShotsUploadTask
import com.raldalin.i8birdies.manager.upload.UploadManager
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.getGreenNameDefault
import com.raldalin.i8birdies.scoring.getCourseHole as getHole
import com.raldalin.i8birdies.scoring.getMiddleGreenGeoPoint
import com.raldalin.i8birdies.scoring.getTargetGeoPoint
import com.raldalin.i8birdies.scoring.strokegained.smarttracking.SmartTracking
import com.raldalin.i8birdies.scoring.strokegained.smarttracking.getAimPoint
import com.raldalin.i8birdies.util.UnitConversions

/**
 * Requires the hole at holeIndex to exist: the getHole result is forced with !!, and a missing
 * hole throws before anything is saved.
 */
fun ScoringContext.recordManualShot(
        holeIndex: Int,
        weatherCondition: WeatherCondition?,
        startLatLng: LatLng,
        endLatLng: LatLng) {
    val defaultManualCondition = ManualEditDefaults.defaultManualCondition()
    val aimGeoPoint = getAimPoint(startLatLng.toGeoPoint(), getTargetGeoPoint(holeIndex), holeIndex)
    // If calculateStick yields null, the first stick from the bag entries with defaults is used
    // instead and is also added to the home bag; first() throws if that entry list is empty.
    val defaultStick = SmartTracking.calculateStick(
            startLatLng.toGeoPoint(),
            aimGeoPoint,
            this.getHole(holeIndex)!!.getStartGeoPoint(getGreenNameDefault()),
            weatherCondition,
            defaultManualCondition,
            isFirstShot = false,
            elevationNotAllowed = MapViewUtil.isElevationDisabled(this)
    ) ?: BagStickManager.getEntriesWithDefaults().first().stick.also {
        HomeBagManager.addSticks(Lists.newArrayList(it))
    }
    val shot = ShotUtil.createShot(
            this,
            holeIndex,
            startLatLng,
            endLatLng,
            weatherCondition,
            defaultStick
    ).also {it.manualCondition = defaultManualCondition }

    // The shot is announced, queued for upload and saved locally, in that order, as one shot
    // instance.
    EventBus2.post("EVENT_SHOT_CONFIRMED", Bundle().apply { putSerializable("EVENT_BUNDLE_SHOT", shot) })
    UploadManager.instance.addTask(AddShotsUploadTask(listOf(shot)))
    ShotManager.instance.saveShot(shot)
}

fun ScoringContext.buildStrokeRecords(holeIndex: Int, playerIndex: Int, weatherCondition: WeatherCondition?) : List<StrokeRecord> {
    val middleGreenGeoPoint = getMiddleGreenGeoPoint(holeIndex, playerIndex)
    val shotInfos = getHoleShotInfos(holeIndex)
    val locations = buildList<Location?>(shotInfos.size * 2) {
        var previousEnd: Location? = null
        for (shotInfo in shotInfos) {
            val (start, end) = shotInfo.shot.let { it.startLocation to it.endLocation }
            // Example: for shots A and B where B starts 6 yards from A's end, the list becomes [A
            // start, A end, B end]; at 25 yards it is [A start, A end, B start, B end]. The first
            // shot's start is always kept, and a null start on any later shot throws at the !!.
            if (previousEnd != null) {
                // A start point close to the previous shot's end is treated as the same location
                if (previousEnd.distanceBetweenLocations(start!!) > UnitConversions.yardsToMeters(10)) {
                    add(start)
                }
            } else {
                add(start)
            }
            add(end)
            previousEnd = end
        }
    }
    // Each location becomes one record, and its position i is the stroke index given to the lie
    // and stick helpers. A null location throws at the !! below.
    return locations.mapIndexed { i, location ->
        val record = createNewStrokeRecord()
        record.setStartLocation(location)
        record.setShotLieForClient(null, i, false)
        record.setDistanceToHoleInMeters(LatLngGeoUtils.distanceInMeters(locationToLatLng(location!!), geoPointToLatLng(middleGreenGeoPoint)).toFloat())
        record.setManualCondition(ManualEditDefaults.defaultManualCondition())
        // The default category depends on the hole's par for this player.
        record.setStrokeCategory(record.getDefaultStrokeCategory(round.getPar(holeIndex, playerIndex)))
        record.setShotLieAutoAssignedByLayoutData(true)
        record.setStickAutoAssigned(true)
        SmartTracking.autoAssignShotLie(record, this, holeIndex, i, true)
        SmartTracking.autoAssignStick(record, this, holeIndex, i, true, weatherCondition)
        record
    }
}


/**
 * Only the current user's shots in this round are considered; compareValues sorts by
 * createTimestamp ascending, with null timestamps first.
 */
fun ScoringContext.getHoleShotInfos(holeIndex: Int) : List<ShotView.ShotInfo> {
    return ShotManager.instance.getShotsForRoundAndUser(this.round.localId, UserManager.instance.userId)
            .filter { it.holeIndex == holeIndex }.toList().sortedWith(Comparator { lhs, rhs -> compareValues(lhs.createTimestamp, rhs.createTimestamp) }).let { sorted ->
                ShotView.ShotInfo.createInfos(sorted, true, false)
            }
}

/*
 * Fetches live pin points for the round's club and course and stores them in livePinPoints;
 * loadLivePins() passes no activity.
 */
@file:JvmName("LivePinLoaderKt")

package com.raldalin.i8birdies.digitalcaddy.livepin

import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.round.ScoringContext

fun ScoringContext.loadLivePins() {
    loadLivePinsFor()
}

fun ScoringContext.loadLivePinsFor(activity: BaseActivity? = null) {
    val clubId = round.clubId
    LivePin.fetchLivePinPoints(activity, clubId, round.courseId) {
        livePinPoints = it
    }
}

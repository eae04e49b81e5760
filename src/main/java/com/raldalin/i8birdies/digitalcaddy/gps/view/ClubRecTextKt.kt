/*
 * Builds a one-line subtitle from a shot context: an optional plays-like distance, then an
 * optional recommended club, each left blank when its flag is off.
 */
package com.raldalin.i8birdies.digitalcaddy.gps.view

import app.geo.ShotContext
import app.geo.adjustedDistance
import app.geo.formatDistance
import app.geo.recommendClubForShot
import com.raldalin.i8birdies.manager.formatStick

fun clubSubtitle(clubRec: ShotContext, showPlaysLike: Boolean, showClubRec: Boolean): String {
    val clubText = if (!showClubRec) {
        ""
    } else {
        val stick = clubRec.recommendClubForShot()
        stick?.formatStick() ?: ""
    }
    val yards = if (showPlaysLike) {
        formatDistance(clubRec.adjustedDistance(), 12)
    } else {
        ""
    }
    // The two parts are always joined by one space, so with both flags off the result is a single
    // space, and a missing club leaves a trailing space.
    return "$yards $clubText"
}

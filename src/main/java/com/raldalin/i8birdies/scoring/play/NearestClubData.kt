/*
 * Serializable holder that pairs a club with its course, plus an optional map point and a
 * tournament entry that can be reassigned after construction.
 */
package com.raldalin.i8birdies.scoring.play

import com.selvoza.golf.common.bean.domain.course.Club2
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry
import java.io.Serializable

class NearestClubData(
    val club2: Club2,
    val courseId: CourseId,
    val geoPoint: GeoPoint? = null,
    var tournamentEntry: TournamentEntry? = null
) : Serializable

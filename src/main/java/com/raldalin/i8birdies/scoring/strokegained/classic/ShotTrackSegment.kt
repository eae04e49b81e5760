/*
 * One leg of a drawn shot track: two geo endpoints, dash and shadow flags, and a shape that
 * defaults to straight.
 */
package com.raldalin.i8birdies.scoring.strokegained.classic

import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotShape
import com.selvoza.golf.common.bean.domain.geo.GeoPoint

data class ShotTrackSegment(
    val start: GeoPoint,
    val end: GeoPoint,
    val isDashed: Boolean,
    val hasShadow: Boolean,
    val shape: ShotShape = ShotShape.STRAIGHT,
)

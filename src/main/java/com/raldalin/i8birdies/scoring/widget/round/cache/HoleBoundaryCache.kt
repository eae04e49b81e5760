/*
 * Caches smart-tracking hole data per course: a HashMap from CourseId to an int-keyed SparseArray,
 * with no members of its own.
 */
package com.raldalin.i8birdies.scoring.widget.round.cache

import android.util.SparseArray

import com.selvoza.golf.common.bean.domain.course.CourseId

import smarttracking.SmartTrackingHoleData

class HoleBoundaryCache: HashMap<CourseId, SparseArray<SmartTrackingHoleData>>()

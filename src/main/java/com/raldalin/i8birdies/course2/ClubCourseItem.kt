/*
 * Pairs a club listing card with an optional course, which may be null.
 */
package com.raldalin.i8birdies.course2

import com.selvoza.golf.common.bean.domain.course.Course2
import com.selvoza.golf.common.bean.domain.course.listing.ClubCard

class ClubCourseItem(val club: ClubCard, val course: Course2?)

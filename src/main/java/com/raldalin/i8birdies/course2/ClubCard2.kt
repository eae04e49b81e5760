package com.raldalin.i8birdies.course2

import com.selvoza.golf.common.bean.domain.course.Course2
import com.selvoza.golf.common.bean.domain.course.listing.ClubCard

/** A row of the course search: the club card, and the course it points at when it names one. */
class ClubCard2(val club: ClubCard, val course: Course2?)

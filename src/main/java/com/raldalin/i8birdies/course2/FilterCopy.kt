/*
 * Overwrites the receiver's five filter fields with the given filter's values, nulls included, so
 * an empty source clears the receiver.
 */
package com.raldalin.i8birdies.course2

import com.selvoza.golf.common.bean.domain.course.listing.ClubFilter3

fun ClubFilter3.copyFilterFrom(filter: ClubFilter3) {
  typeFilter = filter.typeFilter
  difficultyFilter = filter.difficultyFilter
  courseRatingFilter = filter.courseRatingFilter
  courseConditionFilter = filter.courseConditionFilter
  socialEventOption = filter.socialEventOption
}

/*
 * Turns filter enum values into localized labels and checks whether a filter selection holds any
 * active criterion. Each label function maps known values to a string id, then resolves it through
 * AppUtil.getString.
 */
package com.raldalin.i8birdies.course2

import com.selvoza.golf.common.bean.domain.course.listing.ClubFilter3
import com.raldalin.i8birdies.util.AppUtil
import com.selvoza.framework.StringIds

/**
 * Unlisted values map to null, so the function returns an empty string instead of a label.
 */
fun ClubFilter3.CourseRatingFilter.courseRatingLabel(): String = when (this) {
    ClubFilter3.CourseRatingFilter.FOUR_POINT_FIVE_PLUS -> StringIds.courseFilterCourseRatingsFourPointFivePlus
    ClubFilter3.CourseRatingFilter.FOUR_PLUS -> StringIds.courseFilterCourseRatingsFourPlus
    ClubFilter3.CourseRatingFilter.THREE_PLUS -> StringIds.courseFilterCourseRatingsThreePlus
    else -> null
}?.let { AppUtil.getString(it) } ?: ""

fun ClubFilter3.CourseConditionFilter.courseConditionLabel(): String = when (this) {
    ClubFilter3.CourseConditionFilter.FOUR_POINT_FIVE_PLUS -> StringIds.courseFilterCourseRatingsFourPointFivePlus
    ClubFilter3.CourseConditionFilter.FOUR_PLUS -> StringIds.courseFilterCourseRatingsFourPlus
    ClubFilter3.CourseConditionFilter.THREE_PLUS -> StringIds.courseFilterCourseRatingsThreePlus
    else -> null
}?.let { AppUtil.getString(it) } ?: ""

fun ClubFilter3.DifficultyFilter.difficultyLabel(): String = when (this) {
    ClubFilter3.DifficultyFilter.FOUR_POINT_FIVE_PLUS -> StringIds.courseFilterCourseRatingsFourPointFivePlus
    ClubFilter3.DifficultyFilter.FOUR_PLUS -> StringIds.courseFilterCourseRatingsFourPlus
    ClubFilter3.DifficultyFilter.THREE_PLUS -> StringIds.courseFilterCourseRatingsThreePlus
    else -> null
}?.let { AppUtil.getString(it) } ?: ""

/**
 * Covers six type values; any other value yields an empty string.
 */
fun ClubFilter3.TypeFilter.typeLabel(): String = when (this) {
    ClubFilter3.TypeFilter.PUBLIC -> StringIds.courseFilterPublic
    ClubFilter3.TypeFilter.PRIVATE -> StringIds.courseFilterPrivate
    ClubFilter3.TypeFilter.RESTORE -> StringIds.courseFilterRestore
    ClubFilter3.TypeFilter.PAR_3_ONLY -> StringIds.courseFilterPar3Only
    ClubFilter3.TypeFilter.NINE_HOLE_COURSE -> StringIds.courseFilterNineHoleCourse
    ClubFilter3.TypeFilter.YOUTH_ON_COURSE -> StringIds.courseFilterYouthOnCourse
    else -> null
}?.let { AppUtil.getString(it) } ?: ""

/**
 * Because && binds tighter than ||, the social event option counts only when it is non-null and
 * has its league or tournament flag set. For example, with only socialEventOption set and both
 * flags false, the result is false.
 */
fun ClubFilter3.hasAnyFilter(): Boolean {
    return typeFilter != null
            || difficultyFilter != null
            || courseRatingFilter != null
            || courseConditionFilter != null
            || socialEventOption != null
            && (socialEventOption.isWithLeague2 || socialEventOption.isWithTournament)
}

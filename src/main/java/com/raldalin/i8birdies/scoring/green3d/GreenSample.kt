package com.raldalin.i8birdies.scoring.green3d

import com.selvoza.golf.common.bean.domain.course.ClubId
import com.selvoza.golf.common.bean.domain.course.CourseId

/** The sample club and course the green views show before a round (see Green3DManager). */
object GreenSample {
    fun clubId(): ClubId = Green3DManager.sampleClubId

    fun courseId(): CourseId = Green3DManager.sampleCourseId
}

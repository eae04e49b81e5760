/*
 * Pairs a course id and course name with a local media file, shared under the course-played
 * campaign.
 */
package com.raldalin.i8birdies.share.model

import com.selvoza.golf.common.bean.domain.course.CourseId
import com.raldalin.i8birdies.util.AppsFlyerUtil

class ShareCoursePlayed(val courseId: CourseId, val courseName: String,
                        localMediaPath: String)
    : ShareMedia(localMediaPath, AppsFlyerUtil.Campain.COURSE_PLAYED)

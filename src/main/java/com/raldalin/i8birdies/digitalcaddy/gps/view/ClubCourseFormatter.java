package com.raldalin.i8birdies.digitalcaddy.gps.view;

import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.CourseId;

/** The club and course a shot was played on, as one label (empty when the club is not known). */
public final class ClubCourseFormatter {

    private ClubCourseFormatter() {
    }

    public static String format(ClubBrief2 club, CourseId courseId) {
        if (club == null) {
            return "";
        }
        return club.getJoinedCourseLocalizedName(courseId);
    }
}

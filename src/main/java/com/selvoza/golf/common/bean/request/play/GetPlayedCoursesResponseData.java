/*
 * Returns a user's played courses along with the hole type the list applies to and a count of
 * hidden courses.
 */
package com.selvoza.golf.common.bean.request.play;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.bean.domain.play.PlayedCourse;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter.PlayHoleType;

import java.util.List;

public class GetPlayedCoursesResponseData extends ApiResponseData {

    private List<PlayedCourse> playedCourses;
    private PlayHoleType playHoleType;
    private int hiddenCourseCount;

    public GetPlayedCoursesResponseData(List<PlayedCourse> playedCourses, PlayHoleType playHoleType, int hiddenCourseCount) {
        // A null hole type throws NullPointerException and a negative hidden count throws
        // IllegalStateException; the course list is stored unchecked and may be null.
        Preconditions.checkNotNull(playHoleType);
        Preconditions.checkState(hiddenCourseCount >= 0);

        this.playedCourses = playedCourses;
        this.playHoleType = playHoleType;
        this.hiddenCourseCount = hiddenCourseCount;
    }

    public int getHiddenCourseCount() {
        return hiddenCourseCount;
    }

    public PlayHoleType getPlayHoleType() {
        return playHoleType;
    }

    public List<PlayedCourse> getPlayedCourses() {
        return playedCourses;
    }
}

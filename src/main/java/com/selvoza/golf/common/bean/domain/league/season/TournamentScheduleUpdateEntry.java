/*
 * Carries the editable name, range and course that TournamentSchedule.sync copies into a schedule,
 * null values included. Its validate does nothing, so any values, null included, pass at this
 * level; range and name checks happen later, when the schedule is validated against its season.
 */
package com.selvoza.golf.common.bean.domain.league.season;

import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.bean.domain.course.CourseInfo;
import com.selvoza.golf.common.bean.domain.misc.TimeRange;
import com.selvoza.golf.common.bean.request.Validatable;

@Server
public class TournamentScheduleUpdateEntry implements Validatable {

    private String name;

    private TimeRange duration;

    private CourseInfo courseInfo;

    public TournamentScheduleUpdateEntry(String name, TimeRange duration, CourseInfo courseInfo) {
        this.name = name;
        this.duration = duration;
        this.courseInfo = courseInfo;
    }

    public CourseInfo getCourseInfo() {
        return this.courseInfo;
    }

    public TimeRange getDuration() {
        return this.duration;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public void validate() {
    }
}

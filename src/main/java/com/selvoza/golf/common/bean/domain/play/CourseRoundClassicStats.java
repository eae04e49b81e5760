/*
 * Holds the score and putting averages for one course, keyed by the course's id and name. The
 * constructor requires both identifiers; the two averages start at 0.0 and are set afterwards
 * through the setters.
 */
package com.selvoza.golf.common.bean.domain.play;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.CourseId;

import java.io.Serializable;

/**
 * item in advanced stats, they represent the stats of a specific course
 */
@Since(clientVersion = ClientVersion.VERSION_8_31)
public class CourseRoundClassicStats implements Serializable {

    private static final long serialVersionUID = 1L;

    private CourseId courseId;

    private String courseName;

    private double scoreAvg;

    private double puttingAvg;

    /**
     * Throws NullPointerException for a null id and IllegalArgumentException for a null or empty
     * name.
     */
    public CourseRoundClassicStats(CourseId courseId, String courseName) {
        Preconditions.checkNotNull(courseId);
        Preconditions.checkArgument(!Strings.isNullOrEmpty(courseName));
        this.courseId = courseId;
        this.courseName = courseName;
    }

    public CourseId getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public double getPuttingAvg() {
        return puttingAvg;
    }

    public double getScoreAvg() {
        return scoreAvg;
    }

    public void setPuttingAvg(double puttingAvg) {
        this.puttingAvg = puttingAvg;
    }

    public void setScoreAvg(double scoreAvg) {
        this.scoreAvg = scoreAvg;
    }
}

package com.raldalin.i8birdies.courses.view;

import android.content.Context;
import android.widget.TextView;

import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.Course2;

/**
 * The line under a course's scorecard: its hole count, inset by the scorecard's left margin and
 * set apart from it by the top margin.
 */
public class CourseInfoView extends TextView {

    private final Club2 club;
    private final int courseIndex;

    public CourseInfoView(Context context, Club2 club, int courseIndex, int leftMargin, int topMargin) {
        super(context);
        this.club = club;
        this.courseIndex = courseIndex;
        setPadding(leftMargin, topMargin, 0, 0);
    }

    /** Fills the text from the club's course. */
    public void load() {
        if (club.getCourses() == null || courseIndex >= club.getCourses().size()) {
            return;
        }
        Course2 course = club.getCourses().get(courseIndex);
        setText(String.valueOf(course.getHoleCount()));
    }
}

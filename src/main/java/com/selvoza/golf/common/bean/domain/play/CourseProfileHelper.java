/*
 * For one course of a club, sums the yardage from the longest tee over all holes and reads that
 * tee's rating and slope. A static method also picks the club's course with the greatest such
 * length. The constructor runs calc right away, so the figures are fixed once the object exists.
 * valid is false when the course has no holes or no hole has any tee yardages.
 * getCourseHelperWithLongestYds builds one helper per course and returns the valid one with the
 * largest positive length, or null.
 */
package com.selvoza.golf.common.bean.domain.play;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.Course2;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.course.Hole2;

import java.util.List;

import app.util2.CollectionUtils;

public class CourseProfileHelper {

    private Club2 club;
    private Course2 course;
    private double length;
    private double rating;
    private double slope;
    /**
     * When false, length, rating and slope keep their default 0.
     */
    private boolean valid;

    public CourseProfileHelper(Club2 club, Course2 course) {
        this.club = club;
        this.course = course;
        calc();
    }

    private void calc() {
        List<Hole2> holes = club.getCourseHoles(course);
        if (CollectionUtils.isEmpty(holes)) {
            this.valid = false;
            return;
        }
        // The tee index comes from the first hole that has any yardage list, and that same index
        // is then used for every hole and for the course's rating and slope lists.
        int longestIndex = getLongestTeeIndex(holes);
        if (longestIndex == -1) {
            this.valid = false;
            return;
        }

        double courseLength = 0;
        for (Hole2 hole : holes) {
            List<Double> teeYardages = hole.getDefaultGreen().getTeeYardages();
            // A hole with no yardage list, too short a list or a null entry at that index adds
            // nothing to the total instead of failing.
            if (teeYardages != null && longestIndex < teeYardages.size()
                    && teeYardages.get(longestIndex) != null) {
                courseLength += teeYardages.get(longestIndex);
            }
        }
        this.length = courseLength;
        // Rating and slope fall back to 0.0 as the default passed to getOrDefault.
        this.rating = CollectionUtils.getOrDefault(course.getTcrs(), longestIndex, 0.0);
        this.slope = CollectionUtils.getOrDefault(course.getTsls(), longestIndex, 0.0);
        this.valid = true;
    }

    public static CourseProfileHelper getCourseHelperWithLongestYds(Club2 club) {
        Preconditions.checkNotNull(club);
        List<Course2> courses = club.getCourses();
        if (CollectionUtils.isEmpty(courses)) {
            return null;
        }

        List<CourseProfileHelper> helpers = Lists.newArrayListWithExpectedSize(courses.size());
        for (Course2 course : courses) {
            CourseProfileHelper helper = new CourseProfileHelper(club, course);
            helpers.add(helper);
        }
        boolean found = false;
        double yds = 0;
        CourseProfileHelper ans = null;
        // The strict greater-than keeps the earlier course on ties, and because yds starts at 0, a
        // valid course whose length is 0 is never chosen.
        for (CourseProfileHelper helper : helpers) {
            if (!helper.isValid()) {
                continue;
            }
            if (helper.getLength() > yds) {
                yds = helper.getLength();
                ans = helper;
                found = true;
            }
        }

        if (!found) {
            return null;
        } else {
            return ans;
        }
    }

    /**
     * Returns -1 only when every hole has an empty or missing yardage list.
     */
    private int getLongestTeeIndex(List<Hole2> holes) {
        for (Hole2 hole : holes) {
            int longestTeeIndex = getLongestTeeIndexFromHole(hole);
            if (longestTeeIndex != -1) {
                return longestTeeIndex;
            }
        }
        return -1;
    }

    private int getLongestTeeIndexFromHole(Hole2 hole) {
        List<Double> teeYardages = hole.getDefaultGreen().getTeeYardages();
        if (CollectionUtils.isEmpty(teeYardages)) {
            return -1;
        }
        // Starts at 0, so a list of only nulls or non-positive values still returns 0 rather than
        // -1. Example: yardages [350, null, 410, 380] give index 2.
        int index = 0;
        double yds = 0;
        for (int i = 0; i < teeYardages.size(); i++) {
            if (teeYardages.get(i) != null && teeYardages.get(i) > yds) {
                index = i;
                // Rereads the entry at the index just chosen, so yds equals teeYardages.get(i)
                // here.
                yds = CollectionUtils.getOrDefault(teeYardages,index, 0.0);
            }
        }
        return index;
    }

    public Club2 getClub() {
        return club;
    }

    public Course2 getCourse() {
        return course;
    }

    public CourseId getCourseId() {
        return course.getId();
    }

    public double getLength() {
        return length;
    }

    public double getRating() {
        return rating;
    }

    public double getSlope() {
        return slope;
    }

    public boolean isValid() {
        return valid;
    }

}

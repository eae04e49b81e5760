/*
 * Pairs the rating graph of one club with that of the clubs around it so both travel together;
 * each side starts null and stays null until its setter is called.
 */
package com.selvoza.golf.common.bean.domain.courseintelligence;

import com.selvoza.golf.common.apiservice.Server;

@Server
public class CourseRatingGraphResult {

    private CourseRatingGraph nearbyClubCourseRatingGraph;
    private CourseRatingGraph singleClubCourseRatingGraph;

    public CourseRatingGraph getNearbyClubCourseRatingGraph() {
        return nearbyClubCourseRatingGraph;
    }

    public CourseRatingGraph getSingleClubCourseRatingGraph() {
        return singleClubCourseRatingGraph;
    }

    public void setNearbyClubCourseRatingGraph(CourseRatingGraph nearbyClubCourseRatingGraph) {
        this.nearbyClubCourseRatingGraph = nearbyClubCourseRatingGraph;
    }

    public void setSingleClubCourseRatingGraph(CourseRatingGraph singleClubCourseRatingGraph) {
        this.singleClubCourseRatingGraph = singleClubCourseRatingGraph;
    }
}

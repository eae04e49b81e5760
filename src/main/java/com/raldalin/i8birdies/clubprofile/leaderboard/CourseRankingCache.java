package com.raldalin.i8birdies.clubprofile.leaderboard;

import com.selvoza.golf.common.bean.domain.course.Course2;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.honor.CourseRankingType;
import com.selvoza.golf.common.bean.request.honor.GetCourseRankingResponseData;
import com.raldalin.i8birdies.clubprofile.ClubProfileData;
import com.raldalin.i8birdies.data.ClubDataUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The club's course rankings already loaded, by course and ranking type; and the club's course names. */
public class CourseRankingCache {

    private final ClubProfileData clubProfileData;
    private final Map<String, GetCourseRankingResponseData> rankings = new HashMap<>();

    public CourseRankingCache(ClubProfileData clubProfileData) {
        this.clubProfileData = clubProfileData;
    }

    /** Keeps a loaded ranking under its course (a ranking without one is not kept). */
    public void put(GetCourseRankingResponseData responseData, CourseRankingType rankingType) {
        if (responseData.getCourseRanking() != null && responseData.getCourseRanking().getCourseId() != null) {
            rankings.put(key(responseData.getCourseRanking().getCourseId(), rankingType), responseData);
        }
    }

    /** Null when not loaded yet. */
    public GetCourseRankingResponseData getRanking(CourseId courseId, CourseRankingType rankingType) {
        return rankings.get(key(courseId, rankingType));
    }

    public int courseCount() {
        List<Course2> courses = clubProfileData.getClubBrief().getCourses();
        return courses == null ? 0 : courses.size();
    }

    /** The name of the club's course with the id; empty when the club has no such course. */
    public String courseName(CourseId courseId) {
        List<Course2> courses = clubProfileData.getClubBrief().getCourses();
        if (courses != null) {
            for (Course2 course : courses) {
                if (course.getId().equals(courseId)) {
                    return ClubDataUtils.getCourseName(course);
                }
            }
        }
        return "";
    }

    private static String key(CourseId courseId, CourseRankingType rankingType) {
        return courseId + "/" + rankingType;
    }
}

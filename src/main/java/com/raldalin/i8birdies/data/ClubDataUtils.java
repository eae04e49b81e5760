package com.raldalin.i8birdies.data;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.Course2;
import com.selvoza.golf.common.bean.domain.course.Hole2;
import com.selvoza.golf.common.bean.domain.course.Tee2;
import com.selvoza.golf.common.bean.domain.user.Gender;

import java.util.List;

/** Reads of a club's courses, holes and tees for the course screens. */
public class ClubDataUtils {

    /** Shown where a round's course is not found in its club. */
    public static final String DEFAULT_NAME = "";

    /** The course's localized name, else its name. */
    public static String getCourseName(Course2 course) {
        String localizedName = course.getLocalizedName();
        return Strings.isNullOrEmpty(localizedName) ? Strings.nullToEmpty(course.getName()) : localizedName;
    }

    /** As getCourseName. */
    public static String formatCourseName(Course2 course) {
        return getCourseName(course);
    }

    /** The number of holes of the club's course at the index. */
    public static int getHoleCount(Club2 club, int courseIndex) {
        return club.getCourses().get(courseIndex).getHoleCount();
    }

    /** The holes of the club's course at the index. */
    public static List<Hole2> getHoles(Club2 club, int courseIndex) {
        return getCourseHoles(club, club.getCourses().get(courseIndex));
    }

    /** The holes of the club's course. */
    public static List<Hole2> getHoles(Club2 club, Course2 course) {
        return getCourseHoles(club, course);
    }

    /** The holes of the club's course. */
    public static List<Hole2> getCourseHoles(Club2 club, Course2 course) {
        return club.getCourseHoles(course);
    }

    /** The tees of the gender, in their order. */
    public static List<Tee2> getTeesByGender(List<Tee2> tees, Gender gender) {
        List<Tee2> result = Lists.newArrayList();
        if (tees != null) {
            for (Tee2 tee : tees) {
                if (tee.getGender() == gender) {
                    result.add(tee);
                }
            }
        }
        return result;
    }
}

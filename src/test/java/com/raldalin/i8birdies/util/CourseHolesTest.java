/*
 * Tests CourseHoles, which turns a course id into that course's holes within a club. The club
 * helper shares one list of four holes across all courses and defines two hole sets as indexes
 * into it, and each course lists hole-set indexes. The checks use assertSame, so results must hold
 * the club's own Hole2 objects in the expected order.
 */
package com.raldalin.i8birdies.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.Course2;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.course.Hole2;
import com.selvoza.golf.common.bean.domain.course.HoleSet2;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** A course's holes: its hole sets in the course's order, each set's holes in the set's order. */
public class CourseHolesTest {

    /**
     * Four distinct holes; hole 1 belongs to no set, so it never appears in any result.
     */
    private final List<Hole2> holes = Lists.newArrayList(new Hole2(), new Hole2(), new Hole2(), new Hole2());

    @Test
    public void holesFollowTheCoursesSetOrder() {
        // back-front lists set 1 and then set 0, giving holes 3, 2, then 0; back lists only set 1,
        // giving two holes.
        Club2 club = club(course("back-front", 1, 0), course("back", 1));

        List<Hole2> result = CourseHoles.getHolesForCourseId(club, new CourseId("back-front"));

        assertEquals(3, result.size());
        assertSame(holes.get(3), result.get(0));
        assertSame(holes.get(2), result.get(1));
        assertSame(holes.get(0), result.get(2));
        assertEquals(2, CourseHoles.getHolesForCourseId(club, new CourseId("back")).size());
    }

    @Test
    public void unknownOrEmptyCoursesHaveNoHoles() {
        Club2 club = club(course("front", 0), course("none"));

        assertNull(CourseHoles.getHolesForCourseId(club, new CourseId("elsewhere")));
        // A course with no hole sets gives null, like an id the club does not have, rather than an
        // empty list.
        assertNull(CourseHoles.getHolesForCourseId(club, new CourseId("none")));
        // A null course passed to getHolesForCourse also gives null.
        assertNull(CourseHoles.getHolesForCourse(club, null));
    }

    private Club2 club(Course2... courses) {
        Club2 club = new Club2(new ClubId("club-1"));
        club.setHoles(holes);
        // set 0: the front hole; set 1: two back holes, listed last one first
        club.setHoleSets(Lists.newArrayList(new HoleSet2(Arrays.asList(0)), new HoleSet2(Arrays.asList(3, 2))));
        club.setCourses(Lists.newArrayList(courses));
        return club;
    }

    private static Course2 course(String id, Integer... holeSets) {
        Course2 course = new Course2(new CourseId(id));
        course.setHoleSetIndexes(Lists.newArrayList(holeSets));
        return course;
    }
}

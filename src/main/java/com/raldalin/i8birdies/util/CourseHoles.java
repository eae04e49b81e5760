package com.raldalin.i8birdies.util;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.Course2;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.course.Hole2;
import com.selvoza.golf.common.bean.domain.course.HoleSet2;

import app.util2.CollectionUtils;

import java.util.List;

public class CourseHoles {
    /**
     * Walks the course's hole-set indexes in order and, within each set, that set's hole indexes.
     * For example, sets [1, 0] with set 1 = [3, 4] and set 0 = [0] give holes 3, 4, 0. Returns
     * null for a null course, for empty inputs, or when nothing is collected.
     */
    public static List<Hole2> getHolesForCourse( Club2 club, Course2 course ) {
        Preconditions.checkNotNull( club );

        if ( course == null ) {
            return null;
        }

        final List<Hole2> holes = club.getHoles();
        final List<HoleSet2> holeSets = club.getHoleSets();
        final List<Integer> holeSetList = course.getHoleSetIndexes();

        if ( CollectionUtils.isEmptyCollection( holes ) || CollectionUtils.isEmptyCollection( holeSetList )
                || CollectionUtils.isEmptyCollection( holeSets ) ) {
            return null;
        }

        final List<Hole2> courseHoles = Lists.newArrayList();

        for ( final Integer holeSetIndex : holeSetList ) {
            // An out-of-range set index throws here. It is not skipped.
            final HoleSet2 holeSet = holeSets.get( holeSetIndex );

            if ( holeSet != null ) {
                final List<Integer> holeIndexes = holeSet.getHoleIndexes();

                if ( !CollectionUtils.isEmptyCollection( holeIndexes ) ) {
                    for ( final Integer holeIndex : holeIndexes ) {
                        // An out-of-range hole index adds a null entry, so the result can hold
                        // nulls and still count as non-empty.
                        courseHoles.add( CollectionUtils.getOrDefault( holes, holeIndex.intValue(), null ) );
                    }
                }
            }
        }

        if ( CollectionUtils.isEmptyCollection( courseHoles ) ) {
            return null;
        }

        return courseHoles;
    }

    /**
     * Returns a list of <code>Hole</code> instances that correspond to the course ID in the
     * specified club. Returns null if not found.
     *
     * @param club   The club to get course hole from.
     * @param course The ID of the course.
     * @return A list of <code>Hole</code> instances that correspond to the course ID in the
     * specified club, or null if not found.
     */
    public static List<Hole2> getHolesForCourseId( Club2 club, CourseId course ) {
        Preconditions.checkNotNull( club );
        Preconditions.checkNotNull( course );

        if ( CollectionUtils.isEmptyCollection( club.getCourses() ) ) {
            return null;
        }

        // The first course with a matching id wins.
        for ( final Course2 courseInClub : club.getCourses() ) {
            if ( courseInClub.getId().equals( course ) ) {
                return getHolesForCourse( club, courseInClub );
            }
        }

        return null;
    }
}

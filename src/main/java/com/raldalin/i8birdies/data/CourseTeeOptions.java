package com.raldalin.i8birdies.data;

import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.Course2;
import com.selvoza.golf.common.bean.domain.course.Tee2;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.raldalin.i8birdies.util.CollectionUtil;

import java.util.List;

/**
 * The tees a player can pick on one course of a club: each tee's name and the label the picker
 * shows for it (the name with the tee's gender), in the same order.
 */
public class CourseTeeOptions {

    public final CharSequence[] names;
    public final CharSequence[] labels;
    /** For the tees of one gender: the name a tee is saved by, and the text shown for it. */
    public final CharSequence[] teeIds;
    public final CharSequence[] teeNames;

    private CourseTeeOptions(List<Tee2> tees) {
        names = new CharSequence[tees.size()];
        labels = new CharSequence[tees.size()];
        for (int i = 0; i < tees.size(); i++) {
            Tee2 tee = tees.get(i);
            names[i] = tee.getName();
            labels[i] = tee.getGender() == null ? tee.getName() : tee.getName() + " (" + tee.getGender().name() + ")";
        }
        teeIds = names;
        teeNames = names;
    }

    /** The tees of the course at the index, or the club's tees when the course lists none. */
    public static CourseTeeOptions create(Club2 club, int courseIndex) {
        Course2 course = club.getCourses().get(courseIndex);
        List<Tee2> tees = club.getCourseTees(course);
        return new CourseTeeOptions(CollectionUtil.isEmpty(tees) ? club.getTees() : tees);
    }

    /** The course's tees of the gender, or all its tees when none is of that gender. */
    public static CourseTeeOptions create(Club2 club, int courseIndex, Gender gender) {
        Course2 course = club.getCourses().get(courseIndex);
        List<Tee2> tees = club.getCourseTees(course);
        if (CollectionUtil.isEmpty(tees)) {
            tees = club.getTees();
        }
        List<Tee2> genderTees = ClubDataUtils.getTeesByGender(tees, gender);
        return new CourseTeeOptions(genderTees.isEmpty() ? tees : genderTees);
    }
}

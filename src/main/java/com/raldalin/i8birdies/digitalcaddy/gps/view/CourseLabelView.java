/*
 * Static helpers build the text shown for a course and for a hole. The course name comes from the
 * club brief looked up by the club's id, joined with the course id, and falls back to the course's
 * own name when no brief is found. The hole label formats the hole number with the handicap and
 * par picked for the player's gender. The view itself has only a protected constructor that passes
 * a null context.
 */
package com.raldalin.i8birdies.digitalcaddy.gps.view;

import activityresult.ClubCourseUtils;
import app.golf.localization.GolfTextKt;
import app.resources.StringRes;
import app.util2.CollectionUtils;

import android.widget.FrameLayout;

import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.round.HoleInfo;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.raldalin.i8birdies.util.AppUtil;

public class CourseLabelView
        extends FrameLayout
{
    public static String getCourseDisplayName(Club2 club, CourseId courseId) {
        ClubBrief2 clubBrief2 = AppUtil.getClubBrief(club.getId());
        if (clubBrief2 != null) {
            return GolfTextKt.getJoinedCourseName2(clubBrief2, courseId);
        } else {
            return club.getCourse(courseId).getName();
        }
    }

    /**
     * holeNumber is 1-based, so hole 1 reads index 0 of the hole list; callers must pass a number
     * within the course's holes, because getOrDefault yields null past the end.
     */
    public static String getHoleLabel(Club2 club, CourseId courseId, int holeNumber, Gender gender) {
        HoleInfo holeInfo = CollectionUtils.getOrDefault(HoleInfo.fromHoles(ClubCourseUtils.getHoles(club, courseId), 0, false, 0, 0, true), holeNumber - 1, null);
        // Only Gender.FEMALE picks the ladies' handicap and par; any other value, null included,
        // picks the men's.
        return AppUtil.getFormattedString(StringRes.f_hole_label_compact,
                holeNumber,
                gender == Gender.FEMALE ? holeInfo.getLadiesHandicap() : holeInfo.getMenHandicap(),
                gender == Gender.FEMALE ? holeInfo.getLadiesPar() : holeInfo.getMenPar());
    }

    protected CourseLabelView() {
        super(null);
    }

}

/*
 * Runs one of three course actions for a club profile: the GPS preview, starting a round, or the
 * 3D green view. handleAction collects the club's course ids, keeping only 3D-enabled courses for
 * ENTER_GREEN_3d, and stops if none are left. With one course it opens that course directly. With
 * several it shows an options dialog labelled by getCourseNames, and the chosen index maps back
 * into the same id list. openCourse then needs the full club to be set on the ClubProfileData;
 * without it, nothing opens.
 */
package com.raldalin.i8birdies.clubprofile;

import app.golf.localization.GolfTextKt;
import app.lifecycle.ActivityTracker;
import app.util2.CollectionUtils;
import androidx.annotation.NonNull;

import com.google.common.base.Strings;
import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.Course2;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.digitalcaddy.gps.CoursePreviewActivity;
import com.raldalin.i8birdies.scheduler.ScheduledRoundHelper;
import com.raldalin.i8birdies.scoring.green3d.Green3DManagerKt;
import com.raldalin.i8birdies.util.DialogUtil;

import com.annimon.stream.Stream;

import java.util.List;

public final class ClubProfileUtil {

    public enum ActionType {
        ENTER_GPS,
        ENTER_START_ROUND,
        ENTER_GREEN_3d,
    }

    public static CharSequence[] getCourseNames(ClubBrief2 clubBrief, List<CourseId> courseIds) {
        // The names come out in the same order as courseIds, so dialog option i matches
        // courseIds.get(i). A null brief or a missing name gives an empty label rather than null.
        final CharSequence[] courseNames = new CharSequence[courseIds.size()];
        for (int i = 0; i < courseIds.size(); i++) {
            String courseName = null;
            if (clubBrief != null) {
                courseName = GolfTextKt.getCourseLocalizedName(clubBrief, courseIds.get(i));
            }
            if (Strings.isNullOrEmpty(courseName)) {
                courseName = "";
            }
            courseNames[i] = courseName;
        }
        return courseNames;
    }

    private static void openCourse(BaseActivity activity, ActionType actionType, ClubProfileData clubProfileData, CourseId courseId) {
        final Club2 club = clubProfileData.getClub();
        switch (actionType) {
            case ENTER_GPS:
                if (club != null) {
                    // GPS opens the preview at index 0, passing false where the 3D case passes
                    // true.
                    final int index = 0;
                    CoursePreviewActivity.Companion
                            .start(activity, club, courseId, false, "", index, true);
                }
                break;
            case ENTER_START_ROUND:
                if (club != null) {
                    ScheduledRoundHelper.INSTANCE.bindClubCourseActionSheet(activity, club, courseId);
                }
                break;
            case ENTER_GREEN_3d:
                if (club != null) {
                    final Course2 course2 = club.getCourse(courseId);
                    // The helper's result minus one is passed as the index, so a result of 3 opens
                    // at index 2.
                    final int holeIndex = Green3DManagerKt.getFirstEnabledGreen3DHole(course2) - 1;
                    final boolean greenView = true;
                    CoursePreviewActivity.Companion.start(activity, club, courseId, true, "", holeIndex, greenView);
                }
                break;
        }
    }

    public static void handleAction(ActionType actionType, @NonNull ClubProfileData clubProfileData) {
        // Without a brief there is no course list, so the action is dropped.
        if (clubProfileData.getClubBrief() == null) {
            return;
        }

        // GPS and start-round keep every course, while ENTER_GREEN_3d keeps only courses with
        // isGreen3DEnabled. For example, with course A 3D-enabled and course B not, 3D gives [A],
        // which opens directly, while GPS gives [A, B], which shows a dialog.
        final List<CourseId> courseIds = Stream.of(clubProfileData.getClubBrief().getCourses())
                .filter(i -> actionType != ActionType.ENTER_GREEN_3d || i.isGreen3DEnabled())
                .map(i -> i.getId())
                .toList();

        if (CollectionUtils.isEmpty(courseIds)) {
            return;
        }

        // The front activity is cast to BaseActivity, so if it is any other type the cast throws
        // ClassCastException.
        final BaseActivity activity = (BaseActivity) ActivityTracker.getCurrentActivity();
        if (courseIds.size() == 1) {
            openCourse(activity, actionType, clubProfileData, courseIds.get(0));
        } else {
            // The lambda captures courseIds, so the option index the user picks selects the
            // matching course id.
            DialogUtil.showOptionsDialog(activity,
                    getCourseNames(clubProfileData.getClubBrief(), courseIds),
                    i -> openCourse(activity, actionType, clubProfileData, courseIds.get(i)));
        }
    }
}

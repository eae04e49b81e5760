package com.raldalin.i8birdies.data;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.course.Course2;
import com.selvoza.golf.common.bean.domain.course.Hole2;
import com.selvoza.golf.common.bean.domain.course.Tee2;
import com.selvoza.golf.common.bean.domain.exception.AbsException;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.request.course.GetClub2RequestData;
import com.selvoza.golf.common.bean.request.course.GetClub2ResponseData;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.api.ApiManager;
import com.raldalin.i8birdies.manager.ClubManager;
import com.raldalin.i8birdies.manager.RoundManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.util.DialogUtil;

import app.util2.IdFactory;

import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.request.course.GetClub2RequestData;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.DialogProgressIndicator;
import com.raldalin.i8birdies.api.RequestRxKt;
import com.raldalin.i8birdies.manager.RoundManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.util.DialogUtil;

import app.util2.IdFactory;
import kotlin.Unit;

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

    /**
     * Starts a round on the club's course at courseIndex, the whole course from its first hole.
     * The full club is fetched first under a progress dialog on host; the new round goes to the
     * listener, and a failed fetch reaches it as a cancel.
     */
    public static void openClubWithCourse(ClubBrief2 club, int courseIndex, BaseActivity host,
            DialogUtil.ActionListener listener) {
        CourseId courseId = club.getCourses().get(courseIndex).getId();
        DialogProgressIndicator progress = new DialogProgressIndicator(host);
        progress.show();
        RequestRxKt.fetchClub(new GetClub2RequestData(club.getId()), fullClub -> {
            progress.dismiss();
            int holeCount = fullClub.getCourse(courseId).getHoleCount();
            Round round = RoundManager.instance.createRound(
                    IdFactory.newId(LocalRoundId.class, UserManager.instance.getUserId()), fullClub,
                    courseId, null, 1, holeCount <= 9, holeCount, holeCount,
                    System.currentTimeMillis(), 0, null);
            listener.onDone(false, round);
            return Unit.INSTANCE;
        }, error -> {
            progress.dismiss();
            listener.onDone(true, null);
            return Unit.INSTANCE;
        });
    }
}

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
     * The user picked the club's course at the index: the club is read (from the cache, else from
     * the server) and a new round on that course, from its first tee, is handed to
     * listener.onDone(false, round). onDone(true, null) when the club cannot be had.
     */
    public static void openClubWithCourse(ClubBrief2 club, int courseIndex, BaseActivity host,
            final DialogUtil.ActionListener listener) {
        final CourseId courseId = club.getCourses().get(courseIndex).getId();
        Club2 club2 = ClubManager.INSTANCE.getClub(club.getId());
        if (club2 != null) {
            listener.onDone(false, createRound(club2, courseId));
            return;
        }
        ApiManager.sendRequest(new GetClub2RequestData(club.getId()), new ActivityApiCallback() {
            @Override
            protected void onSuccess(ApiRequest request, ApiResponse response) {
                Club2 fetched = ((GetClub2ResponseData) response.getApiResponseData()).getClub();
                if (fetched == null) {
                    listener.onDone(true, null);
                    return;
                }
                ClubManager.INSTANCE.saveClub(fetched);
                listener.onDone(false, createRound(fetched, courseId));
            }

            @Override
            protected void onError(ApiRequest request, AbsException e) {
                super.onError(request, e);
                listener.onDone(true, null);
            }
        });
    }

    /** A new round of the user on the club's course, from the course's first tee. */
    private static Round createRound(Club2 club, CourseId courseId) {
        Course2 course = club.getCourse(courseId);
        List<Tee2> tees = club.getCourseTees(course);
        String teeName = tees == null || tees.isEmpty() ? null : tees.get(0).getName();
        int holeCount = course.getHoleCount();
        return RoundManager.instance.createRound(
                IdFactory.newId(LocalRoundId.class, UserManager.instance.getUserId()), club, courseId,
                teeName, holeCount, false, 0, holeCount, System.currentTimeMillis(), 0, null);
    }
}

package com.raldalin.i8birdies.util;

import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.Course2;
import com.selvoza.golf.common.bean.domain.course.Tee2;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.raldalin.i8birdies.manager.ClubManager;
import com.raldalin.i8birdies.manager.RoundManager;

import java.util.List;

/**
 * The introduction (tutorial) round: a round of the introduction club that the scoring screens
 * show without RoundManager holding it. It is built once, from the stored introduction club, on
 * the club's first live course and first tee, and kept in memory only.
 */
public class IntroductionUtil {

    public static final LocalRoundId INTRODUCTION_ROUND_ID = new LocalRoundId("introduction_round");
    public static final ClubId INTRODUCTION_CLUB_ID = new ClubId("introduction_club");

    private static Round introductionRound;

    public static boolean isIntroductionClub(Club2 club) {
        return club != null && INTRODUCTION_CLUB_ID.equals(club.getId());
    }

    /** The introduction round; null while the introduction club is not stored or has no course. */
    public static synchronized Round getIntroductionRound() {
        if (introductionRound != null) {
            return introductionRound;
        }
        Club2 club = ClubManager.INSTANCE.getClub(INTRODUCTION_CLUB_ID);
        if (club == null || club.getCourses() == null) {
            return null;
        }
        for (Course2 course : club.getCourses()) {
            if (!course.isNotDeleted()) {
                continue;
            }
            List<Tee2> tees = club.getCourseTees(course);
            String teeName = tees == null || tees.isEmpty() ? null : tees.get(0).getName();
            int holeCount = course.getHoleCount();
            introductionRound = RoundManager.INSTANCE.createRound(INTRODUCTION_ROUND_ID, club, course.getId(),
                    teeName, holeCount, false, 0, holeCount, System.currentTimeMillis(), 0, null);
            return introductionRound;
        }
        return null;
    }
}

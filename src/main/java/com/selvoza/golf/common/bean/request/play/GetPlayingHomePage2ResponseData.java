/*
 * Response beans for the version-2 playing home page: one top-level object holding the club list,
 * the tournament entry of the round being played, the course being played, upcoming events, course
 * tips and a social event. Every top-level field is optional and filled in through its setter.
 * PlayingCourseInfo describes the course in play, identified either by a club and course pair or
 * by a tournament entry. UpcomingEvent wraps either a scheduled round or a tournament entry and
 * derives a timestamp and a set of club ids from whichever one it holds.
 */
package com.selvoza.golf.common.bean.request.play;

import com.google.common.base.Preconditions;
import com.google.common.collect.Sets;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.course.insights.CourseTips;
import com.selvoza.golf.common.bean.domain.feed.Recommendation;
import com.selvoza.golf.common.bean.domain.scheduledround.ScheduledRound;
import com.selvoza.golf.common.bean.domain.tournament.TournamentCourseSetting;
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry;
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsSummary;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

import app.util2.CollectionUtils;

/**
 * Every field starts as null and is set only through its setter, so readers must handle any part
 * of the page being absent.
 */
@Since(clientVersion = ClientVersion.VERSION_14_0)
public class GetPlayingHomePage2ResponseData extends ApiResponseData {

    private List<Club2> clubs;

    private TournamentEntry playingRoundTournamentEntry;

    private PlayingCourseInfo playingCourseInfo;

    private List<UpcomingEvent> upcomingEvents;

    /**
     * Tagged with a later client version than the class itself, as are the socialEvent field here
     * and the avgScore and roundsPlayed fields of PlayingCourseInfo.
     */
    @Since(clientVersion = ClientVersion.VERSION_14_8)
    private CourseTips courseTips;

    @Since(clientVersion = ClientVersion.VERSION_16_22)
    private Recommendation.SocialEvent socialEvent;

    public List<Club2> getClubs() {
        return clubs;
    }

    public CourseTips getCourseTips() {
        return courseTips;
    }

    public PlayingCourseInfo getPlayingCourseInfo() {
        return playingCourseInfo;
    }

    public TournamentEntry getPlayingRoundTournamentEntry() {
        return playingRoundTournamentEntry;
    }

    public Recommendation.SocialEvent getSocialEvent() {
        return socialEvent;
    }

    public List<UpcomingEvent> getUpcomingEvents() {
        return upcomingEvents;
    }

    public void setClubs(List<Club2> clubs) {
        this.clubs = clubs;
    }

    public void setCourseTips(CourseTips courseTips) {
        this.courseTips = courseTips;
    }

    public void setPlayingCourseInfo(PlayingCourseInfo playingCourseInfo) {
        this.playingCourseInfo = playingCourseInfo;
    }

    public void setPlayingRoundTournamentEntry(TournamentEntry playingRoundTournamentEntry) {
        this.playingRoundTournamentEntry = playingRoundTournamentEntry;
    }

    public void setSocialEvent(Recommendation.SocialEvent socialEvent) {
        this.socialEvent = socialEvent;
    }

    public void setUpcomingEvents(List<UpcomingEvent> upcomingEvents) {
        this.upcomingEvents = upcomingEvents;
    }

    /**
     * There are two ways to build one: a non-null club and course pair, or a non-null tournament
     * entry. Whichever part the chosen constructor skips stays null until a setter fills it in.
     */
    public static class PlayingCourseInfo implements Serializable {

        private Club2 club2;

        private CourseId courseId;

        private TournamentEntry tournamentEntry;

        @Since(clientVersion = ClientVersion.VERSION_15_31)
        private RoundStatisticsSummary.StatisticsData avgScore;

        /**
         * A primitive int, so it reads 0 until setRoundsPlayed is called.
         */
        @Since(clientVersion = ClientVersion.VERSION_15_31)
        private int roundsPlayed;

        /**
         * Guava's checkNotNull throws NullPointerException on a null argument, so an object built
         * this way always has both the club and the course.
         */
        public PlayingCourseInfo(Club2 club2, CourseId courseId) {
            Preconditions.checkNotNull(club2);
            Preconditions.checkNotNull(courseId);
            this.club2 = club2;
            this.courseId = courseId;
        }

        public PlayingCourseInfo(TournamentEntry tournamentEntry) {
            Preconditions.checkNotNull(tournamentEntry);
            this.tournamentEntry = tournamentEntry;
        }

        public RoundStatisticsSummary.StatisticsData getAvgScore() {
            return avgScore;
        }

        public Club2 getClub2() {
            return club2;
        }

        public CourseId getCourseId() {
            return courseId;
        }

        public int getRoundsPlayed() {
            return roundsPlayed;
        }

        public TournamentEntry getTournamentEntry() {
            return tournamentEntry;
        }

        public void setAvgScore(RoundStatisticsSummary.StatisticsData avgScore) {
            this.avgScore = avgScore;
        }

        /**
         * Sets the club and the course together, checking both for null, so one cannot be replaced
         * without the other.
         */
        public void setClub2AndCourseId(Club2 club2, CourseId courseId) {
            Preconditions.checkNotNull(club2);
            Preconditions.checkNotNull(courseId);
            this.club2 = club2;
            this.courseId = courseId;
        }

        public void setRoundsPlayed(int roundsPlayed) {
            this.roundsPlayed = roundsPlayed;
        }

        public void setTournamentEntry(TournamentEntry tournamentEntry) {
            this.tournamentEntry = tournamentEntry;
        }
    }

    /**
     * Exactly one of tournamentEntry and scheduledRound is non-null, because each constructor sets
     * one and nulls the other. The fields are final, so the kind of event and its timestamp never
     * change after construction.
     */
    public static class UpcomingEvent implements Serializable {

        private final TournamentEntry tournamentEntry;

        @Since(clientVersion = ClientVersion.VERSION_14_22)
        private final ScheduledRound scheduledRound;

        @Server
        private final long timestamp;

        /**
         * The timestamp is copied once from the round's schedule time, so later changes to the
         * round do not move the event.
         */
        public UpcomingEvent(ScheduledRound scheduledRound) {
            Preconditions.checkNotNull(scheduledRound);
            this.scheduledRound = scheduledRound;
            this.tournamentEntry = null;
            this.timestamp = scheduledRound.getScheduleTimestamp();
        }

        public UpcomingEvent(TournamentEntry tournamentEntry) {
            Preconditions.checkNotNull(tournamentEntry);
            this.tournamentEntry = tournamentEntry;
            this.scheduledRound = null;
            // A tournament whose duration is not fully set gets Long.MAX_VALUE. No real start time
            // is larger, so an ascending sort by timestamp puts such events last.
            this.timestamp = tournamentEntry.getDuration().isAllSet() ?
                    tournamentEntry.getDuration().getStart() : Long.MAX_VALUE;
        }

        /**
         * For a tournament, null means it has no played course settings, while an empty set means
         * settings exist but none has a club id. Example: settings with club ids A, A and null
         * give {A}. For a scheduled round, the result is a one-element set holding that round's
         * club id.
         */
        @Server
        public Set<ClubId> getClubIds() {
            if (tournamentEntry != null) {
                if (CollectionUtils.isEmpty(tournamentEntry.getPlayedCourseSettings())) {
                    return null;
                } else {
                    // A hash set drops duplicates, so several course settings at the same club
                    // count only once.
                    Set<ClubId> clubIds = Sets.newHashSet();
                    for (TournamentCourseSetting courseSetting : tournamentEntry.getPlayedCourseSettings()) {
                        if (courseSetting.getClubId() != null) {
                            clubIds.add(courseSetting.getClubId());
                        }
                    }
                    return clubIds;
                }
            } else {
                return Sets.newHashSet(scheduledRound.getClubId());
            }
        }

        public ScheduledRound getScheduledRound() {
            return scheduledRound;
        }

        @Server
        public long getTimestamp() {
            return timestamp;
        }

        public TournamentEntry getTournamentEntry() {
            return tournamentEntry;
        }
    }
}
